/*
 * OK-button handler for the alert built in BindCardChromeClient.onJsAlert. Confirming the stored
 * JsResult releases the page script that is blocked on that alert.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class BindCardJsConfirmListener implements DialogInterface.OnClickListener {

    private BindCardChromeClient owner;
    private JsResult result;

    BindCardJsConfirmListener(final BindCardChromeClient owner, final JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        result.confirm();
    }
}
