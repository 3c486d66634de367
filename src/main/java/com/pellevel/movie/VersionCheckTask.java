package com.pellevel.movie;

import android.app.Activity;

import com.pellevel.net.ServerUrls;
import com.pellevel.net.UpdateBase;

final class VersionCheckTask extends UpdateBase {
	private InitialActivity activity;

	VersionCheckTask(InitialActivity activity, Activity parent, String requestUrl) {
		super(parent, requestUrl);
		this.activity = activity;
	}

	@Override
	public final void onVersionChecked() {
		// After the version check, starts the same news requests as
		// InitialActivity.requestStartupNews; the city defaults to "10".
		String wzStarUrl = ServerUrls.wzUrl + "/funguideActivity.do?method=news";
		String newsUrl = ServerUrls.newTicketUrl + "/req.do?processcode=11002&city=" + activity.preferences.getString("cityid", "10") + "&tag=all";//宣传公告

		new StartupNewsTask(activity, activity, "POST", newsUrl, wzStarUrl);
	}
}
