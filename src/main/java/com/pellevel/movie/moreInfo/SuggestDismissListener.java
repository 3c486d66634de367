/*
 * OK-button handler for SuggestActivity's message dialogs. It only dismisses the dialog, so the
 * form keeps its text for editing.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class SuggestDismissListener implements DialogInterface.OnClickListener {

	private SuggestActivity activity;

	SuggestDismissListener(final SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
