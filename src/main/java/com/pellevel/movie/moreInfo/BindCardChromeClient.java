/*
 * Browser-chrome callbacks for BindCreditCardActivity's WebView. Page alerts become native
 * dialogs, a finished load hides the loading dialog through the activity's handler, and page
 * titles are forwarded to activity.handleResponse.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BindCardChromeClient extends WebChromeClient {

    private BindCreditCardActivity activity;

    BindCardChromeClient(final BindCreditCardActivity activity) {
        this.activity = activity;
    }

    /*
     * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView, java.lang.String,
     * java.lang.String, android.webkit.JsResult)
     */
    @Override
    public final boolean onJsAlert(final WebView view, final String url, final String message,
            final JsResult result) {
        // The dialog cannot be cancelled, so the OK button, whose listener confirms the JsResult,
        // is the only way out. Returning true tells WebView the alert is handled here, and the
        // page script waits until it is confirmed.
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle("提示");
        b.setMessage(message);
        b.setPositiveButton("确定", new BindCardJsConfirmListener(this, result));
        b.setCancelable(false);
        b.create();
        b.show();
        return true;
    }

    /*
     * @see android.webkit.WebChromeClient#onJsTimeout()
     */
    @Override
    public final boolean onJsTimeout() {
        // Returning true lets a long-running page script keep going instead of being stopped.
        return true;
    }

    /*
     * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
     */
    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        // Progress runs from 0 to 100, and only exactly 100 sends the hide message, so partial
        // progress leaves the dialog up.
        if (newProgress == 100) {
            // 1 hides the loading dialog
            activity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }

    /*
     * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        // Every title the page reports is handed to the activity.
        activity.handleResponse(title);
    }

    /*
     * @see android.webkit.WebChromeClient#onRequestFocus(android.webkit.WebView)
     */
    @Override
    public final void onRequestFocus(final WebView view) {
        view.requestFocus();
    }
}
