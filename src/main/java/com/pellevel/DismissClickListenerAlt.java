/*
 * Dialog button handler that does nothing but dismiss the dialog that was clicked.
 */
package com.pellevel;

import android.content.DialogInterface;

final class DismissClickListenerAlt implements DialogInterface.OnClickListener {
    DismissClickListenerAlt() {
        super();
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
