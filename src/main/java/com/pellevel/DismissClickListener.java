/*
 * Dialog button handler that only closes the dialog; AppUtil.showCallDialog uses it for its
 * negative button.
 */
package com.pellevel;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
        super();
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
