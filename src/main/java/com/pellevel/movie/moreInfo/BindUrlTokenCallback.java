/*
 * Handles the reply to a user-token request made from the bind-card page. The first result is
 * parsed as a StateBean. On code "0000" the activity's url and the returned token go to
 * postWithSession. Any other code blanks the saved password and toasts the server's message. Parse
 * errors and missing fields are logged, not rethrown.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class BindUrlTokenCallback extends BaseRequestTask {
    private BindCreditCardActivity activity;

    BindUrlTokenCallback(BindCreditCardActivity owner, Activity parent, String method, String... urls) {
        super(parent, method, urls);
        activity = owner;
    }

    @Override
    protected final void onResponse(String... results) {
        try {
            StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
            String statCode = bean.getState().getRespCode();
            String ut = bean.getUt();
            if (statCode.equals("0000")) {
                activity.postWithSession(activity.url, ut);
            } else {
                activity.preferences.edit().putString("password", "").commit();
                Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
