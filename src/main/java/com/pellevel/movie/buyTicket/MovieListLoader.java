/*
 * Handles a movie-list response. It indexes each returned movie by id in the activity's movieMap,
 * then fills the header for the movie at currentIndex. The name, length and id come from
 * movieData; rating, lowest price and ticket counts come from the MovieBean. Any failure,
 * including an empty movieData, is only logged.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MovieBean;

import java.util.ArrayList;
import java.util.HashMap;

final class MovieListLoader extends BaseRequestTask {

	private MovieListActivity activity;

	MovieListLoader(MovieListActivity activity, Activity context,
		String method, String... urls) {
	    super(context, method, false, urls);
	    this.activity = activity;
	}

	@Override
	protected final void onResponse(String... resultStrings) {
	    try {
		MovieBean entity = AppUtils.parseJson(resultStrings[0],
			MovieBean.class);
		// A code other than "0000" shows the server message as a toast and leaves the header
		// unchanged.
		if (!"0000".equals(entity.getState().getRespCode())) {
		    Toast.makeText(activity, entity.getState().getRespMsg(),
			    Toast.LENGTH_SHORT).show();
		    return;
		}
		ArrayList<MovieBean> movies = entity.getMovie();
		for (int i = 0; i < movies.size(); i++) {
		    MovieBean movie = movies.get(i);
		    activity.movieMap.put(movie.getMovid(), movie);
		}
		MovieBean movie = (MovieBean) activity.movieMap.get(((HashMap) activity.movieData
			.get(activity.currentIndex)).get("movid"));
		activity.coverFlow.setSelection(activity.currentIndex, true);
		String name = (String) ((HashMap) activity.movieData
			.get(activity.currentIndex)).get("name");
		String minPrice = "";
		// A missing price yields "null元起", which the startsWith check turns into an empty string.
		try {
		    minPrice = movie.getMinPrice() + "元起";
		    if (minPrice.startsWith("null")) {
			minPrice = "";
		    }
		} catch (Exception e) {
		}
		// 对于平均分进行容错处理，没有平均分的填写0.0
		String average = "0.0";
		try {
		    average = movie.getAverage().trim();
		} catch (Exception ex) {

		}
		String length = "";

		// Names of eight or more characters stack the info rows vertically with no separator.
		// Shorter names keep the rows side by side, with a "/" before the length, as in "/120分钟".
		if (name.length() >= 8) {
		    activity.infoLayout.setOrientation(LinearLayout.VERTICAL);
		    length = ((HashMap) activity.movieData
			    .get(activity.currentIndex)).get("length")
			    + "分钟";
		} else {
		    activity.infoLayout
			    .setOrientation(LinearLayout.HORIZONTAL);
		    length = "/"
			    + ((HashMap) activity.movieData
				    .get(activity.currentIndex))
				    .get("length")
			    + "分钟";
		}

		String value = movie.getCount();
		String temp = movie.getRecordCount() + "人已购票  "
			+ movie.getWantsee() + "人想看  "
			+ movie.getCinemaCount() + "家影院在售";
		// Half the average becomes the star rating, so "8.0" sets 4.0; a non-numeric average
		// throws here and is only logged.
		Float asd = Float.parseFloat(average);
		activity.extraText.setText("  " + average);
		activity.ratingBar.setRating(asd / 2);
		activity.ratingBar.setVisibility(View.VISIBLE);
		activity.movieNameView.setText(name);
		activity.infoText.setText(temp);
		activity.durationText.setText(length + "  " + minPrice);
		activity.headerText.setText("  " + "(" + value + "人)");
	    } catch (Exception e) {
		AppUtils.logException(e);
	    }
	}
    }
