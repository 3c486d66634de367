/*
 * Opens the video player for the movie's trailer when the trailer button is clicked.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

/**
 * 预告片按钮事件处理点击时间监听器
 *
 */
final class TrailerClickListener implements android.view.View.OnClickListener {
	private MovieDetailsActivity activity;

	/**
	 * 实例化
	 * @param host
	 */
	TrailerClickListener(final MovieDetailsActivity host) {
		this.activity = host;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// MovieDetailHandler fills label only when the reply has a non-empty trailer address.
		intent.putExtra("trailor", this.activity.label);
		this.activity.startActivity(intent.setClass(this.activity, PlayVideoActivity.class));
	}
}
