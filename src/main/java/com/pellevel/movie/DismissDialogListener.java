/*
 * Dialog button listener that only dismisses the dialog. MainActivity uses it for the cancel
 * button of its exit prompt.
 */
package com.pellevel.movie;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
