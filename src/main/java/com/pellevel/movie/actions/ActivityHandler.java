package com.pellevel.movie.actions;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

/**
 * Runs on the main thread, where the activity creates it. Messages 0 and 1 match MSG_SHOW_DIALOG
 * and MSG_HIDE_DIALOG in MainActionsActivity.
 */
final class ActivityHandler extends Handler {

	private MainActionsActivity activity;

	ActivityHandler(MainActionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0: // show the loading dialog
				activity.dialog.show();
				activity.dialog.setContentView(R.layout.progress_dialog);
				break;
			case 1: // page loaded, hide the loading dialog
				activity.webView.requestFocus();
				activity.dialog.dismiss();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
