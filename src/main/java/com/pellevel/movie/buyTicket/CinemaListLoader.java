/*
 * Handles the response of a cinema-list request. It parses the JSON into a CinemaBean and reads
 * the response code. On "0000" it turns the cinemas into maps and binds them to the list view with
 * a click listener. Any other code shows the server message, and any parse failure shows a generic
 * alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CinemaBean;
import com.pellevel.movie.R;

import org.json.JSONObject;

final class CinemaListLoader extends BaseRequestTask {

	final ChooseCinemaListActivity activity;

	CinemaListLoader(ChooseCinemaListActivity activity, Activity context,
		String method, String... urls) {
	    super(context, method, urls);
	    this.activity = activity;
	}

	@Override
	protected final void onResponse(String... resultStrings) {
	    try {
		// 影院列表
		CinemaBean entity = AppUtils.parseJson(resultStrings[0],
			CinemaBean.class);
		String errCode;
		String errMsg;
		// "state" may be an array whose first element holds the code, or a plain object; the array
		// form is tried first, and any exception falls back to the object form.
		try {
		    JSONObject response = new JSONObject(resultStrings[0]);
		    errCode = response.getJSONArray("state").getJSONObject(0)
			    .optString("respCode");
		    errMsg = response.getJSONArray("state").getJSONObject(0)
			    .optString("respMsg");
		} catch (Exception e) {
		    JSONObject response = new JSONObject(resultStrings[0]);
		    errCode = response.getJSONObject("state").optString(
			    "respCode");
		    errMsg = response.getJSONObject("state").optString(
			    "respMsg");
		}
		// 设置影院
		if ("0000".equals(errCode)) {
		    // 转换成列表
		    activity.items = AppUtils.toMapList(entity.getCinema());
		    // 设置到适配器进行显示
		    SimpleAdapter adapter = new SimpleAdapter(activity,
			    activity.items, R.layout.cinemaitem,
			    new String[] { "name", "fcount",
				    "address" }, new int[] {
				    R.id.company_name, R.id.title, R.id.remark });
		    activity.listView.setAdapter(adapter);
		    activity.listView
			    .setOnItemClickListener(new CinemaItemClickListener(
				    this));
		} else {
		    AppUtils.showAlert(activity, "提示", errMsg);
		}
	    } catch (Exception ex) {
		AppUtils.showAlert(activity, "提示", "获取数据失败！");
	    }
	}
    }
