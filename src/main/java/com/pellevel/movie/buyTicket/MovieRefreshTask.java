package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class MovieRefreshTask extends BaseRequestTask {

	private MovieListActivity activity;

	MovieRefreshTask(MovieListActivity activity, Activity context,
		String method, String... urls) {
	    super(context, method, urls);
	    this.activity = activity;
	}

	@Override
	protected final void onResponse(String... resultStrings) {
	    // The first result string is passed unparsed to parseMovieList. Any others are ignored.
	    activity.parseMovieList(resultStrings[0]);
	}
    }
