/*
 * Handles the card-bind status reply on the more-info page. On code "1000" with a non-empty card
 * list, it copies each card's type and state into shared preferences. It then reads those values
 * back and either shows an alert or offers a dialog that places a phone call through a tel:
 * intent. Any other code shows the server's remark in a one-button dialog. Exceptions are printed,
 * not rethrown.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CardBindStateBean;
import com.pellevel.movie.R;

final class CardBindDialogCallback extends BaseRequestTask {

	/**
	 * Package-visible so CallServiceClickListener can start the call intent from this activity.
	 */
	final MainMoreInfoActivity activity;

	CardBindDialogCallback(MainMoreInfoActivity owner, Activity parent, String method, String... urls) {
		super(parent, method, urls);
		activity = owner;

	}

	@Override
	protected final void onResponse(String... results) {
		try {
			CardBindStateBean bean = AppUtils.parseJson(results[0], CardBindStateBean.class);
			String respCode = bean.getResult().getRespCode();
			if ("1000".equals(respCode)) {
				int i = bean.getResult().getCreditcard().size();
				SharedPreferences.Editor editor = activity.preferences.edit();
				// An empty card list on a "1000" reply stores nothing, shows nothing and leaves
				// btn_off as it was.
				if (i > 0) {
					int j = 0;
					// The first card is stored under "cmb"/"cmbState", and each later card
					// overwrites "pa"/"paState". With three cards, only the third remains in
					// "pa"/"paState". Every pass commits.
					do {
						if (j >= i)
							break;
						if (j == 0) {
							editor.putString("cmb", ((CardBindStateBean) bean.getResult().getCreditcard().get(0)).getType());
							editor.putString("cmbState", ((CardBindStateBean) bean.getResult().getCreditcard().get(0)).getState());
							editor.commit();
						} else {
							editor.putString("pa", ((CardBindStateBean) bean.getResult().getCreditcard().get(j)).getType());
							editor.putString("paState", ((CardBindStateBean) bean.getResult().getCreditcard().get(j)).getState());
							editor.commit();
						}
						j++;
					} while (true);
					// The check reads preferences, so older values count too: with one card in
					// this reply, "paState" still holds whatever an earlier reply stored.
					if (!activity.preferences.getString("cmbState", "").equals("1") && !activity.preferences.getString("paState", "").equals("1")) {
						activity.findViewById(R.id.btn_off).setClickable(true);
						AppUtils.showAlert(activity, "\u63d0\u793a", "\u60a8\u5c1a\u672a\u5173\u8054/\u7ed1\u5b9a\u4fe1\u7528\u5361");
					} else {
						activity.findViewById(R.id.btn_off).setClickable(true);
						Uri uri = Uri.parse("tel:400-123-4567");
						final Intent intent = new Intent("android.intent.action.CALL", uri);
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
						builder.setMessage("\u60a8\u53ef\u4ee5\u62e8\u6253\u5ba2\u670d:(400-123-4567)\u6ce8\u9500\u5173\u8054/\u7ed1\u5b9a\u62db\u884c\u4fe1\u7528\u5361");
						builder.setTitle("\u63d0\u793a");
						builder.setPositiveButton("\u62e8\u6253", new CallServiceClickListener(this, intent));
						builder.setNegativeButton("\u53d6\u6d88", new CardCallDismissListener(this));
						builder.create();
						builder.show();
					}
				}
			} else {
				MainMoreInfoActivity mainMoreInfo = activity;
				String remark = bean.getResult().getRemark();
				android.app.AlertDialog.Builder alertbuilder = new android.app.AlertDialog.Builder(mainMoreInfo);
				alertbuilder.setMessage(remark);
				alertbuilder.setTitle("\u63d0\u793a");
				alertbuilder.setPositiveButton("\u786e\u5b9a", new MainMoreInfoDismissListener(mainMoreInfo));
				alertbuilder.create();
				alertbuilder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
