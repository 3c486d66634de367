/*
 * Opens the cinema detail screen for the clicked view's cinema, forwarding the movie id and name
 * that the listing activity was started with.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class CinemaDetailClickListener implements View.OnClickListener 
{
	private CinemaListTask holder;
	CinemaDetailClickListener(CinemaListTask parent)
	{
		this.holder=parent;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(holder.activity, CinemaDetailActivity.class);
		// The view's tag must hold a String cinema id, or this cast throws.
		intent.putExtra("cinid", (String) view.getTag());
		intent.putExtra("comeFrom", "time");
		intent.putExtra(
				"movid",
				holder.activity.getIntent().getStringExtra("movid"));
		intent.putExtra(
				"movieName",
				holder.activity.getIntent().getStringExtra(
						"movieName"));
		holder.activity.startActivity(intent);
		
	}

}
