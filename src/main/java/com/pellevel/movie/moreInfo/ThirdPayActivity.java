/*
 * Shows the payment page given in the "path" extra in a WebView with JavaScript enabled.
 * ThirdPayWebViewClient and ThirdPayChromeClient drive the page, and ThirdPayHandler shows or
 * hides a spinner dialog on MSG_SHOW and MSG_HIDE. Back steps through the WebView history before
 * finishing, while the left button finishes at once.
 */
package com.pellevel.movie.moreInfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

public class ThirdPayActivity extends BaseActivity {
  /**
   * Message codes matched by ThirdPayHandler's switch.
   */
  static final int MSG_HIDE = 1;
  static final int MSG_SHOW = 0;
  ProgressDialog progressDialog;
  WebView webView = null;
  /**
   * Created during field initialisation, so it is bound to the thread that constructs the
   * activity.
   */
  Handler handler = new ThirdPayHandler(this);

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.btn_left:
        progressDialog.dismiss();
        webView.clearHistory();
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // get url
    String url = getIntent().getStringExtra("path");
    String comfrom = getIntent().getStringExtra("comFrom");
    // Without a comFrom extra the left button becomes a "Done" (完成) button; with one, it stays as
    // BaseActivity set it.
    if (TextUtils.isEmpty(comfrom)) {
      setLeftTextString("完成");
      getLeftButton().setBackgroundResource(R.drawable.done_bt_selector);
    }
    webView = (WebView) findViewById(R.id.cm_unipay);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    // Must exist before the MSG_SHOW sent below is handled, and before either exit path dismisses
    // it.
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    webView.setWebViewClient(new ThirdPayWebViewClient(this));
    webView.setWebChromeClient(new ThirdPayChromeClient(this));
    webView.loadUrl(url);
    // The show request is queued rather than run here, so the dialog appears when the handler
    // processes the message after onCreate returns.
    handler.sendEmptyMessage(MSG_SHOW);
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Back is always consumed: it goes one page back while there is history, and otherwise closes
    // the dialog and finishes. Other keys return false and are left unhandled here.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        progressDialog.dismiss();
        webView.clearHistory();
        finish();
      }
      return true;
    }
    return false;
  }

}
