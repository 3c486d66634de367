/*
 * OK-button handler for the password-changed notice. It dismisses the dialog, then finishes
 * ChangePasswordActivity, which it reaches through the result task's parentTask.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class PasswordSuccessListener implements DialogInterface.OnClickListener {

	private ChangePasswordResultTask myrp;

	PasswordSuccessListener(final ChangePasswordResultTask myrp) {
		this.myrp = myrp;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		myrp.parentTask.activity.finish();
	}
}
