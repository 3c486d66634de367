/*
 * Confirms the city picked in the city dialog. It saves the city name and id to preferences and
 * clears the loaded movies. It then resets the cinema choice in the intent and on screen, and
 * requests the movie list for the new city.
 */
package com.pellevel.movie.buyTicket;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.pellevel.movie.R;

final class CityChangeConfirmListener implements DialogInterface.OnClickListener {

	private MovieListActivity activity;

	CityChangeConfirmListener(MovieListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    // If no city was tapped, currentCity is empty and falls back to the saved city id, or "10"
	    // if none is saved.
	    if (activity.currentCity.length() <= 0) {
		activity.currentCity = activity.preferences.getString(
			"cityid", "10");
	    }
	    if (activity.movies != null && activity.movies.size() > 0) {
		activity.movies.clear();
	    }
	    activity.movieData.clear();

	    SharedPreferences.Editor e = activity.preferences.edit();// 创建编辑器
	    e.putString("city",
		    (String) activity.cityNames.get(activity.currentCity));
	    e.putString("cityid", activity.currentCity);
	    e.commit();// 提交
	    dialog.dismiss();

	    activity.setLeftTextString((String) activity.cityNames
		    .get(activity.currentCity));
	    // Removing "cinid" drops the cinema chosen under the previous city from this activity's
	    // intent.
	    Intent intent = activity.getIntent();
	    intent.removeExtra("cinid");
	    activity.chooseCinemaButton.setVisibility(View.GONE);
	    ((Button) activity.findViewById(R.id.cin)).setText("选择影院");
	    ((Button) activity.findViewById(R.id.cin)).setBackgroundResource(R.drawable.action_bar_cinema_normal);
	    activity.requestMovieList();
	}

    }
