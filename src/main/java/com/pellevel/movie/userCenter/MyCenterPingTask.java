/*
 * Fire-and-forget request for the user center: it passes false as BaseRequestTask's dialog flag,
 * and its reply is ignored.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class MyCenterPingTask extends BaseRequestTask {
	private MyCenterActivity activity;
	
	MyCenterPingTask(MyCenterActivity activity, Activity context, String method,
			String... params) {
		super(context, method, false, params);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(final String... response) {
		// 响应无需处理
	}
}
