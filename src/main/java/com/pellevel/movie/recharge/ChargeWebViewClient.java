/*
 * Handles navigation and errors for the recharge WebView. Network links are routed through
 * MainChargeActivity.loadWithSession and other schemes go to handleUrl. Load errors toast the
 * description and blank the page, and certificate errors cancel the load.
 */
package com.pellevel.movie.recharge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ChargeWebViewClient extends WebViewClient {
	private MainChargeActivity activity;
	
	ChargeWebViewClient(MainChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();

		activity.webView.loadData("", "text/html", "UTF-8");

		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (URLUtil.isNetworkUrl(url)) {
			activity.loadWithSession(url, null);
		} else {
			activity.handleUrl(url);
		}

		// Returning true stops the WebView loading the URL itself, so the activity alone decides
		// how each link is shown.
		return true;
	}
}
