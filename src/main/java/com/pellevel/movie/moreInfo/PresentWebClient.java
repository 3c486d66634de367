/*
 * WebView client for the present page. A load error blanks the view and toasts the error
 * description, an SSL error cancels the load, and each URL the view would navigate to is handed to
 * the activity's handleUrlScheme.
 */
package com.pellevel.movie.moreInfo;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class PresentWebClient extends WebViewClient {
	private GoPresentActivity activity;

	PresentWebClient(GoPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadData("", "text/html", "UTF-8");
		Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.handleUrlScheme(view, url);
		// Returning true tells the WebView the URL is taken care of, so it does not load it
		// itself.
		return true;
	}
}
