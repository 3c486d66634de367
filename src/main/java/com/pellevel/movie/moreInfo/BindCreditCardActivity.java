package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.pellevel.RequestSigner;
import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.share.ShareAddressActivity;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;
import java.util.HashMap;

public class BindCreditCardActivity extends BaseActivity {

	private static final int REQUEST_CODE_PAY = 0;
	private static final int REQUEST_CODE_BIND = 1;
	WebView webView = null;
	ProgressDialog progressDialog = null;
	String url = "";
	private String securityToken = "";
	/**
	 * The handler gets message 0 only on the direct-load path in onCreate.
	 */
	Handler handler = new BindCardHandler(this);

	/**
	 * Branches are tested in order, and some use contains while others use startsWith, so a link
	 * matching an earlier contains test never reaches a later branch. Every branch reads its query
	 * values from parameters, which is parsed once up front.
	 */
	public final void handleUrl(String url) {
		HashMap<String, String> parameters = AppUtil.parseQuery(url);

		if (url.contains("fgml://tel?")) {
			AppUtil.showCallDialog(this, parameters.get("mobile"));

		} else if (url.contains("fgml://showAlert?")) {
			AppUtils.showAlert(this, "提示", parameters.get("msg"));

		} else if (url.startsWith("fgml://pop")) {
			progressDialog.dismiss();
			webView.clearHistory();
			finish();

		} else if (url.startsWith("fgml://openPush?")) {
			// The target is kept in the url field so the login callback and the no-login path both
			// see the same target.
			this.url = parameters.get("url");
			String pageType = "0";
			try {
				// HashMap.get returns null for a missing key rather than throwing, so an absent
				// pageType leaves null here, and "1".equals(null) is false, which selects the else
				// branch.
				pageType = parameters.get("pageType");
			} catch (Exception e) {
				pageType = "0";
			}
			String userToken = "0";
			if ("1".equals(pageType)) {
				try {
					userToken = parameters.get("userToken");
				} catch (Exception e) {
					userToken = "0";
				}
				// A userToken of "1" means the page needs a fresh login first; the login URL is
				// built from the stored username and password, URL-encoded, and handed to the
				// callback object.
				if ("1".equals(userToken)) {
					String username = preferences.getString("username", "");
					String password = preferences.getString("password", "");

					String usernameUrl = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
							+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
					new ThirdPayTokenRetryCallback(this, this, "POST",
							usernameUrl);
				} else {
					// Without login, the payment page opens in ThirdPayActivity, and its return
					// under REQUEST_CODE_PAY triggers fgmlOnload in onActivityResult.
					Intent intent = new Intent();
					intent.putExtra("path", this.url);
					intent.setClass(this, ThirdPayActivity.class);
					startActivityForResult(intent, REQUEST_CODE_PAY);
					progressDialog.dismiss();
				}
			} else {
				try {
					userToken = parameters.get("userToken");
				} catch (Exception e) {
					userToken = "0";
				}
				if ("1".equals(userToken)) {
					String username = preferences.getString("username", "");
					String password = preferences.getString("password", "");

					String usernameUrl = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
							+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
					new ThirdPayTokenCallback(this, this, "POST", usernameUrl);
				} else {
					Intent intent = new Intent();
					intent.putExtra("path", this.url);
					intent.setClass(this, ThirdPayActivity.class);
					startActivityForResult(intent, REQUEST_CODE_PAY);
					progressDialog.dismiss();
				}
			}

		} else if (url.startsWith("fgml://open?")) {
			// The link must carry a url parameter, because the line after the userToken lookup
			// calls contains on this value.
			this.url = parameters.get("url");

			String userToken = "0";
			try {
				userToken = parameters.get("userToken");
			} catch (Exception e) {
				userToken = "0";
			}
			if (this.url.contains("couponList.p?")) {
				getLeftButton().setBackgroundResource(R.drawable.way_list_header_back);
				setLeftTextString("返回");
				// The "1" stored under goBackWeb marks that the coupon list was entered this way;
				// onClick writes "2" when stepping back from it.
				preferences.edit().putString("goBackWeb", "1").commit();
			}
			if ("1".equals(userToken)) {
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");

				String usernameUrl = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
						+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
				new BindUrlTokenCallback(this, this, "POST", usernameUrl);
			} else {
				postWithSession(this.url, null);
			}

		} else if (url.contains("fgml://openPresent?")) {
			this.url = parameters.get("url");
			String userToken = "0";
			try {
				userToken = parameters.get("userToken");
			} catch (Exception e) {
				userToken = "0";
			}
			if ("1".equals(userToken)) {
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");

				String usernameUrl = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
						+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
				// Unlike the other login branches, this callback also receives the parsed
				// parameters, so it can read values such as close itself.
				new GopreTokenCallback(this, this, "POST", new String[] {
						usernameUrl, }, parameters);
			} else {
				String close = "0";
				try {
					close = parameters.get("close");
				} catch (Exception e) {
					close = "0";
				}

				// A new instance of this same activity is started with whichActivity "Gopre",
				// which makes its onCreate load the path through postWithSession.
				Intent intent = new Intent();
				intent.putExtra("path", this.url);
				intent.putExtra("whichActivity", "Gopre");
				intent.setClass(this, BindCreditCardActivity.class);
				startActivityForResult(intent, REQUEST_CODE_PAY);
				progressDialog.dismiss();

				// With close "1", this instance finishes as soon as the child is launched.
				if ("1".equals(close)) {
					finish();
				}
			}

		} else if (url.startsWith("fgml://resetTitle?")) {
			setTitleText(parameters.get("title"));

		} else if (url.startsWith("fgml://openAjax?")) {
			String urlAjax = parameters.get("url");
			String userToken = "0";
			try {
				userToken = parameters.get("userToken");
			} catch (Exception e) {
				userToken = "0";
			}

			if ("1".equals(userToken)) {
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");

				String usernameUrl = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
						+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
				new CardBindStateTask(this, this, "POST", new String[] {
						usernameUrl, }, urlAjax);
			} else {
				CookieManager cookieManager = CookieManager.getInstance();
				String cookiestr = cookieManager.getCookie(urlAjax);

				StringBuilder sb = new StringBuilder();
				sb.append(";jsessionid=");
				sb.append(AppUtil.sessionId(cookiestr));
				String szJsessionId = sb.toString();
				sb.append("?");
				String Url = urlAjax.split("\\?")[0];
				sb.replace(0, sb.length(), Url);
				sb.append(szJsessionId);
				sb.append("?");
				urlAjax = urlAjax.contains("?") ? urlAjax.split("\\?")[1] : "";
				sb.append(urlAjax);
				urlAjax = sb.toString();

				new AjaxFinishedTask(this, this, "GET", urlAjax);
			}

		} else if (url.startsWith("fgml://shareBlog?")) {
			String content = parameters.get("message");
			Intent shareIntent = new Intent();
			shareIntent.putExtra("content", content);
			shareIntent.setClass(this, ShareAddressActivity.class);
			this.startActivity(shareIntent);
		}

		else if (url.startsWith("fgml://showMsgBeforeClose")) {
			String msg = parameters.get("msg");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg);
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new FinishActivityListener(
							BindCreditCardActivity.this));
			builder.create();
			builder.show();

		} else if (url.startsWith("http")) {
			// Server links to sysOrder.p step back in the WebView history instead of loading.
			if (url.contains("sysOrder.p?")) {
				webView.goBack();
			} else {
				postWithSession(url, null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAY) {
			// Returning from any child started with REQUEST_CODE_PAY calls the page's fgmlOnload
			// script so the page can refresh itself.
			webView.loadUrl("javascript:fgmlOnload()");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.btn_left: {
			// The header back is treated as a true back whenever the screen was opened with
			// flagFrom "bind" or its left label currently contains "返回". In that case it walks
			// back through WebView history and closes only when no history is left.
			String flagFrom = getIntent().getStringExtra("flagFrom");
			if ((flagFrom != null && flagFrom.equals("bind"))
					|| getLeftButton().getText().toString().contains("返回")) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					progressDialog.dismiss();
					webView.clearHistory();
					finish();
				}
			} else if (getTitleView().getText().toString().contains("您的优惠券")
					&& webView.canGoBack()) {
				// Stepping back from the coupon page records "2" under goBackWeb before
				// navigating.
				preferences.edit().putString("goBackWeb", "2").commit();
				webView.goBack();
			} else {
				progressDialog.dismiss();
				webView.clearHistory();
				finish();
			}
			break;
		}
		// 退出
		case R.id.btn_right: {
			progressDialog.dismiss();
			webView.clearHistory();
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = getIntent().getStringExtra("path");

		webView = (WebView) findViewById(R.id.WebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A fully transparent colour lets the layout behind the WebView show through.
		webView.setBackgroundColor(0x00000000);
		// Page scripts can call public methods of this activity through the "android" object.
		webView.addJavascriptInterface(this, "android");
		setupWebView(this.webView);

		// The signed token is URL-encoded once here because postWithSession appends it unchanged
		// as the st query value.
		securityToken = URLEncoder.encode(RequestSigner.sign());

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		String whichActivity = getIntent().getStringExtra("whichActivity");

		// A non-empty whichActivity, as set by the openPresent branch, sends the path through the
		// session-tagged request; otherwise the page is loaded as is and the handler is notified.
		if (!TextUtils.isEmpty(whichActivity)) {
			postWithSession(url, null);
		} else {
			webView.loadUrl(url);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * In every call in this class userToken is null, so the "&userToken=" suffix is not added.
	 */
	final void postWithSession(String url, String userToken) {
		// Non-server links leave the app, and the early return skips the session rewrite.
		if (!AppUtil.isServerUrl(url)) {	// other sites open in the browser, without the page bridge
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return;
		}
		try {
			CookieManager cookieManager = CookieManager.getInstance();
			String cookiestr = cookieManager.getCookie(url);
			StringBuilder sb = new StringBuilder();
			sb.append(";jsessionid=");
			sb.append(AppUtil.sessionId(cookiestr));
			String szJsessionId = sb.toString();
			sb.append("?");
			if (url.contains("?")) {
				String Url = url.split("\\?")[0];
				sb.replace(0, sb.length(), Url);
				sb.append(szJsessionId);
				sb.append("?");
				url = url.split("\\?")[1];
				sb.append(url);
				sb.append("&st=" + securityToken);
				url = sb.toString();
			} else {
				sb.replace(0, sb.length(), url);
				sb.append(szJsessionId);
				sb.append("?");
				url = sb.toString();
				sb.append("st=" + securityToken);
				url = sb.toString();
			}

			if (!TextUtils.isEmpty(userToken)) {
				url += "&userToken=" + userToken;
			}
			new LoadHtmlTask(this, this, "POST", url);
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(this, "提示", "网络异常，请稍后重试！");
		}
	}

	private void setupWebView(WebView webView) {
		webView.setWebViewClient(new BindCardWebViewClient(this));
		webView.setWebChromeClient(new BindCardChromeClient(this));
	}

	/**
	 * Text starting with "4" or "5", such as an HTTP error code, or containing the error markers,
	 * blanks the page and shows an alert whose button uses BindCardCloseListener.
	 */
	final void handleResponse(String content) {
		if (content.startsWith("4") || content.startsWith("5")
				|| content.contains("Glass") || content.contains("找不到网页")) {
			setTitleText("错误提示");
			webView.loadData("", "text/html", "UTF-8");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("网络连接异常，请稍候重试！");
			builder.setPositiveButton("确定", new BindCardCloseListener(BindCreditCardActivity.this));
			builder.create();
			builder.show();
		} else {
			String flagFrom = getIntent().getStringExtra("flagFrom");
			// The branches for flagFrom "bind", success text, coupon or prompt text, and
			// everything else each set a different title and header buttons. Only the last sets
			// the order-cancel left button, and only when no flagShow extra is present.
			if (flagFrom != null && flagFrom.equals("bind")) {
				setTitleText(content);
				getLeftButton().setBackgroundResource(
						R.drawable.way_list_header_back);
				setLeftTextString("返回");
			} else if (content.contains("成功")) {
				setTitleText(content);
				hideLeftButton();
				getRightButton().setBackgroundResource(
						R.drawable.way_list_header_exit);
				setRightTextString("完成");
			} else if (content.contains("您的优惠券") || content.contains("提示")) {
				setLeftTextString("返回");
				getLeftButton().setBackgroundResource(R.drawable.way_list_header_back);
				getTitleView().setTextSize(20);
				// For coupon or prompt pages the title comes from the loaded page rather than from
				// the response text.
				getTitleView().setText(webView.getTitle());
			} else {
				setTitleText(content);

				if (TextUtils.isEmpty(getIntent().getStringExtra("flagShow"))) {
					setLeftTextString("取消订单");
					getLeftButton().setBackgroundResource(R.drawable.pay_waiting_order_back);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back is routed through the header's left button so both follow the same
			// back-or-close rules; other keys report not handled.
			onClick(getLeftButton());
			return true;
		}
		return false;
	}
}
