package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class MovieRefreshTask extends BaseRequestTask {

	private MovieListActivity activity;

	MovieRefreshTask(MovieListActivity activity, Activity context,
		String loadingMsg, String... processcodes) {
	    super(context, loadingMsg, processcodes);
	    this.activity = activity;
	}

	@Override
	protected final void onResult(String... resultStrings) {
	    // The first result string is passed unparsed to saveMovies. Any others are ignored.
	    activity.saveMovies(resultStrings[0]);
	}
    }
