package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

/**
 * A button that only closes the dialog. No password change is started.
 */
final class ChangePasswordDismissListener2 implements DialogInterface.OnClickListener {

	private ChangePasswordActivity activity;

	ChangePasswordDismissListener2(ChangePasswordActivity changepasswordactivity) {
		activity = changepasswordactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
