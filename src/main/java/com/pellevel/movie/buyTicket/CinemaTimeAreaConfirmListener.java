/*
 * Applies an area picked on the showtimes screen: it closes the area popup, stores the wheel
 * position, builds a processcode 11015 query for the saved city (default "10"), this movie and
 * that area, then reloads.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

import com.pellevel.net.ServerUrls;

final class CinemaTimeAreaConfirmListener implements OnClickListener {


	private CinemaAndTimeItemActivity activity;

	CinemaTimeAreaConfirmListener(CinemaAndTimeItemActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    activity.areaPopup.dismiss();
	    activity.selectedIndex = activity.areaWheel.getCurrentItem();
	    String area = activity.areaNames[activity.selectedIndex];
	    String url = ServerUrls.newTicketUrl
		    + "/req.do?processcode=11015&city="
		    + activity.preferences.getString("cityid", "10")
		    + "&movid="
		    + activity.movieId
		    + "&area="
		    + area;
	    // Old showtime rows are cleared first so rows for the new area are not appended to those
	    // of the previous area.
	    activity.timeContainer.removeAllViews();
	    activity.requestData(url);
	}

    }
