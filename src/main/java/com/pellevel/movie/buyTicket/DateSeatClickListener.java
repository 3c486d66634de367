/*
 * Opens CinemaSeatActivity for a tapped showing. It adds the date array, the cinema key from
 * ShowTimeTask, the movie name, and the show id and price parsed from the view's tag to the
 * show-time activity's own intent.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class DateSeatClickListener implements View.OnClickListener {
	private ShowTimeTask holder;
	private String[] date;
	private String movieName;
	DateSeatClickListener(ShowTimeTask holder, String[] date, String movieName) {
		this.holder = holder;
		this.date = date;
		this.movieName = movieName;
	}

	public final void onClick(View v) {

		Intent intent = holder.activity.getIntent();
		// The tag must read "eid@price"; without an "@", result[1] throws.
		String result[] = v.getTag().toString().split("@");
		intent.putExtra("date", date);
		intent.putExtra("cinid",  holder.key);
		intent.putExtra("name", movieName);
		intent.putExtra("price", result[1]);
		intent.setClass(holder.activity, CinemaSeatActivity.class);
		intent.putExtra("eid", result[0]);

		holder.activity.startActivity(intent);

	}


}
