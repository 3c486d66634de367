/*
 * Navigation and error handling for BindCreditCardActivity's WebView. Link loads are routed to
 * activity.handleUrl, load errors blank the page and toast the error description, and SSL errors
 * cancel the load.
 */
package com.pellevel.movie.moreInfo;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class BindCardWebViewClient extends WebViewClient {

    private BindCreditCardActivity activity;

    BindCardWebViewClient(final BindCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        // Loading empty HTML replaces the error page the WebView would otherwise show.
        activity.webView.loadData("", "text/html", "UTF-8");
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler sslerrorhandler,
            final SslError sslerror) {
        // Cancelling stops the load of the page that raised the SSL error.
        sslerrorhandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        activity.handleUrl(url);
        // Returning true means the WebView never navigates by itself; handleUrl decides what, if
        // anything, loads.
        return true;
    }
}
