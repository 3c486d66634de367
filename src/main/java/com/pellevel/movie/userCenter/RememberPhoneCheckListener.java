/*
 * Check-change handler that ignores which button fired: when the auto-login box is checked, it
 * forces remember-phone on, so the pair is kept in step with AutoLoginCheckListener.
 */
package com.pellevel.movie.userCenter;

import android.widget.CompoundButton;

final class RememberPhoneCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private LoginActivity activity;
	
	RememberPhoneCheckListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// 选择了自动登录时，同时记住手机号
		if (activity.autoLoginBox.isChecked()) {
			activity.rememberPhoneBox.setChecked(true);
		}
	}
}
