/*
 * Builds the paged deposit-record query once a login token arrives and hands it to a
 * DepositRecordsTask. Date range and paging come from fields on MyCenterDetailsActivity, so those
 * must be set before the login result.
 */
package com.pellevel.movie.userCenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pellevel.net.AbstractLoginManager;
import com.pellevel.net.ServerUrls;

final class DetailedRecordLoadTask extends AbstractLoginManager {
	final MyCenterDetailsActivity activity;

	DetailedRecordLoadTask(MyCenterDetailsActivity activity, Activity context, SharedPreferences sp, boolean showProgress) {
		super(context, sp, showProgress);
		this.activity = activity;
	}
	
	@Override
	public final void onLoginResult(String userToken) {
		// The URL is also stored on the activity, so it holds the last query issued; page 2 with
		// size 20 gives "...&limit=20&page=2".
		activity.requestUrl = ServerUrls.unipayUrl + "/deposit/movie_detailed.json?userToken=" + userToken 
				+ "&startDate=" + activity.startDate + "&endDate=" + activity.endDate
				+ "&act=" + activity.lastId + "&limit=" + activity.pageSize + "&page=" + activity.currentPage;
		// The boolean is true only when loading page 1.
		new DepositRecordsTask(this, activity, "POST", activity.currentPage == 1, activity.requestUrl);
	}
}
