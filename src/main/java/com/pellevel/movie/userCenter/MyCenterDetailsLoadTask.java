/*
 * Turns a user-center JSON response into the detail list. The body is parsed both into a
 * UserCenterState bean and as raw JSON, and the state's respCode decides success. On "0000", the
 * record list for the activity's detailType is wrapped in a new MyCenterAdapter and set on the
 * activity's list view, with item clicks wired for some types. Any other code shows respMsg in a
 * dialog.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.UserCenterState;
import com.pellevel.net.AppUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**我的详情列表项加载，错误状态码时提示
 */
final class MyCenterDetailsLoadTask extends BaseRequestTask {
	final MyCenterDetailsActivity activity;
	
	MyCenterDetailsLoadTask(MyCenterDetailsActivity activity, Activity context, String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}
	
	@Override
	protected final void onResponse(String... results) {
		UserCenterState userCenterState = null;
		userCenterState = AppUtils.parseJson(results[0], UserCenterState.class);
		JSONObject obj = null;
		try {
			// A body that is not a JSON object leaves obj null; the next block then falls back to
			// the failure message.
			obj = new JSONObject(results[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String respCode;
		String respMsg;
		try {
			// state is read first as an array, using its first element; if it is a plain object
			// instead, the catch reads it directly.
			respCode = obj.getJSONArray("state").getJSONObject(0).optString("respCode");
			respMsg = obj.getJSONArray("state").getJSONObject(0).optString("respMsg");
		} catch (Exception e) {
			JSONObject state = obj == null ? null : obj.optJSONObject("state");
			respCode = state == null ? "" : state.optString("respCode");
			// With no usable state, respCode is empty, so the dialog branch runs with this
			// message.
			respMsg = state == null ? "获取数据失败！" : state.optString("respMsg");
		}
		if ("0000".equals(respCode)) {
	        List records = null;
			if ("tGouPiao".equals(activity.detailType)) {
				records = AppUtils.toMapList(userCenterState.getTransaction());
			} else if ("tXiangKan".equals(activity.detailType)) {
				records = AppUtils.toMapList(userCenterState.getMovie());
			} else if ("tYouHui".equals(activity.detailType)) {
				records = AppUtils.toMapList(userCenterState.getCampaign());
			}

			MyCenterAdapter adapter = new MyCenterAdapter(activity, activity, records);
			activity.listView.setAdapter(adapter);
			activity.listView.setLoadingVisible(false);
			// Item clicks are wired only for wanted movies and purchases; coupon rows get no item
			// listener here.
			if ("tXiangKan".equals(activity.detailType)) {
				activity.listView.setOnItemClickListener(new MovieItemClickListener(this, adapter));
			}
			if ("tGouPiao".equals(activity.detailType)) {
				activity.listView.setOnItemClickListener(new BuyRecordItemClickListener(this, adapter));
			}
		} else {
			AppUtil.showMessageDialog(activity, respMsg);	//提示信息
		}
	}
	
}
