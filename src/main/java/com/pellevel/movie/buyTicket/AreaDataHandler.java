/*
 * Turns the server's area reply into the cinema chooser's area list. The JSON text is parsed, then
 * respCode and respMsg are read from "state", either as the first object of an array or as a
 * single object. On code "0000" the "area" array goes into the static
 * ChooseCinemaActivity.cinemaList and the activity is asked to show it; any other code shows the
 * server message.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对返回的区域进行封装处理
 *
 */
final class AreaDataHandler extends BaseRequestTask {

	private ChooseCinemaActivity activity;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 */
	AreaDataHandler(final ChooseCinemaActivity host,
			final Activity ctx, final String method, final String... urls) {
		super(ctx, method, urls);
		this.activity = host;
	}

	/*
	 * 对返回的区域进行封装处理
	 */
	@Override
	protected final void onResponse(String... v) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(v[0]);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		// If parsing failed, jsonObject is still null, so both state lookups throw and the failure
		// alert is shown.
		String code = null, msg = null;
		try {
			code = jsonObject.getJSONArray("state").getJSONObject(0).optString(
					"respCode");
			msg = jsonObject.getJSONArray("state").getJSONObject(0).optString("respMsg");
		} catch (Exception e) {
			try {
				code = jsonObject.getJSONObject("state").optString("respCode");
				msg = jsonObject.getJSONObject("state").optString("respMsg");
			} catch (Exception e2) {
				AppUtils.logException(e2);
				AppUtils.showAlert(activity, "提示", "获取区域数据失败！");
				return;
			}
		}
		try {
			if ("0000".equals(code)) {
				try {
					ChooseCinemaActivity.cinemaList = jsonObject.getJSONArray("area");
					activity.showCinemaList("area", "area");
				} catch (JSONException e) {
					AppUtils.logException(e);
				}
			} else {
				AppUtils.showAlert(activity, "提示", msg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取区域数据失败！");
		}
	}
}
