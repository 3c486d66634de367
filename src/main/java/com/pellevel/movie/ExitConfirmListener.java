/*
 * Confirm handler for MainActivity's exit prompt. Unless auto-login is on, it clears the saved
 * login flag; it then commits the preferences, dismisses the dialog and ends the process.
 */
package com.pellevel.movie;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = activity.preferences.edit();
		if (!activity.preferences.getBoolean("isAutoLogin", false)) {
			editor.putBoolean("isLogin", false);
		}
		editor.commit();
		dialog.dismiss();
		System.exit(0);
	}
}
