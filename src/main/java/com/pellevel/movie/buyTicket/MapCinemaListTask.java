/*
 * Plots the cinemas from a server reply on the map. The reply is parsed into a CinemaBean for the
 * list and read again as JSON for respCode and respMsg. On "0000" the overlays are cleared and
 * each cinema gets a marker titled with its name and snippeted with its address. It also gets two
 * cache entries that OverlayFocusListener uses to turn a focused marker's address back into a
 * cinema id and name.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.text.TextUtils;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CinemaBean;
import com.pellevel.net.SingleItemOverlay;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取影院结果集合
 *
 */
final class MapCinemaListTask extends BaseRequestTask {

	private CiemaMapActivity activity;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 */
	MapCinemaListTask(final CiemaMapActivity host, final Activity ctx,
			final String method, final String... urls) {
		super(ctx, method, urls);
		this.activity = host;
	}

	@Override
	protected final void onResponse(String... v) {
		try {
			//封装影院的基本数据
			CinemaBean cinema = AppUtils.parseJson(v[0], CinemaBean.class);

			//提取出CODE和提示消息
			String code = null, msg = null;
			// State comes either as an array whose first object holds the codes or as a single
			// object; if neither parses, the exception reaches the outer catch and is only logged.
			try {
				JSONObject jsonObject = new JSONObject(v[0]);
				code = jsonObject.getJSONArray("state").getJSONObject(0).optString(
						"respCode");
				msg = jsonObject.getJSONArray("state").getJSONObject(0).optString(
						"respMsg");
			} catch (Exception e) {
				JSONObject jsonObject = new JSONObject(v[0]);
				code = jsonObject.getJSONObject("state").optString("respCode");
				msg = jsonObject.getJSONObject("state").optString("respMsg");
			}
			if ("0000".equals(code)) {
				//通过获取到的数据，封装成一个CinemaBean对象列表
				ArrayList<CinemaBean> cList = cinema.getCinema();
				activity.mapView.getOverlays().clear();
				for (int i = 0; i < cList.size(); i++) {

					//取出影院的基本数据
					CinemaBean c = cList.get(i);

					//设置影院的缓存
					activity.itemCache.put(c.getAddress(), c.getCinid());
					activity.detailCache.put(c.getCinid(), c.getName());

					//将影院的位置标记到地图上
					SingleItemOverlay markerOverlay =
							new SingleItemOverlay(activity.marker, c.getLat(), c.getLon(),
							                      c.getName(), c.getAddress());
					this.activity.mapView.getOverlays().add(markerOverlay);
					markerOverlay.setOnFocusChangeListener(this.activity.focusListener);

					// Zoom and centering run on every pass, so the map ends centered on the last
					// cinema; an empty list leaves the map cleared and unmoved.
					this.activity.mapView.getController().setZoom(13);
					this.activity.mapView.getController().animateTo(markerOverlay.getCenter());
				}
			} else if (!TextUtils.isEmpty(msg)) {
				//提示消息
				AppUtils.showAlert(this.activity, "提示", msg);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
