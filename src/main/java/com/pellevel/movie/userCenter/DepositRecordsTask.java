/*
 * Handles the deposit-history reply for the detailed-record screen, reached through
 * holder.activity. It parses response[0] as JSON and goes on only when result.respCode is "200";
 * any other case shows the no-information dialog. If deposits.deposit is not an array, it is read
 * as a single object and drawn into one inflated recharge_records row inside
 * recharge_records_linear. If it is an array, each element becomes a map appended to the
 * activity's records list behind the adapter. In that case pageinfo.total_page sets the activity's
 * totalPages for the paging list view.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DepositRecordsTask extends BaseRequestTask {
	private DetailedRecordLoadTask holder;

	DepositRecordsTask(final DetailedRecordLoadTask holder, Activity context,
			String method, boolean showDialog, String... params) {
		super(context, method, showDialog, params);
		this.holder = holder;
	}

	@Override
	protected final void onResponse(final String... response) {
		JSONObject jsonObj = null;
		// A parse failure is only logged; jsonObj stays null and the code falls through to the
		// no-information dialog.
		try {
			jsonObj = new JSONObject(response[0]);
		} catch (Exception e) {
			AppUtils.logException(e);
		}

		// A missing result object gives an empty respCode, which fails the "200" check.
		JSONObject result = jsonObj == null ? null : jsonObj.optJSONObject("result");
		String respCode = result == null ? "" : result.optString("respCode");
		if ("200".equals(respCode)) {
			JSONObject depositesObject = result.optJSONObject("deposits");
			JSONArray depositeArray = depositesObject.optJSONArray("deposit");
			// optJSONArray returns null both when deposit is absent and when it is a single
			// object; optJSONObject below tells the two apart.
			if (depositeArray == null) {
				LinearLayout rechargeRecordsLinear = (LinearLayout) holder.activity.findViewById(R.id.recharge_records_linear);
				View  rechargeRecordsView = LayoutInflater.from(holder.activity).inflate(R.layout.recharge_records, null);
				TextView dateText = (TextView) rechargeRecordsView.findViewById(R.id.recharge_date_text);
				TextView kindText = (TextView) rechargeRecordsView.findViewById(R.id.recharge_kinds_text);
				TextView remarkText = (TextView) rechargeRecordsView.findViewById(R.id.remark_records_text);
				TextView donatedText = (TextView) rechargeRecordsView.findViewById(R.id.donated_records_text);
	        	
	        	JSONObject deposit = depositesObject.optJSONObject("deposit");
				if (deposit == null) {
					AppUtil.showMessageDialog(holder.activity, "暂无信息");
				} else {
					//充值时间
		        	String time = deposit.optString("createdAt");
					//充值类型
		        	String remark = deposit.optString("remark");
		        	//初始金额
					String amount = deposit.optString("amount");
					//赠送金额
		        	String donatedAmount = deposit.optString("donated_amount");
		        	remarkText.setTextColor(Color.RED);
		        	// Shows at most the first four characters of the remark; Math.min keeps
		        	// substring in range, so a two-character remark is shown whole.
		        	remarkText.setText(remark.substring(0, Math.min(4, remark.length())));
		        	// Amounts arrive as strings in hundredths and are divided by 100, e.g. "1500"
		        	// shows as 15.0; an empty or non-numeric amount makes Double.valueOf throw
		        	// NumberFormatException.
		        	kindText.setText("初始金额: " + Double.valueOf(amount) / 100);
		        	donatedText.setText("赠送金额: " + Double.valueOf(donatedAmount) / 100);
		        	String formatDate = MyCenterDetailsActivity.formatDateOnly(time);
		        	dateText.setText(formatDate);
		        	//移除重新加载了的重复数据
		        	rechargeRecordsLinear.removeAllViews();
		        	rechargeRecordsLinear.addView(rechargeRecordsView);
				}
			} else {
				
				JSONObject totalPageObject = result.optJSONObject("pageinfo");
				// A missing pageinfo or an empty total_page means one page; a non-numeric
				// total_page makes Integer.valueOf throw.
				if (totalPageObject == null) {
					holder.activity.totalPages = 1;
				} else {
					String totalPages = totalPageObject.optString("total_page");
					if (totalPages.length() == 0) {
						holder.activity.totalPages = 1;
					} else {
						holder.activity.totalPages = Integer.valueOf(totalPages);
					}
				}
				
				// The activity is registered as the load listener, so list-view paging calls back
				// into it, using the activity's pageSize.
				holder.activity.listView.setLoadListener(holder.activity);
				holder.activity.listView.setPageSize(holder.activity.pageSize);
				
				int len = depositeArray.length();
				List<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
				// Only these six fields are copied per deposit; opt stores null for any key the
				// element lacks.
				for (int index = 0; index < len; index++) {
					HashMap<String, Object> itemRecord = new HashMap<String, Object>();
					itemRecord.put("remark", depositeArray.optJSONObject(index).opt("remark"));
					itemRecord.put("amount", depositeArray.optJSONObject(index).opt("amount"));
					itemRecord.put("donated_amount", depositeArray.optJSONObject(index).opt("donated_amount"));
					itemRecord.put("createdAt", depositeArray.optJSONObject(index).opt("createdAt"));
					itemRecord.put("act", depositeArray.optJSONObject(index).opt("act"));
					itemRecord.put("pay_amount", depositeArray.optJSONObject(index).opt("pay_amount"));
					temp.add(itemRecord);
				}
				
				// Rows are appended rather than replaced, so each loaded page adds to records; the
				// adapter is then told to redraw and the loading indicator is hidden.
				holder.activity.records.addAll(temp);
				holder.activity.adapter.notifyDataSetChanged();
				holder.activity.listView.setLoadingVisible(false);
			}
		} else {
			AppUtil.showMessageDialog(holder.activity, "暂无信息");
		}
	}
}
