/*
 * Handles navigation and errors for the share WebView: network links load in place with the
 * spinner shown again, and load errors blank the page and toast the description. Certificate
 * errors cancel the load.
 */
package com.pellevel.movie.share;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ShareWebViewClient extends WebViewClient {
	private ShareWebActivity activity;
	
	ShareWebViewClient(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.webView.loadData("", "text/html", "UTF-8");
		Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();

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
			view.loadUrl(url);
			// 显示进度框
			activity.handler.sendEmptyMessage(ShareWebActivity.MSG_SHOW);
		}
		// true is returned for every URL, so non-network schemes are dropped instead of being
		// handed to the WebView.
		return true;
	}
}
