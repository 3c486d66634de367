/*
 * Button listener for the dialog that CardBindDialogCallback uses to show a non-"1000" remark;
 * pressing it dismisses that dialog.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class MainMoreInfoDismissListener implements DialogInterface.OnClickListener {

	private MainMoreInfoActivity activity;

	MainMoreInfoDismissListener(MainMoreInfoActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
