/*
 * Dialog button listener that places a phone call to the stored number through an ACTION_CALL
 * intent with a "tel:" URI.
 */
package com.pellevel.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallClickListener implements DialogInterface.OnClickListener {
	private String phoneNumber;
	private Context context;

	CallClickListener(String phoneNumber, Context context) {
		this.phoneNumber = phoneNumber;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + phoneNumber);
		// ACTION_CALL dials without further confirmation and needs the CALL_PHONE permission.
		Intent myIntentDial = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(myIntentDial);
	}
}
