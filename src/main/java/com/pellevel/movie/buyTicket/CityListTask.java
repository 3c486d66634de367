/*
 * Handles the city-list response. On code "0000" the parsed CityBean is kept on the activity and
 * shown in the city dialog. On any other code, or on a parse failure, the field is reset to null
 * and an alert is shown.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CityBean;

final class CityListTask extends BaseRequestTask {

	private MovieListActivity activity;

	CityListTask(MovieListActivity activity, Activity context,
		String method, String... urls) {
	    super(context, method, urls);
	    this.activity = activity;
	}

	@Override
	protected final void onResponse(String... resultStrings) {
	    try {
		activity.cityBean = AppUtils.parseJson(resultStrings[0],
			CityBean.class);
		if ("0000".equals(activity.cityBean.getState().getRespCode())) {
		    activity.showCityDialog(activity.cityBean);
		} else {
		    // The message is read before cityBean is nulled, because it comes from that bean.
		    String respMsg = activity.cityBean.getState().getRespMsg();
		    activity.cityBean = null;
		    AppUtils.showAlert(activity, "提示", respMsg);
		}
	    } catch (Exception ex) {
		activity.cityBean = null;
		AppUtils.logException(ex);
		AppUtils.showAlert(activity, "提示", "获取数据失败！");
	    }
	}
    }
