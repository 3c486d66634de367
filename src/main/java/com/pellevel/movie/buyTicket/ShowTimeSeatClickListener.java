/*
 * Opens CinemaSeatActivity for a tapped showing, passing the cinema key, the movie name, and the
 * show id and price split from the view's "eid@price" tag.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class ShowTimeSeatClickListener implements View.OnClickListener {
	private ShowTimeTask holder;
	private String movieName;
	
	
	ShowTimeSeatClickListener(ShowTimeTask holder, String movieName) {
		this.holder = holder;
		this.movieName = movieName;
	}


	public final void onClick(View v) {
		// Because getIntent() is edited in place, these extras and the new target class stay on
		// the show-time activity's own intent.
		Intent intent = holder.activity.getIntent();
		String result[] = v.getTag().toString().split("@");
		intent.setClass(holder.activity, CinemaSeatActivity.class);

		intent.putExtra("cinid", holder.key);
		intent.putExtra("name", movieName);
		intent.putExtra("price", result[1]);
		intent.putExtra("eid", result[0]);
		holder.activity.startActivity(intent);

	}

}
