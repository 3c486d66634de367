package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

/**
 * Backing out of the network error dialog also closes the progress dialog and the page.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private GoPresentActivity activity;

	DialogCancelListener(GoPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.pd.dismiss();
		activity.finish();
	}
}
