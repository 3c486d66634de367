/*
 * Gives the close button pressed and released images and closes the details screen when the finger
 * lifts.
 */
package com.pellevel.movie.buyTicket;

import android.view.MotionEvent;
import android.view.View;

import com.pellevel.movie.R;

/**
 * 关闭按钮事件监听器
 *
 */
final class CloseTouchListener implements View.OnTouchListener {
	private MovieDetailsActivity activity;

	/**
	 * 实例化
	 * @param host
	 */
	CloseTouchListener(final MovieDetailsActivity host) {
		this.activity = host;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.movie_close_down);
			this.activity.findViewById(R.id.line_detail).setBackgroundResource(
					R.drawable.line_shouqi);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.movie_close_up);
			this.activity.findViewById(R.id.line_detail).setBackgroundResource(
					R.drawable.movie_info_1);
			this.activity.finish();
		}
		// Returning false leaves the event unconsumed, so other handlers on the view still see it;
		// lifting the finger finishes the activity even if it has moved off the button.
		return false;
	}
}
