/*
 * Drives the bind-card page's progress dialog from messages on this handler's thread. Message 0
 * shows the dialog with the progress_dialog layout, message 1 hides it and runs the page's
 * fgmlOnload script in the WebView, and other codes change nothing.
 */
package com.pellevel.movie.moreInfo;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

final class BindCardHandler extends Handler {
    private BindCreditCardActivity activity;

    BindCardHandler(BindCreditCardActivity owner) {
        activity = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // On an interrupted thread the switch is skipped, but the message still reaches the base
        // handler.
        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                default:
                    break;

                case 0:
                    activity.progressDialog.show();
                    activity.progressDialog.setContentView(R.layout.progress_dialog);
                    break;

                case 1:
                    activity.progressDialog.hide();
                    activity.webView.loadUrl("javascript:fgmlOnload()");
                    break;
            }
        }
        super.handleMessage(message);
    }
}
