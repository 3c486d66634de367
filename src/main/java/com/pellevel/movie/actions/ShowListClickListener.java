/*
 * Dismisses the error dialog opened by ChromeClient, then leaves the web page through the
 * activity's showMovieList.
 */
package com.pellevel.movie.actions;

import android.content.DialogInterface;

final class ShowListClickListener implements DialogInterface.OnClickListener {

	private ChromeClient chromeClient;

	ShowListClickListener(ChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		chromeClient.activity.showMovieList();
	}
}
