/*
 * Drives GoPresentActivity's loading state from messages: what 0 shows the progress dialog with
 * its own layout, 1 hides it and runs the page's fgmlOnload script, other codes change nothing.
 */
package com.pellevel.movie.moreInfo;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

final class PresentHandler extends Handler {
	private GoPresentActivity activity;

	PresentHandler(GoPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.pd.show();
			// Set after show(), so the dialog's own content, created while showing, does not
			// replace this layout.
			activity.pd.setContentView(R.layout.progress_dialog);
			break;
		case 1:
			activity.pd.hide();
			activity.wv.loadUrl("javascript:fgmlOnload()");
			break;
		}
		super.handleMessage(msg);
	}
}
