package com.pellevel.movie;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	private LoadingActivity activity;

	SplashHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The splash time is up: go on to the guide or the main screen.
		if (msg.what == LoadingActivity.MSG_NEXT) {
			activity.navigateNext();
		}
	}
}
