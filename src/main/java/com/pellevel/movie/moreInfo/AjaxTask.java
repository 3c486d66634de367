/*
 * Feeds the first response of the request to the given WebView's page.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.webkit.WebView;

import com.pellevel.BaseRequestTask;

/**
 * Hands the ajax answer to the page's ajaxFinished script.
 */
final class AjaxTask extends BaseRequestTask {
	private WebView view;

	AjaxTask(GoPresentActivity activity, Activity context, String method, String[] urls, WebView view) {
		super(context, method, urls);
		this.view = view;
	}

	@Override
	protected final void onResponse(String... datas) {
		// The response goes in unquoted as the argument, so it must itself be a JavaScript
		// expression, such as a JSON object.
		view.loadUrl("javascript:ajaxFinished(" + datas[0] + ")");
	}
}
