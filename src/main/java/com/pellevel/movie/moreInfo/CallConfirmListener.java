package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The OK button of the hotline dialog starts the call intent.
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {
	private GoPresentActivity activity;
	private Intent intent;

	CallConfirmListener(GoPresentActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(intent);
	}
}
