/*
 * Handles the registration reply for RegisterFirstActivity. On respCode "0000" it toasts respMsg
 * and saves the phone as username, the returned uid as loginUid and uid, and the activity's
 * password. It also sets the auto-login, remember-phone and login flags, then finishes the
 * activity. Other codes show respMsg in an alert; any exception is logged and shown as a
 * registration-failed alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class RegisterResultTask extends BaseRequestTask {

	private RegisterFirstActivity activity;
	// 用户手机号
	private String username;
	
	RegisterResultTask(RegisterFirstActivity activity, Activity context,
			String method, String param[], String username) {
		super(context, method, param);
		
		this.activity = activity;
		this.username = username;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			StateBean stateBean = AppUtils.parseJson(response[0], StateBean.class);
			String respCode = stateBean.getState().getRespCode();
			String respMsg = stateBean.getState().getRespMsg();

			if (respCode != null && "0000".equals(respCode)) {
				String uid = stateBean.getUid();
				Toast.makeText(activity, respMsg, Toast.LENGTH_SHORT).show();
				// 注册成功，保存用户名uid，并且设置记住账号，和自动登录
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("username", username);
				editor.putString("loginUid", uid);
				editor.putString("uid", uid);
				editor.putBoolean("isAutoLogin", true);
				editor.putBoolean("isRememberPhone", true);
				editor.putString("password", activity.password);
				editor.putBoolean("isAutoLogin", true);
				editor.putBoolean("isLogin", true);
				editor.commit();
				PreferenceManager.getDefaultSharedPreferences(activity);
				activity.finish();
			} else {
				AppUtils.showAlert(activity, "提示",
						respMsg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "注册账户失败！");
		}
	}

}
