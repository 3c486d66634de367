/*
 * Handles a user-token reply for the pay page the same way ThirdPayTokenCallback does. On "0000"
 * it opens ThirdPayActivity for a result, with the token added to a copy of the activity's url,
 * and dismisses the progress dialog. Any other code blanks the stored password and toasts the
 * server's message. Exceptions from parsing or missing fields are logged.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class ThirdPayTokenRetryCallback extends BaseRequestTask {
    private BindCreditCardActivity activity;

    ThirdPayTokenRetryCallback(BindCreditCardActivity owner, Activity parent, String method, String... urls) {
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
                String path;
                // activity.url is left unchanged, so every retry adds exactly one token. For
                // example, url "pay?x=1" with token T gives the path "pay?x=1&userToken=T".
                if (activity.url.contains("?")) {
                    path = (new StringBuilder(String.valueOf(activity.url))).append("&userToken=").append(ut).toString();
                } else {
                    path = (new StringBuilder(String.valueOf(activity.url))).append("?userToken=").append(ut).toString();
                }
                intent.putExtra("path", path);
                intent.setClass(activity, ThirdPayActivity.class);
                activity.startActivityForResult(intent, 0);
                activity.progressDialog.dismiss();
            } else {
                activity.preferences.edit().putString("password", "").commit();
                Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
