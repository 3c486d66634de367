/*
 * Marks a tapped city in the city dialog. It hides every view in the given list and takes the
 * tapped view's tag as currentCity. It then moves the checkmark from the previously tapped view,
 * kept in emptyView, to this one.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

import com.pellevel.movie.R;

import java.util.ArrayList;

final class MovieTagClickListener implements OnClickListener {

	private MovieListActivity activity;
	private ArrayList views;

	MovieTagClickListener(MovieListActivity activity, ArrayList views) {
	    this.activity = activity;
	    this.views = views;
	}

	@Override
	public final void onClick(View v) {
	    for (int i = 0; i < views.size(); i++) {
		View view = (View) views.get(i);
		view.setVisibility(View.GONE);
	    }
	    String cityCode = v.getTag().toString();
	    activity.currentCity = cityCode;
	    if (activity.emptyView != null) {
		activity.emptyView.findViewById(R.id.checkmark)
			.setVisibility(View.GONE);
	    }
	    v.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
	    activity.emptyView = v;
	}

    }
