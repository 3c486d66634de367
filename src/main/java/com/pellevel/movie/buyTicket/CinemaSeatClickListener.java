/*
 * Starts the seat screen for a clicked showtime. It reuses the activity's own intent, retargeted
 * at CinemaSeatActivity, and adds the cinema id, the given name, a price and an event id.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class CinemaSeatClickListener implements OnClickListener {

	private CinemaTimeTask owner;

	private String name;

	CinemaSeatClickListener(CinemaTimeTask owner, String name) {
	    this.owner = owner;
	    this.name = name;
	}

	@Override
	public final void onClick(View v) {
	    Intent intent = owner.activity.getIntent();
	    // A tag of "A1@35" gives eid "A1" and price "35"; a tag without "@" makes index 1 throw.
	    String tag = v.getTag().toString();
	    intent.setClass(owner.activity,CinemaSeatActivity.class);
	    intent.putExtra("cinid", owner.activity.cinemaId);
	    intent.putExtra("name", name);
	    intent.putExtra("price", tag.split("@")[1]);
	    intent.putExtra("eid", tag.split("@")[0]);

	    owner.activity.startActivity(intent);
	}

    }
