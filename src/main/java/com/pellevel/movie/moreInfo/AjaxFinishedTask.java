/*
 * Passes a response body into BindCreditCardActivity's WebView by calling the page's ajaxFinished
 * function with it, as AjaxCallbackTask does.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class AjaxFinishedTask extends BaseRequestTask {

    private BindCreditCardActivity activity;

    AjaxFinishedTask(final BindCreditCardActivity activity, final Activity context,
            final String method, final String... urls) {
        super(context, method, urls);
        this.activity = activity;
    }

    @Override
    protected final void onResponse(String... datas) {
        // The body is spliced in as a raw script argument, so a JSON object reaches ajaxFinished
        // as an object.
        String url = "javascript:ajaxFinished(" + datas[0] + ")";
        activity.webView.loadUrl(url);
    }

}
