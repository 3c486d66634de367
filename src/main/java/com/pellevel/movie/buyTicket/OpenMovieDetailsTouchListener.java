/*
 * Gives the movie info button pressed and released images and, when the finger lifts, opens the
 * details screen for the current movie.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pellevel.movie.R;

/**
 * 打开电影详细页面触摸监听器
 *
 */
final class OpenMovieDetailsTouchListener implements View.OnTouchListener {

	private ChooseCinemaAndTimeActivity activity;

	/**
	 * @param host
	 */
	OpenMovieDetailsTouchListener(ChooseCinemaAndTimeActivity host) {
		this.activity = host;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.moviedesc_on);
			activity.findViewById(R.id.titleInfo).setBackgroundResource(
					R.drawable.movie_info_down);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.moviedesc_off);
			activity.findViewById(R.id.titleInfo).setBackgroundResource(
					R.drawable.movie_info_up);
			Intent intent = new Intent(activity, MovieDetailsActivity.class);
			// The details screen gets the movie id as "movid" and an empty "flag", and it is
			// started for a result with request code 1, which the host activity can match when the
			// result comes back.
			intent.putExtra("movid", activity.movieId);
			intent.putExtra("flag", "");
			activity.startActivityForResult(intent, 1);
		}
		return false;
	}
}
