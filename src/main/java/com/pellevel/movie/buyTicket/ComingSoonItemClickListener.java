/*
 * Opens MovieDetailsActivity for the tapped coming-soon row, passing that movie's movid and name.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 本地化排行榜列表项的监听器
 *
 */
final class ComingSoonItemClickListener implements AdapterView.OnItemClickListener {

	private MovieRankingOrFutureActivity activity;

	/**
	 * 实例化
	 * @param host
	 */
	ComingSoonItemClickListener(final MovieRankingOrFutureActivity host) {
		this.activity = host;
	}

	/**
	 * position indexes willOnMovie's movie list directly, the same index the list adapter draws
	 * each row from, so the two must stay in step.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//获得影片ID
		String movid = activity.willOnMovie.getMovie().get(position).getMovid();

		//设置跳转
		Intent intent = new Intent();
		intent.putExtra("movid", movid);
		// The "flag" extra carries the movie name here.
		intent.putExtra("flag", activity.willOnMovie.getMovie().get(position).getName());
		intent.setClass(activity, MovieDetailsActivity.class);
		this.activity.startActivity(intent);
	}
}
