/*
 * Dialog button handler that only dismisses the dialog it belongs to, without changing any movie
 * list state.
 */
package com.pellevel.movie.buyTicket;

import android.content.DialogInterface;

final class MovieDialogCancelListener implements DialogInterface.OnClickListener {

    private MovieListActivity activity;

    MovieDialogCancelListener(MovieListActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
    }

}
