/*
 * Handles the set-default-payment answer. Code 0000 opens MainActivity with whichMenu
 * MyCenterActivity and finishes this screen. Other codes alert the server message, and any
 * exception logs and shows a fixed failure alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.Intent;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;
import com.pellevel.movie.MainActivity;

final class SetDefaultPaymentTask extends BaseRequestTask {
	private RegisterThirdActivity activity;

	SetDefaultPaymentTask(RegisterThirdActivity activity, Activity context,
			String method, String... params) {
		super(context, method, params);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			StateBean stateBean = AppUtils.parseJson(response[0], StateBean.class);
			String respCode = stateBean.getState().getRespCode();

			if ("0000".equals(respCode)) {
				// 设置成功，回到用户中心
				Intent intent = new Intent();
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
				// MainActivity in the task, so the registration screens are cleared from the
				// stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("whichMenu", "MyCenterActivity");
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				AppUtils.showAlert(activity, "提示", stateBean.getState().getRespMsg());
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "设置默认支付方式失败！");
		}
	}
}
