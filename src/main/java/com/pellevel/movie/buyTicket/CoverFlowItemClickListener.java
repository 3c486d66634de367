/*
 * Handles taps on MovieListActivity's cover-flow. If the activity was launched with a cinema id,
 * the tap goes straight to that cinema's show times; otherwise it goes to cinema selection for the
 * tapped movie.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class CoverFlowItemClickListener implements AdapterView.OnItemClickListener {

	private MovieListActivity activity;

	CoverFlowItemClickListener(MovieListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// movieData rows are maps with "movid" and "name" keys, indexed by the tapped position.
		HashMap<String, String> itemData = (HashMap) activity.movieData
				.get(position);
		String cineid = activity.getIntent().getStringExtra("cinid");
		// 将列表中的数据进行传递
		if (!TextUtils.isEmpty(cineid)) {
			// The activity's own launching intent is edited and reused, so its other extras travel
			// on to CinemaTimeActivity and these changes remain on getIntent() afterwards.
			Intent intent = activity.getIntent();
			intent.setClass(activity, CinemaTimeActivity.class);
			intent.putExtra("movid", itemData.get("movid"));// 确定影片的id
			intent.putExtra("movieName", itemData.get("name"));
			intent.putExtra("cinid", cineid);
			intent.putExtra("cinAddress", activity.getIntent().getStringExtra(
					"cinAddress"));
			
			activity.startActivity(intent);


		} else {
			Intent intent = new Intent(activity, ChooseCinemaAndTimeActivity.class);
			intent.putExtra("movid", itemData.get("movid"));// 确定影片的id
			intent.putExtra("movieName", itemData.get("name"));
			
			activity.startActivity(intent);
		}
	}
}
