package com.pellevel.movie.actions;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellevel.AppUtils;
import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MainActionsActivity extends BaseActivity {

	/**
	 * Message codes that ActivityHandler switches on. Values other than these two are ignored
	 * there.
	 */
	static final int MSG_SHOW_DIALOG = 0;
	static final int MSG_HIDE_DIALOG = 1;

	/**
	 * Empty until the server answers. onResume repeats the request on each resume while the value
	 * is still empty, and isServiceHost also accepts this page's host.
	 */
	String activeUrl = "";
	WebView webView = null;
	ProgressDialog dialog = null;
	Handler handler = new ActivityHandler(this);

	private void requestActiveUrl() {
		String url = ServerUrls.wzUrl + "/funguideActivity.do?method=getActivityByPla";
		new ActiveUrlRequest(this, this, "POST", url);
	}

	/**
	 * Returns true when the URL's host matches, ignoring case, the host of ServerUrls.wzUrl or of
	 * activeUrl. A URL with no host never matches, and neither does an empty activeUrl.
	 */
	private boolean isServiceHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		if (ServerUrls.wzUrl != null && host.equalsIgnoreCase(Uri.parse(ServerUrls.wzUrl).getHost())) {
			return true;
		}
		return !TextUtils.isEmpty(activeUrl) && host.equalsIgnoreCase(Uri.parse(activeUrl).getHost());
	}

	/**
	 * Leaves the web page. Inside a tab host, it clears the parent's content area, marks the
	 * second footer tab as selected and embeds MovieListActivity under the id "buyticket".
	 */
	final void showMovieList() {
		dialog.dismiss();
		if (getParent() == null) {
			// started on its own (MovieRootActivity): there is no tab host to switch, so leave the page
			finish();
			return;
		}
		LinearLayout contentLayout = (LinearLayout) getParent().findViewById(R.id.content_layout2);
		LinearLayout tabLayout = (LinearLayout) getParent().findViewById(R.id.menu_layout);
		Button footButton = (Button) getParent().findViewById(R.id.menu_tab2);
		contentLayout.removeAllViews();
		Intent intent = new Intent();
		intent.setClass(this, MovieListActivity.class);
		MainActivity.updateMenuIcons(tabLayout, footButton, this);
		contentLayout.addView(((ActivityGroup) getParent()).getLocalActivityManager()
				.startActivity("buyticket", intent).getDecorView());
	}

	public final void handleUrl(WebView view, String url) {
		if (url.startsWith("fgml://showAlert?")) {
			String content = url.split("=")[1];
			try {
				content = URLDecoder.decode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AppUtils.logException(e);
				content = "";
			}
			AppUtils.showAlert(this, "提示", content);
		} else if (url.startsWith("fgml://tel?")) {
			AppUtil.showCallDialog(this, url.split("=")[1]);
		} else if (URLUtil.isNetworkUrl(url)) {
			if (isServiceHost(url)) {
				if (url.contains("?")) {
					url = url + "&" + RequestSigner.sign() + "&st=" + URLEncoder.encode(RequestSigner.sign());
				} else {
					url = url + "?" + RequestSigner.sign() + "&st=" + URLEncoder.encode(RequestSigner.sign());
				}
			}
			view.loadUrl(url);
			// The dialog opens for each network load. It closes when ChromeClient reports progress
			// 100, or when showMovieList runs.
			handler.sendEmptyMessage(MSG_SHOW_DIALOG);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideLeftButton();
		webView = (WebView) findViewById(R.id.joinUsWebView);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Both clients call back into this activity: WebClient sends link clicks to handleUrl, and
		// ChromeClient drives the dialog and the title.
		webView.setWebViewClient(new WebClient(this));
		webView.setWebChromeClient(new ChromeClient(this));
		// The dialog must exist before any handler message or key press arrives, since both use it
		// without a null check.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// any key press leaves this page for the movie list
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Returning true only for ACTION_DOWN. Every other event returns false and is not
			// consumed here.
			showMovieList();
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		webView.requestFocus();
		// Once activeUrl is set, resuming keeps the current page instead of asking the server
		// again.
		if (TextUtils.isEmpty(activeUrl)) {
			String url = ServerUrls.wzUrl + "/funguideActivity.do?method=getActivityByPla";
			new ActiveUrlRequest(this, this, "POST", url);
		}
		super.onResume();
	}
}
