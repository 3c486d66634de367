/*
 * Chrome client for the share WebView: JavaScript alerts become native alerts, and full progress
 * posts MSG_DISMISS to the activity's handler. Titles starting with 4 or 5, or containing the
 * listed error texts, blank the page and show a dialog that closes the activity. A title naming
 * share success or failure is shown in a dialog whose button or cancel also closes it, with
 * success first setting result 10.
 */
package com.pellevel.movie.share;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class ShareWebChromeClient extends WebChromeClient {
	private ShareWebActivity activity;
	
	ShareWebChromeClient(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Returning true suppresses the WebView's own alert, and confirming releases the waiting
		// script at once.
		result.confirm();

		return true;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// 加载完成，隐藏进度框
			activity.handler.sendEmptyMessage(ShareWebActivity.MSG_DISMISS);
		}

		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (title.startsWith("4") || title.startsWith("5")
				|| title.contains("Glass") || title.contains("找不到网页")) {
			activity.setTitleText("错误提示");
			activity.webView.loadData("", "text/html", "UTF-8");

			// 提示错误信息
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("提示");
			dialog.setMessage("网络连接异常，请稍候重试！");
			dialog.setPositiveButton("确定",
					new ShareErrorListener(activity));
			dialog.create();
			dialog.show();
		} else {
			activity.setTitleText(title);
			
			// title="分享成功" 或 “分享失败”
			if (title.contains("分享成功") || title.contains("分享失败")) {
				if (title.contains("分享成功")) {
					activity.setResult(10);
				}

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("提示");
				dialog.setMessage(title);
				dialog.setPositiveButton("确定",
						new ShareResultListener(activity));
				dialog.setOnCancelListener(new ShareCancelListener(
						activity));
				dialog.create();
				dialog.show();
			}
		}
	}
	
	@Override
	public final void onRequestFocus(WebView view) {
		view.requestFocus();
	}
}
