/*
 * Finishes ChangePasswordActivity when the password-changed notice is cancelled, for example with
 * the back key. Cancelling therefore leaves the screen just as the OK button does.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnCancelListener {

	private ChangePasswordResultTask myrp;

	PasswordCancelListener(final ChangePasswordResultTask myrp) {
		this.myrp = myrp;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		myrp.parentTask.activity.finish();
	}

}
