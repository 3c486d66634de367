package com.pellevel.movie.share;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

final class ShareWebHandler extends Handler {
	private ShareWebActivity activity;
	
	ShareWebHandler(ShareWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case ShareWebActivity.MSG_SHOW: // 显示进度框
				activity.progressDialog.show();
				activity.progressDialog
						.setContentView(R.layout.progress_dialog);
				break;
			case ShareWebActivity.MSG_DISMISS: // 隐藏进度框
				// dismissed, so no window is left when the activity goes; show() brings it back
				activity.progressDialog.dismiss();
				break;
			default:
				break;
			}
		}

		super.handleMessage(msg);
	}
}
