/*
 * Turns a tap on a cinema row into a return to MainActivity carrying that cinema's id, name and
 * address, then closes the list activity held by the given CinemaListLoader.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellevel.movie.MainActivity;

import java.util.HashMap;

final class CinemaItemClickListener implements AdapterView.OnItemClickListener {

	private CinemaListLoader holder;

	CinemaItemClickListener(CinemaListLoader holder) {
		this.holder = holder;
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Each row must be a HashMap<String, String> with "cinid", "name" and "address" keys, or
		// this cast fails.
		HashMap<String, String> data = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		// 将列表中的数据进行传递
		Intent intent = new Intent(holder.activity, MainActivity.class);
		// CLEAR_TOP reuses an existing MainActivity and drops the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cinid", data.get("cinid"));
		intent.putExtra("cinName", data.get("name"));
		intent.putExtra("cinAddress", data.get("address"));
		holder.activity.startActivity(intent);
		holder.activity.finish();
	}

}
