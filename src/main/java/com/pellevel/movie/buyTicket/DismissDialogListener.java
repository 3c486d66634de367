/*
 * Closes the activity's area popup on click; if areaPopup is null, the click throws
 * NullPointerException.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener 
{
	private CinemaAndTimeItemActivity activity;
	DismissDialogListener(CinemaAndTimeItemActivity parent)
	{
		this.activity=parent;
	}
	
	@Override
	public final void onClick(View view) {
		activity.areaPopup.dismiss();
	}

}
