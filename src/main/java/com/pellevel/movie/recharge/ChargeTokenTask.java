/*
 * Login task started when a recharge link asks for a user token; the token it reports is passed
 * with the stored URL to MainChargeActivity.loadWithSession.
 */
package com.pellevel.movie.recharge;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pellevel.net.AbstractLoginManager;

final class ChargeTokenTask extends AbstractLoginManager {
	private MainChargeActivity activity;
	private String url;
	
	ChargeTokenTask(MainChargeActivity activity, Activity context, SharedPreferences preferences, String url) {
		super(context, preferences, true);
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onLoginResult(String userToken) {
		activity.loadWithSession(url, userToken);
	}
}
