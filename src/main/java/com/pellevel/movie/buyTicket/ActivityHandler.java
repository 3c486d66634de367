package com.pellevel.movie.buyTicket;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler 
{
	private CinemaAndTimeItemActivity activity;
	ActivityHandler(CinemaAndTimeItemActivity parent)
	{
		this.activity=parent;
	}
	@Override
	public final void handleMessage(Message msg) {
		// MSG_LOAD_CINEMAS reloads the activity's data; other codes only reach the base handler.
		switch (msg.what) {
		case CinemaAndTimeItemActivity.MSG_LOAD_CINEMAS:
			activity.loadData();
			break;
		}
		super.handleMessage(msg);
	}

}
