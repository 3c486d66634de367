/*
 * The "more" tab screen. Each menu row starts another screen, and the two card-query rows send a
 * request to the unipay creditcard_by_mobile endpoint using the stored username as the mobile
 * number. The account row group is shown only while preferences say the user is logged in, and
 * this is checked on every resume. The app's version name is read once at creation and handed to
 * the about screen.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.GuideActivity;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

public class MainMoreInfoActivity extends BaseActivity {
  private PackageInfo packageInfo = null;
  /**
   * Filled in onCreate from the package info and passed to HelpAboutActivity as the "ver" extra.
   */
  private String appVersion = "";
  private LinearLayout accountLayout = null;

  @Override
  public void onClick(final View view) {
    // Declare an intent.
    Intent intent = new Intent();
    switch (view.getId()) {
    // 修改密码
      case R.id.mi_setting_psw:
        intent.setClass(this, ChangePasswordActivity.class);
        startActivity(intent);
        break; // 意见反馈
      case R.id.mi_setting_feedback:
        intent.setClass(this, SuggestActivity.class);
        startActivity(intent);
        break; // 电影帮助
      case R.id.mi_movie_help:
        intent.setClass(this, GuideActivity.class);
        intent.putExtra("class", "moinfo");
        startActivity(intent);
        break; // 关于好帮手
      case R.id.mi_help:
        intent.setClass(this, HelpAboutActivity.class);
        intent.putExtra("ver", appVersion);
        startActivity(intent);
        break; // 购买帮助
      case R.id.mi_check_update:
        // The sign() output appears raw right after "?" and again URL-encoded as the st value.
        String url = ServerUrls.payViewUrl
            + "/buyHelpPage.p?"
            + RequestSigner.sign()
            + "&actionType=buyHelp&comeFrom=android&st="
            + URLEncoder.encode(RequestSigner.sign());
        // The help page opens in BindCreditCardActivity, which reads the URL from "path" and gets
        // "help" as flagShow.
        intent.putExtra("path", url);
        intent.putExtra("flagShow", "help");
        intent.setClass(this, BindCreditCardActivity.class);
        startActivity(intent);
        break;
      case R.id.cm_banking_payment: // 已登录时按手机号查询信用卡
        String loginUid = preferences.getString("loginUid", "");
        String username = preferences.getString("username", "");
        String pwd = preferences.getString("password", "");
        // All three stored values must be non-empty. If any is missing, for example loginUid "",
        // the click sends nothing and only super.onClick runs.
        if (loginUid.length() > 0 && username.length() > 0 && pwd.length() > 0) {
          // The username goes into the query unencoded.
          String request_url = ServerUrls.unipayUrl
              + "/users/creditcard_by_mobile.json?mobile=" + username;
          System.out.println(request_url);
          // The intent has no target class set here; it is passed along for the callback to use.
          new CardBindStateCallback(this, this, "POST", new String[] { request_url }, loginUid,
              username, intent);
        }
        break; // 按手机号查询信用卡
      case R.id.btn_off:
        // Unlike the case above, there is no login check here, so an empty username yields a URL
        // ending in "mobile=".
        username = preferences.getString("username", "");
        String request_url = ServerUrls.unipayUrl
            + "/users/creditcard_by_mobile.json?mobile=" + username;
        new CardBindDialogCallback(this, this, "POST", request_url);
        break;
    }
    // Runs after every case, including ids no case matches.
    super.onClick(view);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(getString(R.string.home_page_nav_more));
    hideLeftButton();
    PackageManager pm = getPackageManager();
    accountLayout = (LinearLayout) findViewById(R.id.ma_account_setting_psw_layout);
    try {
      // Flag 0 asks for no extra package details; only versionName is used.
      packageInfo = pm.getPackageInfo(getPackageName(), 0);
  } catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
  }
    appVersion = packageInfo.versionName;
  }

  @Override
  protected void onResume() {
    // Checked on every resume, so a login or logout made on another screen shows as soon as this
    // screen returns.
    if (preferences.getBoolean("isLogin", false) == false) {
      accountLayout.setVisibility(View.GONE);
    } else {
      accountLayout.setVisibility(View.VISIBLE);
    }
    super.onResume();
  }

  private void showMessage(final String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(msg);
    builder.setTitle("提示");
    builder.setPositiveButton("确定", new MainMoreInfoDismissListener(this));
    builder.create();
    builder.show();
  }

  /**
   * Builds the same query as the btn_off case and sends it through CardBindDialogCallback.
   */
  private void requestBoundCards() {
    String username = preferences.getString("username", "");
    String request_url = ServerUrls.unipayUrl
        + "/users/creditcard_by_mobile.json?mobile=" + username;
    new CardBindDialogCallback(this, this, "POST", request_url);
  }
}
