/*
 * Toggles the recharge activity's progress dialog on the thread that built the activity: MSG_SHOW
 * shows it with the progress_dialog layout, MSG_DISMISS dismisses it, and other codes do nothing.
 */
package com.pellevel.movie.recharge;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

final class ChargeHandler extends Handler {
	private MainChargeActivity activity;
	
	ChargeHandler(MainChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case MainChargeActivity.MSG_SHOW: // 显示进度框
				activity.progressDialog.show();
				activity.progressDialog
						.setContentView(R.layout.progress_dialog);
				break;
			case MainChargeActivity.MSG_DISMISS: // 关闭进度框
				activity.progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
		
		super.handleMessage(msg);
	}
}
