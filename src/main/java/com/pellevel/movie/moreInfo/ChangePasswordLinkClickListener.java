/*
 * Click listener on the change-password page that opens AppUtil's call dialog, passing the
 * activity and its emailHint value.
 */
package com.pellevel.movie.moreInfo;

import android.view.View;

import com.pellevel.net.AppUtil;

final class ChangePasswordLinkClickListener implements View.OnClickListener {

	private ChangePasswordActivity activity;

	ChangePasswordLinkClickListener(
			ChangePasswordActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		AppUtil.showCallDialog(activity, activity.emailHint);
	}
}
