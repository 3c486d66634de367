package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class ChangePasswordConfirmListener implements DialogInterface.OnClickListener {

	private ChangePasswordActivity activity;

	ChangePasswordConfirmListener(
			ChangePasswordActivity changepasswordactivity) {
		activity = changepasswordactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the confirmation first, then calls changePassword with the activity as its
		// argument.
		dialog.dismiss();
		activity.changePassword(activity);
	}
}
