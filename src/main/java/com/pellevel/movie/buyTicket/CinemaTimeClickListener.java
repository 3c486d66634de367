/*
 * Opens CinemaTimeActivity from the cinema map, forwarding the cinema name, id and address and the
 * movie id from CiemaMapActivity's fields, and the movie name read from the map activity's own
 * launching intent.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

final class CinemaTimeClickListener implements View.OnClickListener {
	private CiemaMapActivity mapActivity;
	
	CinemaTimeClickListener(CiemaMapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}

	@Override
	public void onClick(View v) {

		// 将上个页面接收到数据进行再次传递
				Intent intent = new Intent();
				intent.putExtra("cinName", mapActivity.cinemaName);
				intent.putExtra("cinid", mapActivity.cinemaId);
				intent.putExtra("cinAddress", mapActivity.cinemaAddress);
				intent.putExtra("movieName", mapActivity.getIntent()
						.getStringExtra("movieName"));
				intent.putExtra("movid", mapActivity.movieId);// 确定影片的id
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The map activity is not finished here, unlike in the back handler.
				mapActivity.startActivity(intent
						.setClass(mapActivity, CinemaTimeActivity.class));

	}

}
