/*
 * Dialog button listener that starts its stored intent from the owning callback's activity;
 * CardBindDialogCallback attaches it to the button that places the call.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;
import android.content.Intent;

final class CallServiceClickListener implements DialogInterface.OnClickListener {

	private Intent intent;
	private CardBindDialogCallback owner;

	CallServiceClickListener(CardBindDialogCallback cardbinddialogcallback, Intent intent2) {
		owner = cardbinddialogcallback;
		intent = intent2;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(intent);
	}
}
