/*
 * Dialog button handler that only closes the dialog passed to it, leaving the movie list activity
 * untouched.
 */
package com.pellevel.movie.buyTicket;

import android.content.DialogInterface;

final class MovieDialogDismissListener implements DialogInterface.OnClickListener {

    private MovieListActivity activity;

    MovieDialogDismissListener(MovieListActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
    }

}
