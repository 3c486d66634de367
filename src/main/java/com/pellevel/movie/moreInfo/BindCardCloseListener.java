/*
 * Dialog button handler that dismisses BindCreditCardActivity's progress dialog and then finishes
 * the activity, so it does not finish with the dialog still showing.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class BindCardCloseListener implements DialogInterface.OnClickListener {

    private BindCreditCardActivity activity;

    BindCardCloseListener(final BindCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
