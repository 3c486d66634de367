/*
 * Wraps a call to activity.requestData with the path and flag fixed at construction, so the call
 * can be posted and run later as a Runnable.
 */
package com.pellevel.activity;

final class JsDataLoader implements Runnable {
	private PellevelWebViewActivity activity;
	private String dataPath;
	private boolean cache;

	JsDataLoader(PellevelWebViewActivity activity, String dataPath, boolean cache) {
		this.activity = activity;
		this.dataPath = dataPath;
		this.cache = cache;
	}

	@Override
	public final void run() {
		activity.requestData(dataPath, cache);
	}
}
