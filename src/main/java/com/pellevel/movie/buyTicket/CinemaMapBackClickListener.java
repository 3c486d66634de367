/*
 * Back handler for the cinema map: sends MainActivity the cinema name, id and address from
 * CiemaMapActivity's fields, plus "whichMenu" set to "MovieListActivity", then finishes the map
 * activity.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

import com.pellevel.movie.MainActivity;

final class CinemaMapBackClickListener implements View.OnClickListener {
	private CiemaMapActivity mapActivity;
	
	CinemaMapBackClickListener(CiemaMapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("cinName", mapActivity.cinemaName);
		intent.putExtra("cinid", mapActivity.cinemaId);
		intent.putExtra("cinAddress", mapActivity.cinemaAddress);
		intent.putExtra("whichMenu", "MovieListActivity");
		// CLEAR_TOP brings back an existing MainActivity instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mapActivity.startActivity(intent.setClass(mapActivity, MainActivity.class));
		mapActivity.finish();

	}

}
