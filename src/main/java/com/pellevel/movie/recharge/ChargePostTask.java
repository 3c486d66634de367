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
	protected final void onResponse(String... urls) {
		// urls[0] holds the response body, which is shown as HTML. Message 0 then shows the
		// progress dialog until progress reaches 100.
		activity.webView.loadDataWithBaseURL("", urls[0], "text/html", "utf-8",
				"");
		// 显示进度框
		activity.handler.sendEmptyMessage(0);
	}
}
