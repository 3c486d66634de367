/*
 * Request task that hands a response to the web page: the first response string is stored in the
 * activity's shared data cache under the page URL and passed to the page's setData function.
 */
package com.pellevel.activity;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class JsDataRequest extends BaseRequestTask {

	private final String pageUrl;
	private PellevelWebViewActivity webActivity;

	JsDataRequest(PellevelWebViewActivity webActivity, Activity activity, String method, String[] paramValues, String pageUrl) {
		super(activity, method, paramValues);
		this.webActivity = webActivity;
		this.pageUrl = pageUrl;
	}

	@Override
	protected final void onResponse(String... responseDataArray) {
		// A null or empty response leaves both cache and page unchanged.
		if (responseDataArray != null && responseDataArray.length > 0) {
			webActivity.dataCache.put(pageUrl, responseDataArray[0]);
			webActivity.webView.loadUrl(PellevelWebViewActivity.setDataCall(responseDataArray[0]));
		}
	}
}
