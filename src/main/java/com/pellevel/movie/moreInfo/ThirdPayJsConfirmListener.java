/*
 * OK-button handler holding a JsResult from a ThirdPayChromeClient. Confirming it lets the page
 * script that is waiting on the dialog continue.
 */
package com.pellevel.movie.moreInfo;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ThirdPayJsConfirmListener implements DialogInterface.OnClickListener {
    private ThirdPayChromeClient owner;
    private JsResult result;

    ThirdPayJsConfirmListener(final ThirdPayChromeClient owner, final JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        result.confirm();
    }
}
