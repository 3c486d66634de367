package com.pellevel.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PellevelWebClient extends WebViewClient {
	private PellevelWebViewActivity activity;

	PellevelWebClient(PellevelWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http")) view.loadUrl(url);
		return true;
	}
}
