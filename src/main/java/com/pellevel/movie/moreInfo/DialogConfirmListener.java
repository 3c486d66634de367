package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

/**
 * OK on the network error dialog: closes the progress dialog and the page.
 */
final class DialogConfirmListener implements DialogInterface.OnClickListener {
	private GoPresentActivity activity;

	DialogConfirmListener(GoPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.pd.dismiss();
		activity.finish();
	}
}
