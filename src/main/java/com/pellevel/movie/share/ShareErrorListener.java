/*
 * Button listener for the network error dialog: it dismisses the progress dialog and closes the
 * share web activity.
 */
package com.pellevel.movie.share;

import android.content.DialogInterface;

final class ShareErrorListener implements DialogInterface.OnClickListener {
	private ShareWebActivity activity;
	
	ShareErrorListener(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.dismiss();
		activity.finish();
	}
}
