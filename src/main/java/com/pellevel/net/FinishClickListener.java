/*
 * Dialog button listener that finishes the activity it was created with.
 */
package com.pellevel.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	private Context context;

	FinishClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity) context;
		activity.finish();
	}
}
