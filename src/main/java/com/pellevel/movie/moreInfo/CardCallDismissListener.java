/*
 * Cancel-button listener for the call-service dialog in CardBindDialogCallback; pressing it only
 * dismisses the dialog.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class CardCallDismissListener implements DialogInterface.OnClickListener {

	private CardBindDialogCallback owner;

	CardCallDismissListener(CardBindDialogCallback cardbinddialogcallback) {
		owner = cardbinddialogcallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
