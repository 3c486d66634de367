/*
 * Replaces the WebView's JavaScript alert with the app's own 提示 dialog showing the page message.
 */
package com.pellevel.movie.buyTicket;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class BuyTicketChromeClient extends WebChromeClient {
	private BuyTicketActivity activity;

	BuyTicketChromeClient(BuyTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Cancelling the result at once lets the page's script go on without waiting for the
		// dialog.
		result.cancel();
		return true;
	}
}
