/*
 * Opens CinemaSeatActivity for a tapped showing. It writes the cinema key, the movie name, and the
 * show id and price parsed from the view's tag onto the show-time activity's own launching intent.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class SeatPriceClickListener implements View.OnClickListener {
	  private ShowTimeTask holder;
	  private String movieName;
	  
	  
	SeatPriceClickListener(ShowTimeTask holder, String movieName) {
		this.holder = holder;
		this.movieName = movieName;
	}


	public final void onClick(View v) {
	  
	  Intent intent = holder.activity.getIntent();
				// The tag must read "eid@price": index 0 is the show id and index 1 the price; a
				// tag without "@" throws here.
				String result[] = v.getTag().toString().split("@");

				intent.putExtra("cinid", holder.key);
				intent.putExtra("name", movieName);
				intent.putExtra("price", result[1]);
				intent.setClass(holder.activity, CinemaSeatActivity.class);
				intent.putExtra("eid", result[0]);
	              
				holder.activity.startActivity(intent);
				
	      }



}
