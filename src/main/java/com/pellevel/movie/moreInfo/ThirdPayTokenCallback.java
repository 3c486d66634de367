package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

/**
 * Handles the token reply for the pay page. A "0000" code opens ThirdPayActivity with the token
 * added to a copy of the activity's url. Any other code clears the saved password and shows the server
 * message.
 */
final class ThirdPayTokenCallback extends BaseRequestTask {
    private BindCreditCardActivity activity;

    ThirdPayTokenCallback(BindCreditCardActivity owner, Activity parent, String method, String... urls) {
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
                Intent intent = new Intent();
                // append the user token to the pay page url; the url field stays as it is.
                // Example: "p?a=1" becomes "p?a=1&userToken=T", and "p" becomes "p?userToken=T".
                String path;
                if (activity.url.contains("?")) {
                    path = (new StringBuilder(String.valueOf(activity.url))).append("&userToken=").append(ut).toString();
                } else {
                    path = (new StringBuilder(String.valueOf(activity.url))).append("?userToken=").append(ut).toString();
                }
                intent.putExtra("path", path);
                intent.setClass(activity, ThirdPayActivity.class);
                activity.startActivityForResult(intent, 0);
                // The dialog is dismissed only on success and only after the new page has been
                // started.
                activity.progressDialog.dismiss();
            } else {
                // A failed token reply wipes the stored password before the message is shown.
                activity.preferences.edit().putString("password", "").commit();
                Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
