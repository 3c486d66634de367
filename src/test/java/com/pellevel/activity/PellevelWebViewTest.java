package com.pellevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PellevelWebViewTest {

	// as the page's JS calls android.loadData(path, cache): on another thread
	private static void callFromPage(PellevelWebViewActivity page, String path, boolean cache) throws InterruptedException {
		Thread js = new Thread(() -> ((PellevelWebViewActivity) shadowOf(page.webView).getJavascriptInterface("android")).loadData(path, cache));
		js.start();
		js.join();
	}

	@Test
	public void showsTheShippedPageAndTheBridgeHandsItTheDataOnceFetched() throws Exception {
		BackendServer backend = Host.backend();
		PellevelWebViewActivity page = Robolectric.buildActivity(PellevelWebViewActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.pellevelWeb));
		assertEquals("file:///android_asset/webHtml.html", web.getLastLoadedUrl());
		InputStream asset = page.getAssets().open("webHtml.html");
		assertTrue(new String(asset.readAllBytes(), "UTF-8").contains("function setData("));

		String path = ServerUrls.wzUrl + "/funguideActivity.do?method=news";
		String expected = "javascript:setData(\"{\\\"state\\\":{\\\"respCode\\\":\\\"0000\\\",\\\"respMsg\\\":\\\"新用户注册即送5元观影代金券,详情请到活动页查看!\\\"}}\")";
		callFromPage(page, path, true);
		Host.waitFor(() -> expected.equals(web.getLastLoadedUrl()));
		List<String> sent = backend.requests();
		assertEquals("GET /wzapi/funguideActivity.do?method=news", sent.get(sent.size() - 1));

		page.webView.loadUrl("about:blank");	// marks the last load
		backend.data().getAsJsonObject("notice").addProperty("text", "'活动'已更新 100%");
		callFromPage(page, path, true);	// cached: no request
		Host.waitFor(() -> expected.equals(web.getLastLoadedUrl()));
		assertEquals(sent.size(), backend.requests().size());
		callFromPage(page, path, false);	// quotes and '%' stay inside the script's string
		Host.waitFor(() -> web.getLastLoadedUrl().contains("\\u0027活动\\u0027已更新 100\\u0025"));

		// a link to another site opens in the browser, not in the view with the bridge
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://news.example/a.html");
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
		assertEquals("http://news.example/a.html", shadowOf(page).getNextStartedActivity().getDataString());
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, path);
		assertEquals(path, web.getLastLoadedUrl());
	}
}
