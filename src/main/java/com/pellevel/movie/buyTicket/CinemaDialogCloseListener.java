/*
 * Click handler that only dismisses the cinema activity's popup window; it reads no selection and
 * starts no request.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.view.View.OnClickListener;

final class CinemaDialogCloseListener implements OnClickListener {



	private ChooseCinemaListActivity activity;

	CinemaDialogCloseListener(ChooseCinemaListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    activity.popupWindow.dismiss();
	}

    }
