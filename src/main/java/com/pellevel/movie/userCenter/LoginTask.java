/*
 * Handles the login reply for LoginActivity. On respCode "0000" it writes in one commit: the uid
 * as loginUid and uid, the entered password and phone, isLogin true, and the current states of the
 * auto-login and remember-phone boxes. It then finishes the activity with result code 8. Any other
 * code, or any exception while parsing, resets the login form and shows an alert with respMsg or a
 * generic login-failed message.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.LoginBean;

final class LoginTask extends BaseRequestTask {
	
	private LoginActivity activity;
	
	LoginTask(LoginActivity activity, Activity context, String method,
			String... params) {
		super(context, method, params);
		
		this.activity = activity;
	}

	@Override
	protected final void onResponse(final String... response) {

		try {
			LoginBean loginBean = AppUtils.parseJson(response[0], LoginBean.class);
			String respCode = loginBean.getState().getRespCode();
			String respMsg = loginBean.getState().getRespMsg();

			if (respCode != null && "0000".equals(respCode)) {
				
				// 保存用户的登录密码
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("loginUid", loginBean.getUid());
				editor.putString("uid", loginBean.getUid());
				editor.putString("password", activity.password);
				editor.putBoolean("isLogin", true);
				// The phone is saved as username, which other code reads back, e.g. the mobile
				// parameter in BuyRecordItemClickListener and mid in LoginInfoTask.
				editor.putString("username", activity.phone);

				if (activity.autoLoginBox.isChecked()) {
					editor.putBoolean("isAutoLogin", true);
				} else {
					editor.putBoolean("isAutoLogin", false);
				}

				if (activity.rememberPhoneBox.isChecked()) {
					editor.putBoolean("isRememberPhone", true);
				} else {
					editor.putBoolean("isRememberPhone", false);
				}
				
				editor.commit();

				PreferenceManager.getDefaultSharedPreferences(activity);
				// Result code 8 is set only on this success path; the failure paths keep the
				// activity open so the user can retry.
				activity.setResult(8);
				activity.finish();
				
			} else {
				LoginActivity.resetLoginForm(activity);
				AppUtils.showAlert(activity, "提示", respMsg);
			}
		} catch (Exception e) {
			LoginActivity.resetLoginForm(activity);
			AppUtils.showAlert(activity, "提示", "登录失败！");
		}
	}

}
