/*
 * Screen that shows a web page inside the base layout and serves data to it. onCreate finds the
 * "pellevelWeb" view, enables JavaScript, exposes this activity to scripts as "android" and loads
 * the "path" extra or a bundled page. A script calls loadData; the data comes from the static
 * dataCache or from a JsDataRequest, and setDataCall turns it into a javascript: URL that calls
 * setData.
 */
package com.pellevel.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;

public class PellevelWebViewActivity extends BaseActivity {
	WebView webView;
	ProgressDialog progressDialog;
	/**
	 * Shared by all instances and keyed by data path; JsDataRequest fills it.
	 */
	static HashMap<String, String> dataCache = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because it inflates the layout that contains the web view.
		super.onCreate(savedInstanceState);
		String webPath = getIntent().getStringExtra("path");
		webView = (WebView) findViewById(getResourceId(this.getPackageName() + ".R$id", "pellevelWeb"));
		webView.addJavascriptInterface(this, "android");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new PellevelChromeClient(this));
		webView.setWebViewClient(new PellevelWebClient(this));
		if (webPath == null) {
			webView.loadUrl("file:///android_asset/webHtml.html");
		} else {
			webView.loadUrl(webPath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.requestFocus();
	}
	
	@Override
	public void onClick(View view) {
		// When the id matches "leftButton", the page goes back in its history; other clicks go to
		// the base handler.
		if (view.getId() == getResourceId(this.getPackageName() + ".R$id", "leftButton")) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else {
			super.onClick(view);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history before it leaves the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// the page's data bridge: a JS call arrives on a background thread, the request goes from the UI thread
	@JavascriptInterface
	public void loadData(String dataPath, boolean cache) {
		runOnUiThread(new JsDataLoader(this, dataPath, cache));
	}

	void requestData(final String dataPath, boolean cache) {
		// Cached data is used only when the caller asks for it and an entry exists; otherwise a
		// new GET is sent with dataPath as both its parameter and the cache key.
		if (dataCache.get(dataPath) != null && cache) {
			webView.loadUrl(setDataCall(dataCache.get(dataPath)));
		} else {
			new JsDataRequest(this, this, "GET", new String[] { dataPath }, dataPath);
		}
	}

	// the data as a JS string literal; '%' too, as a javascript: URL is percent-decoded before it runs
	static String setDataCall(String data) {
		return "javascript:setData(" + new Gson().toJson(data).replace("%", "\\u0025") + ")";
	}
}
