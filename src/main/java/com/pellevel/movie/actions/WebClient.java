/*
 * Sends every link navigation in the actions web view back to MainActionsActivity.handleUrl. On a
 * load error it blanks the page and shows a short toast with the error description. It cancels any
 * load that reports an SSL error, so such pages are not shown.
 */
package com.pellevel.movie.actions;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebClient extends WebViewClient {

	private MainActionsActivity activity;

	WebClient(MainActionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		webView.loadData("", "text/html", "utf-8");
		Toast.makeText(activity.getApplicationContext(), description, Toast.LENGTH_SHORT).show();
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.handleUrl(view, url);
		// Returning true stops the web view from loading the URL itself. handleUrl decides whether
		// the URL is loaded, and how.
		return true;
	}
}
