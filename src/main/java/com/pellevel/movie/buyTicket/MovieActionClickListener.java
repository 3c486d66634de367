/*
 * On click, shows AppUtil's call dialog on the booking task's activity, passing the text given at
 * construction.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

import com.pellevel.net.AppUtil;

final class MovieActionClickListener implements View.OnClickListener 
{
	private String text;
	private CinemaDetailTask booking;
	MovieActionClickListener(CinemaDetailTask parent,String text)
	{
		this.booking=parent;
		this.text=text;
	}
	@Override
	public final void onClick(View view) {
		AppUtil.showCallDialog(booking.activity, text);
	}

}
