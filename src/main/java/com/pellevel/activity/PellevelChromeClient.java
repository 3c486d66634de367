/*
 * Connects page events to the owning activity: JavaScript alerts become native alert dialogs, load
 * progress drives the activity's progress dialog, and page titles go to the title bar.
 */
package com.pellevel.activity;

import android.app.ProgressDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class PellevelChromeClient extends WebChromeClient {

	private PellevelWebViewActivity activity;

	PellevelChromeClient(PellevelWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Cancelling the result lets the script continue at once instead of waiting for the
		// dialog.
		result.cancel();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// At 100 the dialog is dismissed; below 100 it is created on first use and shown again
		// when hidden.
		if (newProgress == 100) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		} else if (activity.progressDialog == null) {
			activity.progressDialog = ProgressDialog.show(activity, "提示", "数据正在加载中,请稍后...");
		} else if (!activity.progressDialog.isShowing()) activity.progressDialog.show();
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		activity.setTitleText(title);
	}
}
