/*
 * Dialog button handler that only finishes BindCreditCardActivity. Unlike BindCardCloseListener,
 * it does not dismiss the progress dialog first.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

    private BindCreditCardActivity activity;

    FinishActivityListener(final BindCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
