/*
 * Chrome client for the present page's WebView. Page alert() calls become app alert dialogs,
 * reaching 100% progress posts message 1 to the activity's UI handler, and each received title
 * goes to the activity's handleResultPage.
 */
package com.pellevel.movie.moreInfo;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class PresentChromeClient extends WebChromeClient {
	private GoPresentActivity activity;

	PresentChromeClient(GoPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Confirming the JS result and returning true lets the page's script continue, and the
		// WebView does not show its own dialog.
		result.confirm();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// 1 hides the loading dialog
			activity.uiHandler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		activity.handleResultPage(title);
	}
}
