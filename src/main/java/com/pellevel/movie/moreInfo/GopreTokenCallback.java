/*
 * Handles a user-token reply and opens a new BindCreditCardActivity on a url carrying the token.
 * On code "0000", the token is appended to the activity's own url field, the page is started for a
 * result and the progress dialog is dismissed. The "close" entry in params decides whether the
 * current page also finishes. Any other code blanks the stored password and toasts the server's
 * message.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

import java.util.HashMap;

final class GopreTokenCallback extends BaseRequestTask {
    private BindCreditCardActivity activity;
    private HashMap params;

    GopreTokenCallback(BindCreditCardActivity owner, Activity parent, String method, String[] urls, HashMap params) {
        super(parent, method, urls);
        activity = owner;
        this.params = params;
    }

    @Override
    protected final void onResponse(String... results) {
        // Stays "0" when reading params throws, for example when params is null or "close" holds a
        // non-String value.
        String flag = "0";
        try {
            flag = (String) params.get("close");
        } catch (Exception e) {
        }
        try {
            StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
            String statCode = bean.getState().getRespCode();
            String ut = bean.getUt();
            if (statCode.equals("0000")) {
                Intent intent = new Intent();
                // Unlike the ThirdPay callbacks, this rewrites activity.url itself, so each
                // success adds another token. For example, "p" becomes "p?userToken=T", then
                // "p?userToken=T&userToken=U".
                if (activity.url.contains("?")) {
                    activity.url = (new StringBuilder(String.valueOf(activity.url))).append("&userToken=").append(ut).toString();
                } else {
                    activity.url = (new StringBuilder(String.valueOf(activity.url))).append("?userToken=").append(ut).toString();
                }
                intent.putExtra("path", activity.url);
                intent.putExtra("whichActivity", "Gopre");
                intent.setClass(activity, BindCreditCardActivity.class);
                activity.startActivityForResult(intent, 0);
                activity.progressDialog.dismiss();
                // "close" == "1" also closes the current page
                if (flag.equals("1")) {
                    activity.finish();
                }
            } else {
                activity.preferences.edit().putString("password", "").commit();
                Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
