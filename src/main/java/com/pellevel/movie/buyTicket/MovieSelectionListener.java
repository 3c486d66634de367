/*
 * Updates the movie header when the cover-flow selection changes. It records the position as
 * currentIndex and shows the name and length from the activity's arrays. When the movie's details
 * are already in movieMap, it also fills rating, price and counts; otherwise only the name and
 * length change.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;

import com.pellevel.fgBean.MovieBean;

import java.util.HashMap;

final class MovieSelectionListener implements OnItemSelectedListener {

	private MovieListActivity activity;

	MovieSelectionListener(MovieListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
		int position, long id) {
	    // 获取影片id
	    String myMovieID = (String) ((HashMap) activity.movieData.get(position))
		    .get("movid");
	    MovieBean movie = (MovieBean) activity.movieMap.get(myMovieID);
	    // 名称
	    String name = activity.movieNames[position];
	    activity.currentIndex = position;
	    activity.movieNameView.setText(name);

	    // 片长度
	    String length = "";

	    // Same layout rule as MovieListLoader: names of eight or more characters stack the rows
	    // vertically, and shorter names get a "/" separator.
	    if (name.length() >= 8) {
		activity.infoLayout.setOrientation(LinearLayout.VERTICAL);
		length = activity.movieDurations[position] + "分钟";
	    } else {
		activity.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		length = "/" + activity.movieDurations[position] + "分钟";
	    }

	    // The length is shown now so it appears even without loaded details; below, it is
	    // overwritten with the price appended.
	    activity.durationText.setText(length);
	    // 已经加载过了信息，不需要重新再加载
	    if (movie != null) {
		String value = movie.getCount();
		String temp = "";
		temp = movie.getRecordCount() + "人已购票  " + movie.getWantsee()
			+ "人想看  " + movie.getCinemaCount() + "家影院在映";
		String avg = "0.0";
		String minPrice = "";
		// A null average falls back to "0.0"; half the value becomes the rating, so "7.0" gives
		// 3.5.
		try {
		    avg = movie.getAverage().trim();
		} catch (Exception e) {
		    avg = "0.0";
		}
		try {
		    minPrice = movie.getMinPrice() + "元起";
		    if (minPrice.startsWith("null")) {
			minPrice = "";
		    }
		} catch (Exception e) {
		}
		Float asd = Float.parseFloat("" + avg);

		activity.extraText.setText("  " + avg);
		activity.ratingBar.setRating(asd / 2);
		activity.headerText.setText("  " + "(" + value + "人)");
		activity.durationText.setText(length + "  " + minPrice);
		activity.infoText.setText(temp);

	    }
	    System.gc();
	}


	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	    // Do nothing.
	}
    }
