/*
 * Dialog cancel listener that finishes the activity it was created with.
 */
package com.pellevel.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener {
	private Context context;

	CancelFinishListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The context must be an Activity; anything else fails this cast.
		Activity activity = (Activity) context;
		activity.finish();
	}
}
