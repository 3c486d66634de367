package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

import java.util.HashMap;

/**
 * Login reply for fgml://openPresent: "0000" opens the present page (BindCreditCardActivity,
 * whichActivity "Gopre") with the token, and closes this page when "close" is "1"; any other code
 * clears the saved password and shows the server message.
 */
final class PresentLoginTask extends BaseRequestTask {
	private GoPresentActivity activity;
	private HashMap<String, String> params;

	PresentLoginTask(GoPresentActivity activity, Activity context, String method, String[] urls, HashMap<String, String> params) {
		super(context, method, urls);
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected final void onResponse(String... results) {
		try {
			StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
			if ("0000".equals(bean.getState().getRespCode())) {
				activity.currentUrl += (activity.currentUrl.contains("?") ? "&" : "?") + "userToken=" + bean.getUt();
				Intent intent = new Intent();
				intent.putExtra("path", activity.currentUrl);
				intent.putExtra("whichActivity", "Gopre");
				intent.setClass(activity, BindCreditCardActivity.class);
				activity.startActivityForResult(intent, 0);
				activity.pd.dismiss();
				if ("1".equals(params.get("close"))) {
					activity.finish();
				}
			} else {
				activity.preferences.edit().putString("password", "").commit();
				Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
