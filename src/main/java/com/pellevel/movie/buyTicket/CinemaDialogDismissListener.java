/*
 * Click handler that closes the cinema activity's popup window and nothing else, leaving the
 * selected area and loaded list unchanged.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

final class CinemaDialogDismissListener implements OnClickListener {


	private ChooseCinemaListActivity activity;

	CinemaDialogDismissListener(ChooseCinemaListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    activity.popupWindow.dismiss();
	}

    }
