/*
 * Carries out the activity's two dialog messages on the thread it was created on. MSG_SHOW_DIALOG
 * opens the progress dialog with a custom layout. MSG_HIDE_DIALOG gives focus back to the web view
 * and dismisses the dialog.
 */
package com.pellevel.movie.actions;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

/**
 * Runs on the main thread, where the activity creates it.
 */
final class ActivityHandler extends Handler {

	private MainActionsActivity activity;

	ActivityHandler(MainActionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// If the handler's thread has been interrupted, the message is not acted on and only goes
		// to the superclass.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case MainActionsActivity.MSG_SHOW_DIALOG:
				activity.dialog.show();
				// This is set after show(), so the custom layout replaces whatever content the
				// dialog set up when it was first shown.
				activity.dialog.setContentView(R.layout.progress_dialog);
				break;
			case MainActionsActivity.MSG_HIDE_DIALOG: // page loaded
				activity.webView.requestFocus();
				activity.dialog.dismiss();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
