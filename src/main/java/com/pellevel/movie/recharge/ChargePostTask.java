package com.pellevel.movie.recharge;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class ChargePostTask extends BaseRequestTask {
	private MainChargeActivity activity;
	
	ChargePostTask(MainChargeActivity activity, Activity context,
			String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... responses) {
		// The response body is shown as HTML; the progress dialog then shows until progress
		// reaches 100.
		activity.webView.loadDataWithBaseURL("", responses[0], "text/html", "utf-8",
				"");
		// 显示进度框
		activity.handler.sendEmptyMessage(MainChargeActivity.MSG_SHOW);
	}
}
