/*
 * Handles the pay-types answer. On code 0000 it builds one radio button per entry of the answer's
 * types array, puts them in a new group, and shows that group in the activity's content layout.
 * The task itself then serves as the group's listener and records the picked pay id. Other codes
 * alert the server message, and any exception logs and shows a fixed failure alert.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**列出全部支付方式供选择，选中的 pay_id 记为 paymentType
 */
final class PayTypesTask extends BaseRequestTask implements RadioGroup.OnCheckedChangeListener {
	private RegisterThirdActivity activity;

	PayTypesTask(RegisterThirdActivity activity, Activity context,
			String method, String... params) {
		super(context, method, params);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(final String... response) {
		try {
			StateBean stateBean = AppUtils.parseJson(response[0], StateBean.class);
			String respCode = stateBean.getState().getRespCode();

			if ("0000".equals(respCode)) {
				// The answer is parsed a second time as raw JSON to reach the types list; a
				// missing types key throws and ends in the catch.
				JSONArray types = new JSONObject(response[0]).getJSONArray("types");
				RadioGroup group = new RadioGroup(activity);
				for (int i = 0; i < types.length(); i++) {
					JSONObject type = types.getJSONObject(i);
					RadioButton button = new RadioButton(activity);
					// A generated id is needed because group.check and the listener's findViewById
					// both look buttons up by view id.
					button.setId(View.generateViewId());
					button.setText(type.optString("pay_type"));
					button.setTextColor(Color.BLACK);
					// The pay id is kept in the tag so onCheckedChanged can read it back from
					// whichever button is checked.
					button.setTag(type.optString("pay_id"));
					group.addView(button);
					// isTag 为 1 的是当前的默认支付方式
					if ("1".equals(type.optString("isTag"))) {
						// The listener is attached only after the loop, so this pre-selection does
						// not set paymentType. It changes only when the user picks a button.
						group.check(button.getId());
					}
				}
				group.setOnCheckedChangeListener(this);
				activity.contentLayout.addView(group);
				activity.contentLayout.setVisibility(View.VISIBLE);
			} else {
				AppUtils.showAlert(activity, "提示", stateBean.getState().getRespMsg());
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取支付方式失败！");
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.paymentType = (String) group.findViewById(checkedId).getTag();
	}
}
