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
		// Message what 0 reloads the activity's data; other codes only reach the base handler.
		switch (msg.what) {
		case 0:
			activity.loadData();
			break;
		}
		super.handleMessage(msg);
	}

}
