/*
 * Positive-button listener on the change-password page that hands the confirmed choice back to
 * ChangePasswordActivity, which starts the reset request.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class ChangePasswordConfirmListener implements DialogInterface.OnClickListener {

	private ChangePasswordActivity activity;

	ChangePasswordConfirmListener(
			ChangePasswordActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the confirmation first, then sends the find-password request.
		dialog.dismiss();
		activity.requestPasswordReset();
	}
}
