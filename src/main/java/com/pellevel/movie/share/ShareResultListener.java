/*
 * Confirm button of the share outcome dialog: dismisses the progress dialog and finishes the share
 * web activity, keeping any result already set.
 */
package com.pellevel.movie.share;

import android.content.DialogInterface;

final class ShareResultListener implements DialogInterface.OnClickListener {
	private ShareWebActivity activity;
	
	ShareResultListener(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.dismiss();
		activity.finish();
	}
}
