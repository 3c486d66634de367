package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GoPresentTest {

	// the page as the app starts it, its session cookie set as the page would
	private static GoPresentActivity present(String path, String session) {
		// Must come before the activity is built; its value ends up as the ;jsessionid= segment of
		// the posted path.
		CookieManager.getInstance().setCookie(path, "JSESSIONID=" + session);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoPresentActivity.class).putExtra("path", path);
		GoPresentActivity page = Robolectric.buildActivity(GoPresentActivity.class, intent).setup().get();
		// The post runs off the main thread, so this polls until the answer has been handed to the
		// view as data.
		Host.waitFor(() -> shadowOf(page.wv).getLastLoadDataWithBaseURL() != null);
		return page;
	}

	private static String last(List<String> requests) {
		return requests.get(requests.size() - 1);
	}

	@Test
	public void postsThePathInTheSessionShowsTheAnswerAndItsTitleStylesTheBar() throws Exception {
		BackendServer backend = Host.backend();
		GoPresentActivity page = present(ServerUrls.payViewUrl + "/present.p?mobile=13800000000", "s1");
		// The query of the path becomes the POST body, and a signed st parameter is appended; its
		// value starts with appkey%3D, the URL-encoded appkey=.
		assertTrue(last(backend.requests()).startsWith("POST /webview/pay/present.p;jsessionid=s1 mobile=13800000000&st=appkey%3D"));
		ShadowWebView web = shadowOf(page.wv);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<title>领取成功</title>"));
		// The progress dialog stays up until the page reports it has finished loading.
		assertTrue(page.pd.isShowing());

		// what the WebView would report: loaded, and the page's title
		web.getWebChromeClient().onProgressChanged(page.wv, 100);
		shadowOf(Looper.getMainLooper()).idle();
		// At 100 percent the dialog closes and the page's fgmlOnload function is called through a
		// javascript: URL.
		assertTrue(!page.pd.isShowing() && web.getLastLoadedUrl().equals("javascript:fgmlOnload()"));
		web.getWebChromeClient().onReceivedTitle(page.wv, "领取成功");
		assertEquals("领取成功", page.getTitleView().getText().toString());
		// A normal title also shows the right button, labelled 完成.
		assertTrue(page.getRightButton().getVisibility() == View.VISIBLE && page.getRightButton().getText().equals("完成"));

		// A title of 404 Not Found is replaced by an error title and an alert; that alert's OK
		// finishes the page.
		web.getWebChromeClient().onReceivedTitle(page.wv, "404 Not Found");
		assertEquals("错误提示", page.getTitleView().getText().toString());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接异常，请稍候重试！", shadowOf(error).getMessage());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void thePageCommandsRetitleCallFetchLogInOpenAndClose() throws Exception {
		BackendServer backend = Host.backend();
		String path = ServerUrls.payViewUrl + "/present.p?mobile=13900000000";
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", "13900000000")
				.putString("password", "c3a5d5e3db1f84500ea96e43e1d80fe1").commit();	// what the login keeps
		GoPresentActivity page = present(path, "s2");
		ShadowWebView web = shadowOf(page.wv);
		WebViewClient client = web.getWebViewClient();

		// The title parameter is URL-decoded before it is shown.
		client.shouldOverrideUrlLoading(page.wv, "fgml://resetTitle?title=" + URLEncoder.encode("我的礼品", "UTF-8"));
		assertEquals("我的礼品", page.getTitleView().getText().toString());

		// The tel command asks first; only the positive button starts the ACTION_CALL intent.
		client.shouldOverrideUrlLoading(page.wv, "fgml://tel?mobile=4008000000");
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定拨打客服热线：4008000000", shadowOf(call).getMessage());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4008000000", dial.getDataString());

		CookieManager.getInstance().setCookie(path, "lang=zh");	// a second cookie: only JSESSIONID is the session
		String cards = ServerUrls.unipayUrl + "/users/creditcard_by_mobile.json?mobile=13900000000";
		client.shouldOverrideUrlLoading(page.wv, "fgml://openAjax?url=" + URLEncoder.encode(cards, "UTF-8"));
		Host.waitFor(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:ajaxFinished({"));
		// The session is still s2 despite the extra lang cookie, and the query follows the
		// ;jsessionid segment.
		assertEquals("GET /UniversalPay/users/creditcard_by_mobile.json;jsessionid=s2?mobile=13900000000", last(backend.requests()));
		assertTrue(web.getLastLoadedUrl().contains("\"type\":\"cmb\""));

		// With userToken the page logs in first, so login.do is the request before last, and then
		// the path is posted again with a userToken parameter.
		client.shouldOverrideUrlLoading(page.wv, "fgml://open?url=" + URLEncoder.encode(path, "UTF-8") + "&userToken=1");
		Host.waitFor(() -> web.getLastLoadDataWithBaseURL().data.contains("<title>提示</title>"));	// the gift was taken
		List<String> sent = backend.requests();
		assertTrue(sent.get(sent.size() - 2).startsWith("POST /login.do format=json&mid=13900000000&pwd=c3a5d5e3db1f84500ea96e43e1d80fe1"));
		assertTrue(last(sent).startsWith("POST /webview/pay/present.p;jsessionid=s2 mobile=13900000000&userToken="));

		client.shouldOverrideUrlLoading(page.wv, "fgml://openPush?url=" + URLEncoder.encode(path, "UTF-8"));
		// openPush starts ThirdPayActivity for a result, passing the URL as its path extra.
		Intent pay = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(ThirdPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(path, pay.getStringExtra("path"));

		client.shouldOverrideUrlLoading(page.wv, "http://news.example/a.html");	// another site: the browser
		assertEquals("http://news.example/a.html", shadowOf(page).getNextStartedActivity().getDataString());
		CookieManager.getInstance().removeAllCookies(null);	// no session cookie, a URL without a query
		// Without cookies the session id is empty, and a URL with no query still gets "?" after
		// the session segment.
		client.shouldOverrideUrlLoading(page.wv, "fgml://openAjax?url=" + URLEncoder.encode(ServerUrls.unipayUrl + "/users/creditcard_by_mobile.json", "UTF-8"));
		// A plain server URL is posted just like the page's own path.
		client.shouldOverrideUrlLoading(page.wv, path);
		Host.waitFor(() -> backend.requests().contains("GET /UniversalPay/users/creditcard_by_mobile.json;jsessionid=?")
				&& last(backend.requests()).startsWith("POST /webview/pay/present.p;jsessionid= mobile=13900000000&st="));

		client.shouldOverrideUrlLoading(page.wv, "fgml://pop");
		assertTrue(page.isFinishing());
	}
}
