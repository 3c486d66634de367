/*
 * Last step of sharing: loads the path extra in a WebView and shows a spinner until
 * ShareWebChromeClient reports full progress through ShareWebHandler. Page titles decide the
 * outcome. An error-looking title blanks the page and shows a dialog that closes the activity. A
 * title reporting success or failure is shown in a dialog, and success first sets result 10 for
 * ShareContentActivity.
 */
package com.pellevel.movie.share;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

public class ShareWebActivity extends BaseActivity {
	/**
	 * Codes for ShareWebHandler: 0 shows the progress dialog and 1 hides it.
	 */
	static final int MSG_SHOW = 0;
	static final int MSG_DISMISS = 1;

	private String url = "";

	WebView webView = null;

	ProgressDialog progressDialog = null;

	Handler handler = new ShareWebHandler(this);

	/**
	 * Mirrors ShareWebChromeClient.onReceivedTitle: error titles show the network dialog, success
	 * or failure titles are shown in a dialog, and other titles just become the screen title.
	 */
	private void showResult(String title) {
		if (title.startsWith("4") || title.startsWith("5")
				|| title.contains("Glass") || title.contains("找不到网页")) {
			this.setTitleText("错误提示");
			webView.loadData("", "text/html", "UTF-8");

			// 提示错误信息
			AlertDialog.Builder dialog = new AlertDialog.Builder(ShareWebActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("网络连接异常，请稍候重试！");
			dialog.setPositiveButton("确定",
					new ShareErrorListener(this));
			dialog.create();
			dialog.show();
		} else {
			this.setTitleText(title);
			// title="分享成功" 或 “分享失败”
			if (title.contains("分享成功") || title.contains("分享失败")) {
				if (title.contains("分享成功")) {
					// 10 is the code ShareContentActivity checks before passing success back.
					this.setResult(10);
				}

				AlertDialog.Builder dialog = new AlertDialog.Builder(ShareWebActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage(title);
				dialog.setPositiveButton("确定",
						new ShareResultListener(this));
				dialog.setOnCancelListener(new ShareCancelListener(
						this));
				dialog.create();
				dialog.show();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = this.getIntent().getStringExtra("path");

		webView = (WebView) this.findViewById(R.id.share_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Log.i("ShareUrl", url);

		webView.loadUrl(url);
		// Shown at once; dismissed when progress reaches 100.
		handler.sendEmptyMessage(MSG_SHOW);

		webView.setWebChromeClient(new ShareWebChromeClient(this));
		webView.setWebViewClient(new ShareWebViewClient(this));
	}
}
