/*
 * Turns the server's area reply into the area list of the cinema-and-showtime chooser. respCode
 * and respMsg are read from "state", either as an array's first object or as a single object. On
 * "0000" the "area" array goes into the static ChooseCinemaAndTimeActivity.areaList and the
 * activity shows it; otherwise the server message is alerted.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开电影后选择影院和日期列表中的区域异步任务
 * 主要功能：
 * 1.说明异步任务执行完后的工作
 *
 */
final class ShowtimeAreaHandler extends BaseRequestTask {

	private ChooseCinemaAndTimeActivity activity;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 */
	ShowtimeAreaHandler(final ChooseCinemaAndTimeActivity host,
			final Activity ctx, final String method, final String... urls) {
		super(ctx, method, urls);
		this.activity = host;
	}

	@Override
	protected final void onResponse(String... v) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(v[0]);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		// A reply that failed to parse leaves jsonObject null, so both lookups throw and the
		// failure alert is shown.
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
				AppUtils.showAlert(activity, "提示", "获取数据失败！");
				return;
			}
		}
		try {
			if ("0000".equals(code)) {
				try {
					//设置区域列表数据
					ChooseCinemaAndTimeActivity.areaList = jsonObject.getJSONArray("area");
					activity.showCinemaTimeList("area", "area");
				} catch (JSONException e) {
					AppUtils.logException(e);
				}
			} else {
				AppUtils.showAlert(activity, "提示", msg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取数据失败！");
		}
	}
}
