/*
 * Each click shows or hides CinemaSeatActivity's popupLayout and swaps confirmButton's background
 * between the down and up images to match.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

import com.pellevel.movie.R;

final class SeatLegendToggleListener implements View.OnClickListener {
	private CinemaSeatActivity activity;

	SeatLegendToggleListener(CinemaSeatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Set before every toggle, so both showing and hiding use the slide-down pair.
		activity.popupLayout.setAnimations(R.anim.sliddown_in, R.anim.sliddown_out);
		// isShown is also false while an ancestor is hidden, in which case a click shows the
		// popup.
		if (activity.popupLayout.isShown()) {
			activity.popupLayout.setVisibility(View.GONE);
			activity.confirmButton.setBackgroundResource(R.drawable.chooseseatdown_selected);
		} else {
			activity.popupLayout.setVisibility(View.VISIBLE);
			activity.confirmButton.setBackgroundResource(R.drawable.chooseseatup_selected);
		}
	}

}
