/*
 * Feedback form. The send button validates the feedback and contact fields and, if they pass,
 * builds a releaseFeedBack.do URL and creates a FeedbackTask, which reports back through
 * showMessage and clears the fields. The contact row is hidden at creation for logged-in users,
 * and validation branches on whether that row is showing. Both EditText fields are looked up on
 * each send before submitFeedback runs, which is what lets submitFeedback and FeedbackTask use
 * them.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SuggestActivity extends BaseActivity {
  private LinearLayout contactLayout = null;
  /**
   * Package-visible for FeedbackTask; null until the first send.
   */
  EditText feedbackInput = null;
  EditText contactInput = null;

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
    // 提交按钮
      case R.id.btn_right: {
        String username = preferences.getString("username", "");
        feedbackInput = (EditText) findViewById(R.id.mi_feect_edit);
        contactInput = (EditText) findViewById(R.id.mi_feect_email);
        String feedback = feedbackInput.getText().toString();
        // Only the contact is trimmed; the feedback length check sees the untrimmed text.
        String contact = contactInput.getText().toString().trim();
        // With the contact row showing, the checks run in order: feedback non-empty, contact
        // non-empty, then contact must match an email or phone format. Each failure shows its own
        // message.
        if (contactLayout.isShown()) {
          if (feedback.length() > 0) {
            if (contact.length() > 0) {
              if (AppUtil.isValidEmail(contact) || AppUtil.isValidPhone(contact)) {
                submitFeedback(username, feedback);
              } else {
                showMessage("联系方式格式不正确！");
              }
            } else {
              showMessage("联系邮箱或手机号不能为空！");
            }
          } else {
            showMessage("您反馈的意见信息不能为空！");
          }
        } else {
          // With the row hidden, a stored username alone is enough. Without one, a valid contact
          // is still required; for example, username "" with contact "abc" gets the format
          // message.
          if (feedback.length() > 0) {
            if (username.length() > 0) {
              submitFeedback(username, feedback);
            } else {
              if (contact.length() > 0) {
                if (AppUtil.isValidEmail(contact) || AppUtil.isValidPhone(contact)) {
                  submitFeedback(username, feedback);
                } else {
                  showMessage("联系方式格式不正确！");
                }
              } else {
                showMessage("请输入您的联系方式！");
              }
            }
          } else {
            showMessage("您反馈的意见信息不能为空！");
          }
        }
        break;
      }
    }
    super.onClick(view);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getRightButton().setBackgroundResource(R.drawable.mi_submit_btn_selector);
    setRightTextString("发送");
    setTitleRes(R.string.feedback_suggest);
    contactLayout = (LinearLayout) findViewById(R.id.mi_feect_email_layout);
    if (preferences.getBoolean("isLogin", false) == true) {
      contactLayout.setVisibility(View.GONE);
    }
    // Opens the soft keyboard when the screen appears.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  final void showMessage(final String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(msg);
    builder.setTitle("提示");
    builder.setPositiveButton("确定", new SuggestDismissListener(this));
    builder.create();
    builder.show();
  }

  /**
   * mid is the stored username, or "" when none is stored. All three values are URL-encoded as
   * UTF-8, and the contact is re-read from its field and trimmed.
   */
  private void submitFeedback(final String mid, final String feebackStr) {
    String url = "";
    try {
      url = ServerUrls.wzUrl + "/releaseFeedBack.do?" + "mid="
          + URLEncoder.encode(mid, "utf-8") + "&content="
          + URLEncoder.encode(feebackStr, "utf-8") + "&contact="
          + URLEncoder.encode(contactInput.getText().toString().trim(), "utf-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is always supported by the Java platform, so this path is not expected to run. If it
      // did, url would stay "".
      AppUtils.logException(e);
    }
    new FeedbackTask(this, this, "POST", url);
  }
}
