/*
 * Processes the find-password reply started by FindPwdDialogListener. It reads respCode and
 * respMsg from the parsed StateBean. On "0000" it clears the saved login flag, the password and
 * the remember-phone flag in one commit. In every case respMsg is then shown in an alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class FindPwdTask extends BaseRequestTask {

	private FindPwdDialogListener listener;
	
	FindPwdTask(FindPwdDialogListener listener, Activity context, String method,
			String... params) {
		super(context, method, params);
		this.listener = listener;
	}

	@Override
	protected final void onResponse(final String... response) {

		StateBean stateBean = AppUtils.parseJson(response[0], StateBean.class);
		String respCode = null;
		String respMsg = null;
		// If parsing yields no bean or no state, the exception is logged and a network-error
		// message replaces respMsg. respCode stays null, so nothing is cleared.
		try {
			respCode = stateBean.getState().getRespCode();
			respMsg = stateBean.getState().getRespMsg();
		} catch (Exception e) {
			AppUtils.logException(e);
			respMsg = "网络异常，请稍后重试！";
		}
		if ("0000".equals(respCode)) {
			SharedPreferences.Editor editor = listener.activity.preferences.edit();
			editor.putBoolean("isLogin", false);
			editor.putString("password", "");
			editor.putBoolean("isRememberPhone", false);
			editor.commit();
		}
		AppUtils.showAlert(listener.activity, "提示", respMsg);
	}
}
