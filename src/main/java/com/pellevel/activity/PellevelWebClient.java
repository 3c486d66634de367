/*
 * Controls navigation in the web view: SSL errors stop the load, links to the app's server stay in
 * the view, and other http links open in an external activity.
 */
package com.pellevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellevel.net.AppUtil;

final class PellevelWebClient extends WebViewClient {
	private PellevelWebViewActivity activity;

	PellevelWebClient(PellevelWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, SslError error) {
		// Cancelling aborts the request instead of going on despite the certificate error.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// only the app's own pages get the page bridge; other sites open in the browser
		if (url.startsWith("http") && AppUtil.isServerUrl(url)) view.loadUrl(url);
		else if (url.startsWith("http")) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Returning true stops the WebView from loading the URL itself, so URLs that do not start
		// with "http" are ignored.
		return true;
	}
}
