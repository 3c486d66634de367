/*
 * Dialog button handler that dismisses the dialog, then replays a click on the activity's left
 * button through the activity's own onClick handler.
 */
package com.pellevel.movie.buyTicket;

import android.content.DialogInterface;

final class MovieDialogConfirmListener implements DialogInterface.OnClickListener {

    private MovieListActivity activity;

    MovieDialogConfirmListener(MovieListActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	activity.onClick(activity.getLeftButton());
    }

}
