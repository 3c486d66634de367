package com.pellevel.movie.moreInfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pellevel.AppUtils;
import com.pellevel.RequestSigner;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does the web view's part for the tests of the web pages (a WebView loads nothing under Robolectric),
 * and the session a page flow starts from.
 */
public final class WebPages {

	/** The session cookie the first page of the site sets. */
	public static void session(String url) {
		CookieManager.getInstance().setCookie(url, "JSESSIONID=s42");
	}

	/** The title of the page the view was last told to load by URL, fetched as the WebView would. */
	public static String titleOfUrl(WebView view) throws IOException {
		String url = shadowOf(view).getLastLoadedUrl();
		return title(new String(AppUtils.readBytes(RequestSigner.requestStream(null, url, "GET")), "UTF-8"));
	}

	/** The title of the HTML the view was last given as data. */
	public static String titleOfData(WebView view) {
		return title(shadowOf(view).getLastLoadDataWithBaseURL().data);
	}

	/** The page reports its title and the end of loading to the app's chrome client. */
	public static void loaded(WebView view, String title) {
		WebChromeClient client = shadowOf(view).getWebChromeClient();
		client.onReceivedTitle(view, title);
		client.onProgressChanged(view, 100);
	}

	/** The user follows a link of the page. */
	public static void follow(WebView view, String url) {
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** The message of the latest alert dialog, null when it is not showing. */
	public static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	private static String title(String html) {
		Matcher m = Pattern.compile("<title>(.*)</title>").matcher(html);
		return m.find() ? m.group(1) : "";
	}
}
