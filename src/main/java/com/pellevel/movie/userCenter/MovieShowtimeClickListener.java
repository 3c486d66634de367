/*
 * Opens the cinema-and-showtime chooser for a movie whose id and name were packed into the clicked
 * view's tag.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.view.View;

import com.pellevel.movie.buyTicket.ChooseCinemaAndTimeActivity;

/**我要看的电影
 */
final class MovieShowtimeClickListener implements View.OnClickListener {
	private MyCenterAdapter adapter = null;
	
	MovieShowtimeClickListener(MyCenterAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ChooseCinemaAndTimeActivity.class);
		// The tag is "movid@name", set in MyCenterAdapter.buildMovieView; "12@Up" gives movid "12"
		// and movieName "Up".
		String movid = v.getTag().toString();
		String[] array = movid.split("@");
		intent.putExtra("movid", array[0]);
		intent.putExtra("movieName", array[1]);
		adapter.activity.startActivity(intent);
	}
}
