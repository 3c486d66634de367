package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

/**
 * The cancel button of the hotline dialog only closes it.
 */
final class CallCancelListener implements DialogInterface.OnClickListener {

	CallCancelListener(GoPresentActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
