/*
 * Handles the cinema list response for the showtime screen. It reads the status from "state", then
 * inflates one row per cinema into the activity's timeContainer. Each row sends clicks on its time
 * area and arrow button to the activity, and clicks on its name area and arrow padding frame to
 * the two cinema detail listeners. The first row is clicked in code so its showtimes load without
 * user input. A non-success code shows the server's message, and any parsing or view failure shows
 * a generic alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CinemaBean;
import com.pellevel.movie.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CinemaListTask extends BaseRequestTask
{
	final CinemaAndTimeItemActivity activity;
	CinemaListTask(CinemaAndTimeItemActivity parent, Activity context, String method, String... urls)
	{
		super(context,method,urls);
		this.activity=parent;
	}
	@Override
	protected void onResponse(String... result) {
		try {
			CinemaBean obj = (CinemaBean) AppUtils.parseJson(
					result[0], CinemaBean.class);
			String respCode="";
			String respMsg="";
			// "state" may be an array or a single object; the array form is tried first, and the
			// object form is read when that throws.
			try {
				JSONObject jobj = new JSONObject(result[0]);
				JSONArray jArray = jobj.getJSONArray("state");
				respCode = jArray
						.getJSONObject(0).optString("respCode");
				respMsg = jArray
						.getJSONObject(0).optString("respMsg");
			} catch (Exception e) {
				JSONObject jobj = new JSONObject(result[0]);
				JSONObject obj2 = jobj.getJSONObject("state");
				respCode = obj2.optString("respCode");
				respMsg = obj2.optString("respMsg");
			}
			// "0000" is the only code treated as success.
			if ("0000".equals(respCode)) {
				ArrayList<CinemaBean> arrays = obj.getCinema();
				for (int i = 0; i < arrays.size(); i++) {
					CinemaBean cinema = (CinemaBean) arrays
							.get(i);
					// 保存当前选择影院的ID
					activity.selectedCinemaId = cinema.getCinid();
					View smallCinema = activity
							.getLayoutInflater().inflate(
									R.layout.cinema_orderseat_item, null);
					View childRl = smallCinema
							.findViewById(R.id.show_time_item);
					
					View order = smallCinema
							.findViewById(R.id.arrow_button);
					//赋值影院ID
					View cinemaIdView = smallCinema
							.findViewById(R.id.show_time_container);
					// The tags form a chain: the arrow's tag is the time row, the time row's tag
					// is the container view, and the container's tag is the cinema id.
					cinemaIdView.setTag(cinema.getCinid());
					childRl.setTag(cinemaIdView);
					childRl.setOnClickListener(activity);
					// areaView and selectedCinemaId are overwritten for each row, so after the
					// loop they refer to the last cinema.
					activity.areaView = (TextView) smallCinema
							.findViewById(R.id.cinema_results_list_item_distance);
					TextView addressView = (TextView) smallCinema
							.findViewById(R.id.cinema_addr);
					activity.areaView.setText(cinema.getName().trim());
					addressView.setText(cinema
							.getAddress());
					View roundAreaName = smallCinema.findViewById(R.id.roundAreaName);
					roundAreaName.setTag(activity.selectedCinemaId);
					roundAreaName.setOnClickListener(new CinemaNameClickListener(CinemaListTask.this));
					FrameLayout addressLL = (FrameLayout) smallCinema.findViewById(R.id.arrow_padding);
					addressLL.setTag(activity.selectedCinemaId);
					addressLL.setOnClickListener(new CinemaDetailClickListener(CinemaListTask.this));

					order.setTag(childRl);
					order.setOnClickListener(activity);
					activity.timeContainer.addView(smallCinema);
					if(i == 0){
						activity.onClick(childRl);
					}
				}
			} else {
				if(respMsg!=null)
					AppUtils.showAlert(activity, "提示", respMsg);
			}

		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity.getApplicationContext(),
					"提示", "获取数据失败！");
		}
	}
	
}
