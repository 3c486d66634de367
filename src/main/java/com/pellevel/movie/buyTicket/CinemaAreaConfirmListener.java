/*
 * Confirms an area picked in the cinema popup: it closes the popup, takes the wheel's current item
 * as the selected area, and builds a cinema query URL that it passes to the activity's cinema
 * request.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

import com.pellevel.net.ServerUrls;

final class CinemaAreaConfirmListener implements OnClickListener {

	private ChooseCinemaListActivity activity;

	CinemaAreaConfirmListener(ChooseCinemaListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    activity.popupWindow.dismiss();
	    activity.selectedIndex = activity.wv.getCurrentItem();
	    String area = activity.areaList[activity.selectedIndex];
	    // The city comes from the saved "cityid" preference, or "10" when none is saved.
	    String url = ServerUrls.newTicketUrl
		    + "/req.do?processcode=GetCinameByAreaExtMovieAction&city="
		    + activity.preferences.getString("cityid", "10")
		    + "&area=" + area;

	    activity.requestCinemas(url);
	}

    }
