/*
 * Puts a fetched HTML body into BindCreditCardActivity's WebView and raises the loading dialog.
 * BindCardChromeClient hides that dialog once progress reaches 100.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class LoadHtmlTask extends BaseRequestTask {
  private BindCreditCardActivity activity;

  LoadHtmlTask(final BindCreditCardActivity activity, final Activity context, final String method,
      final String... urls) {
    super(context, method, urls);
    this.activity = activity;
  }

  @Override
  protected final void onResponse(String... datas) {
    // The HTML is given directly as data with no base URL, so nothing is fetched for the page
    // itself.
    activity.webView.loadDataWithBaseURL(null, datas[0], "text/html", "utf-8", null);
    // 0 shows the loading dialog
    activity.handler.sendEmptyMessage(0);
  }
}
