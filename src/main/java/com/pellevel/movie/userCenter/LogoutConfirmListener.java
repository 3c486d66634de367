/*
 * Logs out when the confirmation is accepted. It clears the password, the login and auto-login
 * flags and loginUid, and replaces uid with the phone's device id. It then resets the user-info
 * display and shows the movie list.
 */
package com.pellevel.movie.userCenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	private LogoutClickListener listener;
	
	LogoutConfirmListener(LogoutClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 注销：
		SharedPreferences.Editor editor = listener.activity.preferences.edit();
		editor.putString("password", "");
		editor.putBoolean("isLogin", false);
		editor.putBoolean("isAutoLogin", false);
		editor.putString("loginUid", "");
		String deviceId = ((TelephonyManager) listener.activity
				.getBaseContext().getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId();// 用母机的身份证id作为uid
		// This commit already writes every put above, so the commit on the next line has nothing
		// new to write.
		editor.putString("uid", deviceId).commit();
		editor.commit();
		
		MyCenterActivity.resetUserInfo(listener.activity);
		listener.activity.showMovieList();
	}

}
