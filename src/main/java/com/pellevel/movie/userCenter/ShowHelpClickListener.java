/*
 * Click handler on the login screen that opens AppUtil's call dialog with the activity and its
 * hintText.
 */
package com.pellevel.movie.userCenter;

import android.view.View;

import com.pellevel.net.AppUtil;

final class ShowHelpClickListener implements View.OnClickListener {

	private LoginActivity activity;
	
	ShowHelpClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AppUtil.showCallDialog(activity, activity.hintText);
	}
}
