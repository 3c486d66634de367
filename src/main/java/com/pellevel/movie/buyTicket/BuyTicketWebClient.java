/*
 * Keeps navigation of the buy-ticket page inside its WebView: http links load in place, other
 * links do nothing, and a certificate error stops the load.
 */
package com.pellevel.movie.buyTicket;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BuyTicketWebClient extends WebViewClient {
	BuyTicketWebClient(BuyTicketActivity activity) {
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling means a page that fails its certificate check is not shown.
		handler.cancel();
	}

	// Links stay in this WebView, so Back can walk its history.
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http")) view.loadUrl(url);
		return true;
	}
}
