/*
 * Handles the login response for an AbstractLoginManager. onResponse parses the first response
 * string as a StateBean. Code "0000" passes the ut token to owner.onLoginResult, and any other
 * code shows the server's message in a toast. Any exception while parsing or reading the bean
 * shows a fixed re-login toast instead.
 */
package com.pellevel.net;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class LoginTask extends BaseRequestTask {
    private AbstractLoginManager owner;
    private Activity activity;

    /**
     * The first activity goes to BaseRequestTask, and hostActivity supplies the application
     * context for toasts; AbstractLoginManager passes the same activity for both.
     */
    LoginTask(AbstractLoginManager owner, Activity activity, String method, boolean showProgress, String[] url, Activity hostActivity) {
        super(activity, method, showProgress, url);
        this.owner = owner;
        this.activity = hostActivity;
    }

    protected final void onResponse(String... response) {
        try {
            StateBean bean = AppUtils.parseJson(response[0], StateBean.class);
            String respCode = bean.getState().getRespCode();
            String respMsg = bean.getState().getRespMsg();
            String ut = bean.getUt();
            // A null code fails this test and leads to the message toast, while a missing state
            // object throws and falls into the catch.
            if (respCode != null && "0000".equals(respCode)) {
                this.owner.onLoginResult(ut);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), respMsg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity.getApplicationContext(), "验证超时,请重新登录", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
