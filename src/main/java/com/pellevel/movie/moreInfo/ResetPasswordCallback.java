/*
 * Interprets the reply to the password reset request. "0000" marks the user logged out in
 * preferences and shows the server's message. "4002" shows the server's message only. Any other
 * code shows a fixed failure text.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class ResetPasswordCallback extends BaseRequestTask {

	private ChangePasswordActivity activity;

	ResetPasswordCallback(ChangePasswordActivity owner,
			Activity parent, String method, String... urls) {
		super(parent, method, urls);
		activity = owner;
	}

	@Override
	protected final void onResponse(String... results) {
		String mesageInfo = null;
		String mesageState = null;
		StateBean bean = AppUtils.parseJson(results[0],
				StateBean.class);
		// If the bean or its state is null, mesageState stays null, and the reply falls through to
		// the fixed failure text.
		try {
			mesageState = bean.getState().getRespCode();
			mesageInfo = bean.getState().getRespMsg();
		} catch (Exception e) {
			e.printStackTrace();
			mesageInfo = null;
		}
		if ("0000".equals(mesageState)) {
			android.content.SharedPreferences.Editor editor = activity.preferences
					.edit();
			editor.putBoolean("isLogin", false);
			editor.commit();
			activity.showMessage(mesageInfo);
		} else if ("4002".equals(mesageState))
			activity.showMessage(mesageInfo);
		else
			activity.showMessage("\u627E\u56DE\u5BC6\u7801\u5931\u8D25\uFF01");
	}
}
