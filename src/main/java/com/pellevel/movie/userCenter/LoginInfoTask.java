/*
 * First step of a two-request chain that refreshes the user center from stored credentials. On
 * respCode "0000" it saves the returned uid as loginUid and uid, plus the given password. It then
 * starts UserInfoTask for myinfo.do, using the stored username as mid and the reply's ut token. On
 * any other code it toasts respMsg, clears the saved password and login flag, and opens
 * LoginActivity for a result. Any exception shows a fetch-failed alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.LoginBean;
import com.pellevel.fgBean.StateBean;
import com.pellevel.net.ServerUrls;

final class LoginInfoTask extends BaseRequestTask {
	/**
	 * Package-visible so UserInfoTask can update this activity's views and preferences through its
	 * parent task.
	 */
	final MyCenterActivity activity;
	private String password;
	
	LoginInfoTask(final MyCenterActivity activity, Activity context, String method,
			String param[], String password) {
		super(context, method, param);
		
		this.activity = activity;
		this.password = password;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			// The same reply text is parsed twice: as StateBean for the state and ut, and as
			// LoginBean for the uid.
			StateBean stateBean = AppUtils.parseJson(response[0],
					StateBean.class);
			LoginBean loginBean = AppUtils.parseJson(response[0],
					LoginBean.class);

			String respCode = stateBean.getState().getRespCode();
			String respMsg = stateBean.getState().getRespMsg();
			
			if (respCode != null && "0000".equals(respCode)) {
				String ut = stateBean.getUt();
				activity.preferences.edit().putString("loginUid", loginBean.getUid()).commit();
				activity.preferences.edit().putString("uid", loginBean.getUid()).commit();
				activity.preferences.edit().putString("password", password).commit();

				String url = ServerUrls.wzUrl + "/myinfo.do?" + 
							 "mid=" + activity.preferences.getString("username", "") +
							 "&ut=" + ut;
				
				// Passing this task lets UserInfoTask reach the activity once the second reply
				// arrives.
				new UserInfoTask(this, activity, "POST", url);
				
			} else {
				Toast.makeText(activity, respMsg, Toast.LENGTH_SHORT).show();
				
				activity.preferences.edit().putString("password", "").commit();
				activity.preferences.edit().putBoolean("isLogin", false).commit();
				
				Intent intent = new Intent(activity, LoginActivity.class);
	        	activity.startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取数据失败！");
		}
	}
}
