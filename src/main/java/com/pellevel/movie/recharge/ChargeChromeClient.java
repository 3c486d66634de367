/*
 * Reports recharge WebView events to MainChargeActivity. JavaScript alerts become native alerts,
 * and full progress posts MSG_DISMISS to the activity's handler. Each title either becomes the
 * screen title or, if it looks like an error page, blanks the WebView and shows a dialog whose
 * button returns to the movie list.
 */
package com.pellevel.movie.recharge;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;

final class ChargeChromeClient extends WebChromeClient {
	final MainChargeActivity activity;
	
	ChargeChromeClient(MainChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AppUtils.showAlert(activity, "提示", message);
		// Returning true suppresses the WebView's own alert, and confirming at once lets the page
		// script carry on.
		result.confirm();
		
		return true;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// 加载完成，关闭进度框
			activity.handler.sendEmptyMessage(MainChargeActivity.MSG_DISMISS);
		}
		
	    super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (title.startsWith("4")
				|| title.startsWith("5")
				|| title.contains("Glass")
				|| title.contains("找不到网页")) {
			activity.setTitleText("错误提示");
			view.loadData("", "text/html", "UTF-8");
			
			// 提示错误信息
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("提示");
			dialog.setMessage("网络连接异常，请稍候重试！");
			dialog.setPositiveButton("确定",
					new ChargeAlertListener(this));
			dialog.create();
			dialog.show();
		} else {
			activity.setTitleText(title);
		}
	}
	
	@Override
	public final void onRequestFocus(WebView view) {
		view.requestFocus();
	}
}
