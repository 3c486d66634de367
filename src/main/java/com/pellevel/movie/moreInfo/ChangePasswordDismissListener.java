/*
 * OK-button handler for ChangePasswordActivity message dialogs. It only dismisses the dialog and
 * leaves the activity and its fields as they are.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;

final class ChangePasswordDismissListener implements DialogInterface.OnClickListener {

    private ChangePasswordActivity activity;

    ChangePasswordDismissListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
