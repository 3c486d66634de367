/*
 * Negative-button handler for the logout confirmation built by LogoutClickListener; it dismisses
 * the dialog and leaves all stored login state as it was.
 */
package com.pellevel.movie.userCenter;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

	private LogoutClickListener listener;
	
	LogoutCancelListener(LogoutClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
