/*
 * Closes the cinema map activity on click, returning to the screen below it.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private CiemaMapActivity activity;

	FinishClickListener(CiemaMapActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}

}
