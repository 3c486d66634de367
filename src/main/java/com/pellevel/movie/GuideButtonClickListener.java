/*
 * Click listener for the guide's continue button. It just delegates to GuideActivity.goToMain.
 */
package com.pellevel.movie;

import android.view.View;

final class GuideButtonClickListener implements View.OnClickListener {
	private GuideActivity activity;

	GuideButtonClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.goToMain();
	}
}
