package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

/**
 * Login reply for fgml://openPush: "0000" opens ThirdPayActivity with the token added to the
 * current url; any other code clears the saved password and shows the server message.
 */
final class PushLoginTask extends BaseRequestTask {
	private GoPresentActivity activity;

	PushLoginTask(GoPresentActivity activity, Activity context, String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... results) {
		try {
			StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
			if ("0000".equals(bean.getState().getRespCode())) {
				activity.currentUrl += (activity.currentUrl.contains("?") ? "&" : "?") + "userToken=" + bean.getUt();
				Intent intent = new Intent();
				intent.putExtra("path", activity.currentUrl);
				intent.setClass(activity, ThirdPayActivity.class);
				activity.startActivityForResult(intent, 0);
				activity.pd.dismiss();
			} else {
				activity.preferences.edit().putString("password", "").commit();
				Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
