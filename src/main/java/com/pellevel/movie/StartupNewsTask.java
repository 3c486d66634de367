/*
 * Request task for the startup news. Its response handler opens GuideActivity on first launch and
 * MainActivity otherwise, passes the two responses as movieData and hasAct, and finishes the
 * splash.
 */
package com.pellevel.movie;

import android.app.Activity;
import android.content.Intent;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;

final class StartupNewsTask extends BaseRequestTask {
	private InitialActivity activity;

	StartupNewsTask(InitialActivity activity, Activity parent, String method, String... requestUrls) {
		super(parent, method, false, requestUrls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... response) {
		try {
			Intent intent = new Intent();
			// "1" is written by InitialActivity on first launch and is also the default here.
			// Writing "2" afterwards makes later launches skip the guide.
			if (activity.preferences.getString("isfist", "1").equals("1")) {
				intent.setClass(activity, GuideActivity.class);
			} else {
				intent.setClass(activity, MainActivity.class);
			}
			activity.preferences.edit().putString("isfist", "2").commit();

			intent.putExtra("movieData", response[0]);
			intent.putExtra("hasAct", response[1]);
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
