/*
 * Click handler that closes the area popup on the showtimes screen without changing the selected
 * area or reloading showtimes.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

final class CinemaTimeDismissListener implements OnClickListener {

	private CinemaAndTimeItemActivity activity;

	CinemaTimeDismissListener(CinemaAndTimeItemActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    activity.areaPopup.dismiss();
	}

    }
