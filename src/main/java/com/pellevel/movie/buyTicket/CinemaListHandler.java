/*
 * Message handler for the cinema list screen: a MSG_LOAD_DATA message makes the activity show its
 * all-cinema dialog, and other message codes only reach the base Handler.
 */
package com.pellevel.movie.buyTicket;

import android.os.Handler;
import android.os.Message;

final class CinemaListHandler extends Handler {

	private ChooseCinemaListActivity activity;

	CinemaListHandler(ChooseCinemaListActivity activity) {
	    super();
	    this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
	    case ChooseCinemaListActivity.MSG_LOAD_DATA:
		activity.showAllCinemaDialog();
		break;
	    }
	    super.handleMessage(msg);
	}
    }
