/*
 * First step of a password change. The reply to the initial request supplies a user token. That
 * token is combined with the login id and MD5 hex digests of the old and new passwords into a
 * change_pwd.do URL, which is handed to ChangePasswordResultTask. The three input fields are held
 * only so the result task can clear them after success.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.widget.EditText;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;
import com.pellevel.net.Md5Digest;
import com.pellevel.net.ServerUrls;

final class ChangePasswordTask extends BaseRequestTask {
  final ChangePasswordActivity activity;
  private String loginUid;
  private String oldPassword;
  private String newPassword;
  /**
   * Package-visible; ChangePasswordResultTask clears these three fields when the change succeeds.
   */
  final EditText oldPwdInput;
  final EditText newPwdInput;
  final EditText confirmPwdInput;

  ChangePasswordTask(final ChangePasswordActivity activity, final Activity context,
      final String method, final String urls[], final String loginUid, final String oldPassword,
      final String newPassword, final EditText oldPwdInput, final EditText newPwdInput,
      final EditText confirmPwdInput) {
    super(context, method, urls);
    this.activity = activity;
    this.loginUid = loginUid;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
    this.oldPwdInput = oldPwdInput;
    this.newPwdInput = newPwdInput;
    this.confirmPwdInput = confirmPwdInput;
  }

  @Override
  protected final void onResponse(String... datas) {
    try {
      StateBean jsondata = AppUtils.parseJson(datas[0], StateBean.class);
      String ut = jsondata.getUt();
      // Example: loginUid "42" and token "T" give ".../change_pwd.do?mid=42&pver=1&pwd=<md5 of
      // old>&newpwd=<md5 of new>&ut=T". The passwords travel only as their digests, and pver is
      // fixed at 1.
      String url = ServerUrls.wzUrl + "/change_pwd.do?" + "mid=" + loginUid + "&" + "pver=" + 1
          + "&pwd=" + Md5Digest.md5Hex(oldPassword) + "&newpwd=" + Md5Digest.md5Hex(newPassword)
          + "&ut=" + ut;
      new ChangePasswordResultTask(this, activity, "POST", url);
    } catch (Exception e) {
      // A parse failure or missing token ends here with a network-error alert, and no result task
      // is created.
      e.printStackTrace();
      AppUtils.showAlert(activity, "提示", "网络异常，请稍后重试！");
    }
  }
}
