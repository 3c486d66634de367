package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

/**
 * Login reply for fgml://open: "0000" loads the current url with the token in the session;
 * any other code clears the saved password and shows the server message.
 */
final class OpenLoginTask extends BaseRequestTask {
	private GoPresentActivity activity;

	OpenLoginTask(GoPresentActivity activity, Activity context, String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... results) {
		try {
			StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
			if ("0000".equals(bean.getState().getRespCode())) {
				String url = activity.currentUrl;
				activity.loadWithSession(url + (url.contains("?") ? "&" : "?") + "userToken=" + bean.getUt());
			} else {
				activity.preferences.edit().putString("password", "").commit();
				Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
