package com.pellevel.movie.recharge;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellevel.RequestSigner;
import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.movie.moreInfo.BindCreditCardActivity;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 充值页面，在 WebView 中加载充值链接。
 */

public class MainChargeActivity extends BaseActivity {

	/**
	 * Codes for ChargeHandler: 0 shows the progress dialog and 1 dismisses it.
	 */
	static final int MSG_SHOW = 0;

	static final int MSG_DISMISS = 1;

	/**
	 * Package-private so the clients and tasks in this package can reach it; assigned in onCreate,
	 * so null before then.
	 */
	WebView webView = null;

	ProgressDialog progressDialog = null;

	/**
	 * Created with the activity, so it runs on that thread; the clients and ChargePostTask post
	 * MSG_SHOW or MSG_DISMISS here to drive progressDialog.
	 */
	Handler handler = new ChargeHandler(this);

	/**
	 * 返回到演出列表
	 */
	final void showMovieList() {
		// Dismissed first so the spinner is not left over the finished or replaced screen.
		progressDialog.dismiss();
		if (getParent() == null) {
			// opened on its own (from the user centre's recharge button): there is no tab host to return to
			finish();
			return;
		}

		// These views live in the parent's layout, so they are looked up on getParent() rather
		// than on this activity.
		LinearLayout linearLayout = (LinearLayout) getParent().findViewById(
				R.id.content_layout2);
		LinearLayout linearMenu = (LinearLayout) getParent().findViewById(
				R.id.menu_layout);
		Button mainTabMenu = (Button) getParent().findViewById(R.id.menu_tab2);

		linearLayout.removeAllViews();
		Intent intent = new Intent();
		intent.setClass(this, MovieListActivity.class);
		MainActivity.updateMenuIcons(linearMenu, mainTabMenu, this);
		ActivityGroup parentActivity = (ActivityGroup) getParent();
		LocalActivityManager manager = parentActivity.getLocalActivityManager();
		// The decor view of the started movie list activity is what fills the emptied content
		// area.
		Window window = manager.startActivity("buyticket", intent);
		linearLayout.addView(window.getDecorView());
	}

	/**
	 * 判断链接是否指向本应用的服务器
	 */
	private boolean isServerUrl(String url) {
		// Only hosts are compared, case-insensitively, against the hosts of the stored recharge
		// URL, baseUrl and payUrl; a URL with no host never matches.
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		// Null bases are skipped, and a base whose host parses to null never matches, since
		// equalsIgnoreCase(null) is false.
		String[] bases = { preferences.getString("recharhgeUrl", ""),
				ServerUrls.baseUrl, ServerUrls.payUrl };
		for (String base : bases) {
			if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 加载内容，并为链接添加JSessionId
	 * 
	 * @param url
	 * @param token
	 */
	final void loadWithSession(String url, String token) {
		// Foreign hosts get no session, signature or token and load straight in the WebView, with
		// the spinner shown until full progress.
		if (!isServerUrl(url)) {
			webView.loadUrl(url);
			handler.sendEmptyMessage(MSG_SHOW);
			return;
		}

		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);

		// The JSESSIONID cookie's value is the session id: "JSESSIONID=ABC; a=b" gives "ABC", no
		// cookie an empty id.
		String parms = ";jsessionid=" + AppUtil.sessionId(cookie) + "?";
		// Example: a/pay?x=1 becomes a/pay;jsessionid=ID?x=1&st=SIG, and a/pay becomes
		// a/pay;jsessionid=ID?st=SIG. Only the first two pieces of the split are kept, so text
		// after a second '?' is dropped.
		if (url.contains("?")) {
			String[] urlSs = url.split("\\?");

			url = urlSs[0] + parms + urlSs[1] + "&st="
					+ URLEncoder.encode(RequestSigner.sign());
		} else {
			url = url + parms + "st="
					+ URLEncoder.encode(RequestSigner.sign());
		}

		// A null or empty token adds nothing; otherwise it is appended unencoded after the
		// signature.
		if (!TextUtils.isEmpty(token)) {
			url += "&userToken=" + token;
		}

		// The response is shown through ChargePostTask.onResponse rather than by the WebView
		// fetching the URL itself.
		new ChargePostTask(this, this, "POST", url);
	}

	public final void handleUrl(String url) {
		// Parsed for every link, though only the openPush and open branches read it.
		HashMap<String, String> map = AppUtil.parseQuery(url);

		if (url.startsWith("fgml://showAlert?")) {
			String str = "";

			String[] arr = url.split("=");
			try {
				str = URLDecoder.decode(arr[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AppUtils.logException(e);
			}
			
			AppUtils.showAlert(this, "提示", str);
		} else if (url.startsWith("fgml://openPush?")) {
			// Unlike open, a missing url parameter still starts the activity, just with a null
			// path.
			url = map.get("url");

			Intent intent = new Intent();
			intent.putExtra("path", url);
			intent.putExtra("whichActivity", "charge");
			intent.setClass(this, BindCreditCardActivity.class);
			startActivity(intent);
		} else if (url.startsWith("fgml://open?") && map.get("url") != null) {
			url = map.get("url");

			// A missing userToken key yields null from map.get, which fails the "1" check just as
			// "0" would.
			String userToken = "0";
			try {
				userToken = map.get("userToken");
			} catch (Exception e) {
				// 不验证
			}

			// A token is fetched only for the app's own hosts; ChargeTokenTask then calls
			// loadWithSession with it.
			if ("1".equals(userToken) && url != null && isServerUrl(url)) {
				// 获取 UserToken
				new ChargeTokenTask(this, this, preferences, url);
			} else {
				loadWithSession(url, null);
			}
		} else if (url.contains("fgml://tel?")) {
			String[] arrs = url.split("=");
			String tel = arrs[1];

			AppUtil.showCallDialog(this, tel);
		} else {
			AppUtils.showAlert(this, "提示", "未发现可用链接\t！");
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An empty comFrom hides the button here but counts as present in onKeyDown, which only
		// checks for null.
		if (TextUtils.isEmpty(getIntent().getStringExtra("comFrom"))) {
			hideLeftButton();
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Both clients are attached here, before onResume makes the first load, so its title and
		// progress events reach them.
		webView.setWebViewClient(new ChargeWebViewClient(this));
		webView.setWebChromeClient(new ChargeChromeClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without comFrom switches the parent to the movie list and consumes the key. Back
		// with comFrom finishes the activity and returns false; other keys are left alone.
		String comFrom = getIntent().getStringExtra("comFrom");
		boolean isExit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && comFrom == null) {
			showMovieList();

			isExit = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return isExit;
	}

	@Override
	protected void onResume() {
		setTitleText("充值");

		webView.requestFocus();
		// Runs on every resume, including returns from screens this activity started, so whatever
		// page was open is replaced by the stored URL.
		String url = preferences.getString("recharhgeUrl", "");
		webView.loadUrl(url);

		// ChargeChromeClient posts MSG_DISMISS once progress reaches 100.
		handler.sendEmptyMessage(MSG_SHOW);

		super.onResume();
	}

}
