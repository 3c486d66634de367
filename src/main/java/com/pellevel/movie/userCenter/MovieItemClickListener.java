/*
 * Opens MovieDetailsActivity for the tapped row, passing the row's movid and passing its name
 * under the extra key "flag".
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellevel.movie.buyTicket.MovieDetailsActivity;

final class MovieItemClickListener implements AdapterView.OnItemClickListener {

	// ListView刷新任务
	private MyCenterDetailsLoadTask owner;
	private MyCenterAdapter adapter;

	/**
	 * @param owner
	 *            ListView刷新任务
	 * @param adapter
	 *            ListView的适配器
	 */
	MovieItemClickListener(MyCenterDetailsLoadTask owner,
			MyCenterAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Both values come from the adapter's map for this position; a missing key yields a null
		// extra rather than an error.
		String movid = (String) adapter.getItem(position).get("movid");
		String movieName = (String) adapter.getItem(position).get("name");
		Intent intent = new Intent();
		intent.putExtra("movid", movid);
		intent.putExtra("flag", movieName);
		intent.setClass(owner.activity, MovieDetailsActivity.class);
		owner.activity.startActivity(intent);
	}

}
