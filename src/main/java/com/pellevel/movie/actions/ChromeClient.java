/*
 * Handles browser-chrome events for MainActionsActivity's web view. A JavaScript alert becomes a
 * native alert. Progress reaching 100 asks the activity's handler to hide the loading dialog. The
 * page title either becomes the screen title or, if it looks like an error, the page is blanked
 * and a dialog leading back to the movie list opens.
 */
package com.pellevel.movie.actions;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class ChromeClient extends WebChromeClient {

	final MainActionsActivity activity;

	ChromeClient(MainActionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Confirming the JsResult lets the page's script continue, and returning true tells the
		// web view that the alert was handled here.
		result.confirm();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		// 100 means the page has finished loading.
		if (progress == 100) {
			activity.handler.sendEmptyMessage(MainActionsActivity.MSG_HIDE_DIALOG);
		}
		super.onProgressChanged(webView, progress);
	}

	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		// Titles such as "404 Not Found" or "502 Bad Gateway" start with 4 or 5, so they take the
		// error path. So does any other title with those first characters.
		if (title.startsWith("4") || title.startsWith("5") || title.contains("Glass") || title.contains("找不到网页")) {
			activity.setTitleText("错误提示");
			// Loading empty HTML clears the failed page from view before the dialog appears.
			activity.webView.loadData("", "text/html", "UTF-8");
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("网络连接异常，请稍候重试！");
			builder.setPositiveButton("确定", new ShowListClickListener(this));
			builder.create();
			builder.show();
		} else {
			activity.setTitleText(title);
		}
	}

	@Override
	public final void onRequestFocus(WebView webView) {
		webView.requestFocus();
	}
}
