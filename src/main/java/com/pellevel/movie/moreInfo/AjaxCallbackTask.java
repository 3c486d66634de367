/*
 * Passes the body of a follow-up request started by CardBindStateTask into the bind-card page by
 * calling the page's ajaxFinished function.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.BaseRequestTask;

final class AjaxCallbackTask extends BaseRequestTask {
  private CardBindStateTask parentTask;

  AjaxCallbackTask(final CardBindStateTask parentTask, final Activity context, final String method,
      final String... urls) {
    super(context, method, urls);
    this.parentTask = parentTask;
  }

  @Override
  protected final void onResponse(String... datas) {
    // datas[0] goes in unquoted, so it must be a valid script expression: a body of {"a":1} yields
    // javascript:ajaxFinished({"a":1}).
    String url = "javascript:ajaxFinished(" + datas[0] + ")";
    parentTask.activity.webView.loadUrl(url);
  }

}
