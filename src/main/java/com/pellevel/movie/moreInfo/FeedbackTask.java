/*
 * Reports the server's reply to a feedback submission from SuggestActivity. Both outcomes show the
 * server message, and only code "0000" also clears the feedback and contact fields.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class FeedbackTask extends BaseRequestTask {
  private SuggestActivity activity;

  FeedbackTask(final SuggestActivity activity, final Activity context, final String method,
      final String... urls) {
    super(context, method, urls);
    this.activity = activity;
  }

  @Override
  protected final void onResponse(String... datas) {
    // A parse failure is not caught in this method. The try below only guards reading the state,
    // and if that fails both strings stay empty.
    StateBean jsondata = AppUtils.parseJson(datas[0], StateBean.class);
    String respcode = "";
    String respmsg = "";
    try {
      respcode = jsondata.getState().getRespCode();
      respmsg = jsondata.getState().getRespMsg();
    } catch (Exception e) {
      AppUtils.logException(e);
    }
    if ("0000".equals(respcode)) {
      activity.showMessage(respmsg);
      activity.feedbackInput.setText("");
      activity.contactInput.setText("");
    } else {
      activity.showMessage(respmsg);
    }
  }
}
