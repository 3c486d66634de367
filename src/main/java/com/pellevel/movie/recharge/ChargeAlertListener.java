/*
 * Button listener for the recharge error dialog: it dismisses that dialog, then has the owning
 * recharge activity switch back to the movie list.
 */
package com.pellevel.movie.recharge;

import android.content.DialogInterface;

final class ChargeAlertListener implements DialogInterface.OnClickListener {
	private ChargeChromeClient chargeChromeClient;
	
	ChargeAlertListener(ChargeChromeClient chargeChromeClient) {
		this.chargeChromeClient = chargeChromeClient;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		chargeChromeClient.activity.showMovieList();
	}
}
