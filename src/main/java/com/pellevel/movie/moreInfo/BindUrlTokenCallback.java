package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

/**
 * On success the token goes to postWithSession together with the current url, and the url is left
 * unchanged. On failure the stored password is cleared and the server message is shown.
 */
final class BindUrlTokenCallback extends BaseRequestTask {
    private BindCreditCardActivity activity;

    BindUrlTokenCallback(BindCreditCardActivity bindcardactivity, Activity activity1, String url, String... strArray) {
        super(activity1, url, strArray);
        activity = bindcardactivity;
    }

    @Override
    protected final void onResponse(String... results) {
        try {
            StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
            String statCode = bean.getState().getRespCode();
            String ut = bean.getUt();
            // This path does not dismiss the progress dialog.
            if (statCode.equals("0000")) {
                activity.postWithSession(activity.url, ut);
            } else {
                activity.preferences.edit().putString("password", "").commit();
                Toast.makeText(activity, bean.getState().getRespMsg(), 0).show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
