/*
 * Cancel listener for the share result dialog: backing out of it dismisses the progress dialog and
 * closes the share web activity.
 */
package com.pellevel.movie.share;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
	private ShareWebActivity activity;
	
	ShareCancelListener(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.progressDialog.dismiss();
		activity.finish();
	}
}
