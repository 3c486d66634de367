/*
 * Runs a BaseRequestTask's URLs one at a time on a pool thread through fetch, then hands the
 * index-matched array, null where a URL failed, to deliver on the UI thread.
 */
package com.pellevel;

import android.os.AsyncTask;

final class RequestRunner extends AsyncTask<String, Void, String[]> {
	private final BaseRequestTask task;

	RequestRunner(BaseRequestTask task) {
		this.task = task;
	}

	@Override
	protected String[] doInBackground(String... urls) {
		String[] responses = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			responses[i] = task.fetch(urls[i]);
		}
		return responses;
	}

	@Override
	protected void onPostExecute(String[] responses) {
		task.deliver(responses);
	}
}
