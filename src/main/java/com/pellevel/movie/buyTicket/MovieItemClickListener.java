/*
 * Opens the movie details screen for a tapped list row, reading the movie from the activity's
 * hotMovieList at that row's position.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellevel.fgBean.MovieListBean;

final class MovieItemClickListener implements AdapterView.OnItemClickListener
	{
		private MovieRankingOrFutureActivity activity;
		MovieItemClickListener(MovieRankingOrFutureActivity parent)
		{
			this.activity=parent;
		}
		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			// position indexes hotMovieList directly, so the list must match what the adapter
			// shows.
			String movid = activity.hotMovieList.getMovie()
					.get(position).getMovid();
			Intent intent = new Intent();
			intent.putExtra("movid", movid);
			// The movie name is sent under the "flag" key.
			intent.putExtra("flag", activity.hotMovieList.getMovie().get(position).getName());
			intent.setClass(activity,
					MovieDetailsActivity.class);
			activity.startActivity(intent);
		}
	}
