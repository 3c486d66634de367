/*
 * Handles the profile-submit answer. On code 0000 it toasts the server message, opens
 * RegisterThirdActivity with className first when the activity's classNameExtra is first, and
 * finishes the activity in both cases. Other codes alert the server message and leave the form
 * open.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class ProfileSubmitTask extends BaseRequestTask {
	private RegisterSecondActivity activity;

	ProfileSubmitTask(RegisterSecondActivity activity, Activity context,
			String method, String... params) {
		super(context, method, params);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			StateBean stateBean = AppUtils.parseJson(response[0], StateBean.class);
			String respCode = stateBean.getState().getRespCode();
			String respMsg = stateBean.getState().getRespMsg();

			if ("0000".equals(respCode)) {
				Toast.makeText(activity, respMsg, Toast.LENGTH_SHORT).show();
				// 注册流程中接着设置默认支付方式，修改资料时直接返回
				if ("first".equals(activity.classNameExtra)) {
					Intent intent = new Intent(activity, RegisterThirdActivity.class);
					intent.putExtra("className", "first");
					activity.startActivity(intent);
				}
				// Finishing after startActivity takes the profile screen off the back stack, so
				// back from the payment screen does not return to it.
				activity.finish();
			} else {
				AppUtils.showAlert(activity, "提示", respMsg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			// parseJson gives null for non-JSON text, so getState then throws and such answers end
			// here too.
			AppUtils.showAlert(activity, "提示", "提交个人信息失败！");
		}
	}
}
