/*
 * Asks the server for the address of the active page and, if the call succeeds, stores that
 * address in the activity and loads it in the activity's web view. If the call fails, it shows the
 * server's message in an alert, or a network-error message when no state object came back.
 */
package com.pellevel.movie.actions;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ActiveUrlRequest extends BaseRequestTask {

	private MainActionsActivity activity;

	ActiveUrlRequest(MainActionsActivity activity, Activity parent, String requestMethod, String... requestUrls) {
		super(parent, requestMethod, requestUrls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... resultArray) {
		// A parse failure is only logged. jsonObject then stays null, and the state lookup below
		// fails inside its own catch, which leaves state null.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(resultArray[0]);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		JSONObject state = null;
		try {
			state = jsonObject.getJSONObject("state");
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		// When state is null, respCode stays null and the alert branch runs with the network-error
		// text.
		String respCode = state == null ? null : (String) state.opt("respCode");
		String respMsg = state == null ? "网络异常，请稍后重试！" : (String) state.opt("respMsg");
		// Only the exact code "0000" counts as success. Any other code, or a missing one, shows
		// respMsg instead.
		if ("0000".equals(respCode)) {
			activity.activeUrl = (String) jsonObject.opt("active_url");
			activity.handleUrl(activity.webView, activity.activeUrl);
		} else {
			AppUtils.showAlert(activity, "提示", respMsg);
		}
	}
}
