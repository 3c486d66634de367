/*
 * Check-change handler that ignores which button fired and its new state: it reads the
 * remember-phone box and, if that box is unchecked, clears the auto-login box.
 */
package com.pellevel.movie.userCenter;

import android.widget.CompoundButton;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

	private LoginActivity activity;
	
	AutoLoginCheckListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// 如果取消记住手机号，同时取消自动登录
		if (!activity.rememberPhoneBox.isChecked()) {
			activity.autoLoginBox.setChecked(false);
		}
	}
	
}
