/*
 * Request task whose first answer is rendered as an HTML page in the present activity's WebView.
 * Once the page is handed over, it posts message 0 to the activity's UI handler.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class PostUrlTask extends BaseRequestTask {
	private GoPresentActivity activity;

	PostUrlTask(GoPresentActivity activity, Activity context, String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... datas) {
		activity.wv.loadDataWithBaseURL(null, datas[0], "text/html", "utf-8", null);
		// 0 shows the loading dialog
		activity.uiHandler.sendEmptyMessage(0);
	}
}
