/*
 * OK-button handler for the load-error dialog shown by ThirdPayWebViewClient. It only dismisses
 * the dialog, leaving the blanked page and the activity in place.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {

    private ThirdPayWebViewClient owner;

    ErrorDismissListener(final ThirdPayWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
