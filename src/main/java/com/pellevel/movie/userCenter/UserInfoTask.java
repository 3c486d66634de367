/*
 * Second step of the refresh chain started by LoginInfoTask, reaching MyCenterActivity through
 * parentTask.activity. On respCode "0000" it fills the account, balance and points labels, stores
 * isLogin true and makes contentLayout5 visible. Other codes show the server's message. Any
 * exception outside the account-label step shows a fetch-failed alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.UserBean;

final class UserInfoTask extends BaseRequestTask {
	private LoginInfoTask parentTask;
	
	UserInfoTask(LoginInfoTask parentTask, Activity context, String method,
			String... params) {
		super(context, method, params);
		this.parentTask = parentTask;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			UserBean userInfo = AppUtils.parseJson(response[0], UserBean.class);
			String respCode = userInfo.getState().getRespCode();

			if (respCode != null && "0000".equals(respCode)) {
				// 账号，取不到时显示玩主用户
				try {
					// The inner catch means a missing user or mid only falls back to the default
					// account label here.
					String mid = userInfo.getUser().getMid();
					// An empty mid shows the default label; otherwise mid "abc" is shown as
					// "账号:abc".
					if (mid.length() <= 0) {
						mid = "玩主用户";
					} else {
						mid = "账号:" + mid;
					}
					parentTask.activity.ticketCountText.setText(mid);
				} catch (Exception e) {
					parentTask.activity.ticketCountText.setText("玩主用户");
				}

				// 我的余额
				parentTask.activity.balance = userInfo.getUser().getBalance();
				parentTask.activity.movieCountText.setText("账户余额：" + parentTask.activity.balance
						+ "元");

				
				String point = userInfo.getUser().getPoint();

				parentTask.activity.couponCountText.setText("账户积分：" + point + "分");

				SharedPreferences.Editor editor = parentTask.activity.preferences.edit();
				editor.putBoolean("isLogin", true);
				editor.commit();

				PreferenceManager.getDefaultSharedPreferences(parentTask.activity);
				// 0 is View.VISIBLE.
				parentTask.activity.contentLayout5.setVisibility(0);

			} else {
				AppUtils.showAlert(parentTask.activity, "提示", userInfo
						.getState().getRespMsg());
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(parentTask.activity, "提示", "获取数据失败！");
		}
	}
}
