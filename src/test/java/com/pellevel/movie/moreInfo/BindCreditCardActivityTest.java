package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import apptest.Host;

import com.pellevel.movie.userCenter.TestUsers;

import backend.BackendServer;

import com.pellevel.RequestSigner;
import com.pellevel.movie.R;
import com.pellevel.movie.share.ShareAddressActivity;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BindCreditCardActivityTest {

	private static BindCreditCardActivity open(String path, String whichActivity) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCreditCardActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("whichActivity", whichActivity);
		return Robolectric.buildActivity(BindCreditCardActivity.class, intent).setup().get();
	}

	private static String helpPage() {
		return ServerUrls.payViewUrl + "/buyHelpPage.p?" + RequestSigner.sign() + "&actionType=buyHelp";
	}

	private static WebView view(Activity page) {
		return (WebView) page.findViewById(R.id.WebView);
	}

	private static String command(String name, String url, String more) throws Exception {
		// "more" is appended raw, so it must begin with '&' to add further parameters.
		return "fgml://" + name + "?url=" + URLEncoder.encode(url, "UTF-8") + more;
	}

	private static Intent started(Activity page, Class<?> screen) {
		// The one-element array lets the waitFor lambda store the intent it finds, since a
		// captured local must be effectively final.
		Intent[] intent = new Intent[1];
		Host.waitFor(() -> (intent[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	private static void back(Activity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void postsThePageWithTheSessionAndBackGoesBackThenCloses() throws Exception {
		BackendServer backend = Host.backend();
		String coupons = ServerUrls.payViewUrl + "/couponList.p?mobile=13800000000";
		// The expected st value is the signature, URL-encoded as it appears in the posted body.
		String st = URLEncoder.encode(RequestSigner.sign());
		open(coupons, "Gopre");	// no session cookie yet: posted without a session id
		// Without a session cookie, jsessionid is left empty. The page's query moves into the POST
		// body, followed by st.
		Host.waitFor(() -> backend.requests().contains("POST /webview/pay/couponList.p;jsessionid= mobile=13800000000&st=" + st));

		// The session cookie set by WebPages.session is what shows up as jsessionid=s42. The extra
		// lang cookie does not.
		WebPages.session(backend.baseUrl());
		CookieManager.getInstance().setCookie(backend.baseUrl(), "lang=zh");
		BindCreditCardActivity page = open(coupons, "Gopre");
		Host.waitFor(() -> shadowOf(view(page)).getLastLoadDataWithBaseURL() != null);
		assertTrue(backend.requests().contains("POST /webview/pay/couponList.p;jsessionid=s42 mobile=13800000000&st="
				+ URLEncoder.encode(RequestSigner.sign())));
		WebPages.loaded(view(page), WebPages.titleOfData(view(page)));
		// "Gopre" gives the left button the text 返回.
		assertEquals("返回", page.getLeftButton().getText().toString());
		// Back first goes back in the web history while the view can go back. Once it cannot, back
		// finishes the screen.
		shadowOf(view(page)).setCanGoBack(true);
		back(page);
		assertEquals(1, shadowOf(view(page)).getGoBackInvocations());
		shadowOf(view(page)).setCanGoBack(false);
		back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void pageTitlesSetTheTitleBarAndAnErrorTitleCloses() throws Exception {
		Host.backend();
		BindCreditCardActivity order = open(ServerUrls.payViewUrl + "/sysOrder.p?" + RequestSigner.sign(), null);
		// A long title is cut to its first seven characters plus "...". On the order page the left
		// button becomes 取消订单.
		WebPages.loaded(view(order), "确认订单信息并付款");
		assertEquals("确认订单信息并...", order.getTitleView().getText().toString());
		assertEquals("取消订单", order.getLeftButton().getText().toString());
		// The payment-success title hides the left button and turns the right one into 完成, which
		// closes the screen.
		WebPages.loaded(view(order), "支付成功");
		assertEquals(View.GONE, order.getLeftButton().getVisibility());
		assertEquals("完成", order.getRightButton().getText().toString());
		order.getRightButton().performClick();
		assertTrue(order.isFinishing());

		BindCreditCardActivity broken = open(helpPage(), null);
		// An error page title swaps in an error title and shows the network alert. Its OK button
		// finishes the screen once the main looper has run.
		WebPages.loaded(view(broken), "404 Not Found");
		assertEquals("错误提示", broken.getTitleView().getText().toString());
		assertEquals("网络连接异常，请稍候重试！", WebPages.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(broken.isFinishing());
	}

	@Test
	public void pageCommandsHandledOnTheDevice() throws Exception {
		Host.backend();
		String pay = ServerUrls.payUrl + "/unipay.p?order=1";
		BindCreditCardActivity page = open(helpPage(), null);
		WebView view = view(page);
		// The tel command asks for confirmation, showing the number, before dialling.
		WebPages.follow(view, "fgml://tel?mobile=400-123-4567");
		assertEquals("您确定拨打客服热线：400-123-4567", WebPages.alert());
		WebPages.follow(view, "fgml://showAlert?msg=" + URLEncoder.encode("请先选择座位", "UTF-8"));
		assertEquals("请先选择座位", WebPages.alert());
		WebPages.follow(view, "fgml://resetTitle?title=" + URLEncoder.encode("选择支付方式", "UTF-8"));
		assertEquals("选择支付方式", page.getTitleView().getText().toString());
		WebPages.follow(view, "fgml://shareBlog?message=" + URLEncoder.encode("好片推荐", "UTF-8"));
		assertEquals("好片推荐", started(page, ShareAddressActivity.class).getStringExtra("content"));
		WebPages.follow(view, "http://news.example/a.html");	// another site: the browser, not this view
		assertEquals("http://news.example/a.html", shadowOf(page).getNextStartedActivity().getDataString());
		// openPush starts ThirdPayActivity with the given url as "path". Coming back with
		// RESULT_OK makes the page run fgmlOnload().
		WebPages.follow(view, command("openPush", pay, ""));
		Intent third = started(page, ThirdPayActivity.class);
		assertEquals(pay, third.getStringExtra("path"));
		shadowOf(page).receiveResult(third, Activity.RESULT_OK, null);
		assertEquals("javascript:fgmlOnload()", shadowOf(view).getLastLoadedUrl());
		shadowOf(view).setCanGoBack(true);
		// Following the order page while the view can go back calls goBack instead of loading the
		// URL again.
		WebPages.follow(view, ServerUrls.payViewUrl + "/sysOrder.p?" + RequestSigner.sign());
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		// openPresent starts another instance of this screen with "Gopre". Only &close=1 also
		// finishes the current one.
		WebPages.follow(view, command("openPresent", pay, ""));
		Intent present = started(page, BindCreditCardActivity.class);
		assertEquals(pay + " Gopre", present.getStringExtra("path") + " " + present.getStringExtra("whichActivity"));
		assertFalse(page.isFinishing());
		WebPages.follow(view, command("openPresent", pay, "&close=1"));
		started(page, BindCreditCardActivity.class);
		assertTrue(page.isFinishing());

		BindCreditCardActivity closing = open(helpPage(), null);
		// The message is shown first, and the screen finishes only after OK is pressed.
		WebPages.follow(view(closing), "fgml://showMsgBeforeClose?msg=" + URLEncoder.encode("订单已取消", "UTF-8"));
		assertEquals("订单已取消", WebPages.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(closing.isFinishing());
		BindCreditCardActivity popped = open(helpPage(), null);
		WebPages.follow(view(popped), "fgml://pop");
		assertTrue(popped.isFinishing());
	}

	@Test
	public void pageCommandsThatAskTheServer() throws Exception {
		BackendServer backend = Host.backend();
		// A logged-in user is needed for the &userToken=1 commands below, which add a token to the
		// URL they open.
		TestUsers.logIn("13800000000", "1001", "123456");
		WebPages.session(backend.baseUrl());
		BindCreditCardActivity page = open(helpPage(), null);
		WebView view = view(page);
		// open with userToken loads the result into this same view, with the page's title, rather
		// than starting a new screen.
		WebPages.follow(view, command("open", ServerUrls.payViewUrl + "/couponList.p?mobile=13800000000", "&userToken=1"));
		Host.waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		assertEquals("您的优惠券", WebPages.titleOfData(view));
		assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("观影5元代金券"));
		WebPages.follow(view, helpPage());
		Host.waitFor(() -> "购买帮助".equals(WebPages.titleOfData(view)));

		// openAjax hands the server's JSON to the page as javascript:ajaxFinished(...). Without
		// userToken it is fetched with GET, and with it the request is a POST.
		WebPages.follow(view, command("openAjax", ServerUrls.unipayUrl + "/users/creditcard_by_mobile.json?mobile=13800000000", ""));
		Host.waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:ajaxFinished({\"result\":{\"respCode\":\"1000\""));
		WebPages.follow(view, command("openAjax", ServerUrls.unipayUrl + "/deposit/movie_detailed.json?page=1", "&userToken=1"));
		Host.waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:ajaxFinished({\"result\":{\"respCode\":\"200\""));

		String pay = ServerUrls.payUrl + "/unipay.p?order=1";
		WebPages.follow(view, command("openPush", pay, "&userToken=1"));
		// The opened path is the original url with &userToken= and a token appended.
		assertTrue(started(page, ThirdPayActivity.class).getStringExtra("path").matches("\\Q" + pay + "\\E&userToken=\\w+"));
		WebPages.follow(view, command("openPresent", ServerUrls.payViewUrl + "/couponList.p?mobile=13800000000", "&userToken=1"));
		Intent present = started(page, BindCreditCardActivity.class);
		assertTrue(present.getStringExtra("path").matches(".*couponList.p\\?mobile=13800000000&userToken=\\w+"));
		assertEquals("Gopre", present.getStringExtra("whichActivity"));

		CookieManager.getInstance().removeAllCookies(null);	// no session cookie, URLs without a query
		WebPages.follow(view, command("openAjax", ServerUrls.unipayUrl + "/users/creditcard_by_mobile.json", ""));
		WebPages.follow(view, command("openAjax", ServerUrls.unipayUrl + "/deposit/movie_detailed.json", "&userToken=1"));
		// With no query, the GET keeps a bare "?", and the POST body holds only the appended
		// &userToken=. Both carry an empty jsessionid.
		Host.waitFor(() -> backend.requests().contains("GET /UniversalPay/users/creditcard_by_mobile.json;jsessionid=?")
				&& backend.requests().stream().anyMatch(r -> r.startsWith("POST /UniversalPay/deposit/movie_detailed.json;jsessionid= &userToken=")));
	}
}
