/*
 * Tests the recharge page, reached both from the main tab and from the user centre. The load
 * helper stands in for the WebView: it fetches the URL over HTTP, stores any Set-Cookie in
 * CookieManager so later posts find the session, and reports the page title. link pulls an
 * anchor's href by its text. Those hrefs are fed to the WebViewClient. Recharge links are posted
 * in the session with a signed st, and the answer is shown as data, while fgml commands show
 * alerts.
 */
package com.pellevel.movie.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.userCenter.MyCenterActivity;
import com.pellevel.movie.userCenter.TestUsers;
import com.pellevel.net.ServerUrls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChargeActivityTest {

	@Test
	public void rechargeTabShowsThePageWhoseLinksRechargeThroughTheSessionAndAToken() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_tab3).performClick();
		// Tab 3 makes the recharge activity the current one in the local manager.
		MainChargeActivity charge = (MainChargeActivity) main.getLocalActivityManager().getCurrentActivity();
		WebView web = charge.webView;
		String url = shadowOf(web).getLastLoadedUrl();
		// The page URL carries the account's uid and mobile, fixed flow parameters and a signed
		// st.
		assertTrue(url, url.startsWith(ServerUrls.payViewUrl + "/rechargePage.p?appkey=")
				&& url.contains("&uid=1001&mobile=13800000000&comeFrom=android&actionType=recharge&rechargeType=1&st=appkey%3D"));
		String page = load(web, url);
		assertEquals("充值", charge.getTitleView().getText().toString());
		assertTrue(page.contains("账户余额：170.00元"));

		// The 50-yuan link posts amount=5000, in hundredths, so the balance goes from 170.00 to
		// 220.00.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "充值50元"));
		Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String done = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(done, done.contains("<title>充值成功</title>") && done.contains("账户余额：220.00元"));
		// The cookie string is JSESSIONID=value, so the part after "=" is the session the post
		// must carry.
		String session = CookieManager.getInstance().getCookie(url).split("=")[1];
		assertTrue(backend.requests().toString().contains("POST /webview/pay/recharge.p;jsessionid=" + session + " amount=5000&st=appkey%3D"));

		// 继续充值 reloads the recharge page, which still shows the new balance.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(done, "继续充值"));
		Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<title>充值</title>"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("账户余额：220.00元"));
	}

	@Test
	public void userCentreRechargePageHandlesAlertCallUnknownAndForeignLinks() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterActivity centre = TestUsers.openUserCentre();
		centre.findViewById(R.id.my_center_recharge_btn).performClick();
		MainChargeActivity charge = Host.next(centre);
		// Opened from the user centre, the screen shows a left button.
		assertEquals(View.VISIBLE, charge.getLeftButton().getVisibility());
		WebView web = charge.webView;
		String page = load(web, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, link(page, "充值说明"));
		assertEquals("充值金额即时计入账户余额", TestUsers.alert());
		client.shouldOverrideUrlLoading(web, link(page, "客服电话"));
		assertEquals("您确定拨打客服热线：4000000000", TestUsers.alert());
		// An unknown fgml command and an open with no url both get the same alert.
		client.shouldOverrideUrlLoading(web, "fgml://share?x=1");
		assertEquals("未发现可用链接\t！", TestUsers.alert());
		client.shouldOverrideUrlLoading(web, "fgml://open?userToken=0");	// no url to open
		assertEquals("未发现可用链接\t！", TestUsers.alert());
		// A link to another site is loaded in the WebView itself.
		client.shouldOverrideUrlLoading(web, "http://www.portal.example/news.html");
		assertEquals("http://www.portal.example/news.html", shadowOf(web).getLastLoadedUrl());
		Host.waitFor(() -> true);
		// With no session cookie the recharge post carries an empty jsessionid.
		CookieManager.getInstance().removeAllCookies(null);	// no session cookie yet: no session id
		client.shouldOverrideUrlLoading(web, link(page, "充值50元"));
		Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);	// the answer is shown
		assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST /webview/pay/recharge.p;jsessionid= amount=5000&st=")));
		// A key other than back leaves the screen open.
		charge.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(charge.isFinishing());
		// A 404 title shows the network alert, and its OK finishes the screen.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
		assertEquals("网络连接异常，请稍候重试！", TestUsers.alert());
		TestUsers.tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(charge.isFinishing());
	}

	/** The WebView's part: fetches the page, keeps the session cookie it sets and reports its title. */
	private static String load(WebView web, String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
		// Only a response that sets a cookie updates the session; otherwise any earlier cookie
		// stays.
		if (c.getHeaderField("Set-Cookie") != null) {
			CookieManager.getInstance().setCookie(url, c.getHeaderField("Set-Cookie"));
		}
		Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
		// Every page served must have a title; the HTML goes into the failure message.
		assertTrue(html, title.find());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
		return html;
	}

	private static String link(String html, String text) {
		// Matches an anchor whose text is exactly the given text and returns its href; it fails
		// the test when there is none.
		Matcher a = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(html);
		assertTrue(html, a.find());
		return a.group(1);
	}
}
