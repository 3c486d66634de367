/*
 * Does the same as CinemaDetailClickListener for the cinema name area: it opens cinema details for
 * the tagged cinema id and forwards the movie id and name from the activity's starting intent.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class CinemaNameClickListener implements View.OnClickListener 
{
	private CinemaListTask holder;
	CinemaNameClickListener(CinemaListTask parent)
	{
		this.holder=parent;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(holder.activity, CinemaDetailActivity.class);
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
