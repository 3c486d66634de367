/*
 * Dialog button listener for the change-password page; its only action is to dismiss the dialog it
 * is attached to.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class ChangePasswordCancelListener implements DialogInterface.OnClickListener {

	private ChangePasswordActivity activity;

	ChangePasswordCancelListener(ChangePasswordActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
