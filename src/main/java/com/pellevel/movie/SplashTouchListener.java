package com.pellevel.movie;

import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener implements View.OnTouchListener {
	private LoadingActivity activity;

	SplashTouchListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// A touch skips the rest of the splash time, as a key does.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.navigateNext();
			activity.handler.removeMessages(LoadingActivity.MSG_NEXT);
		}
		return true;
	}
}
