package com.pellevel.movie.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import apptest.Host;

import backend.BackendServer;

import com.pellevel.RequestSigner;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.moreInfo.WebPages;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActionsActivityTest {

	private static MainActionsActivity actionsTab(MainActivity main) {
		main.findViewById(R.id.menu_tab4).performClick();
		// The tab's activity is registered in the local activity manager under the tag "action".
		MainActionsActivity actions = (MainActionsActivity) main.getLocalActivityManager().getActivity("action");
		// Robolectric's getParent() answers only what a test sets; Android gives the tab host
		shadowOf(actions).setParent(main);
		return actions;
	}

	private static WebView view(MainActionsActivity actions) {
		return (WebView) actions.findViewById(R.id.joinUsWebView);
	}

	private static boolean showsTheTicketTab(MainActivity main) {
		View content = ((ViewGroup) main.findViewById(R.id.content_layout2)).getChildAt(0);
		// This is an identity check: the ticket tab is showing only when its "buyticket"
		// activity's own decor view is the first child.
		return content == main.getLocalActivityManager().getActivity("buyticket").getWindow().getDecorView();
	}

	@Test
	public void loadsTheSignedActivityPageAndHandlesItsLinks() throws Exception {
		BackendServer backend = Host.backend();
		MainActionsActivity actions = actionsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		WebView view = view(actions);
		Host.waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
		// The expected URL is the backend base and page path, then the signature as the query,
		// then st= with the URL-encoded signature. The assertion holds only if two calls to sign()
		// give equal strings.
		assertEquals(backend.baseUrl() + "/wzapi/activity/index.html?" + RequestSigner.sign() + "&st="
				+ URLEncoder.encode(RequestSigner.sign()), shadowOf(view).getLastLoadedUrl());
		// Reporting the load finished with the page's own title makes the title view read 精彩活动.
		WebPages.loaded(view, WebPages.titleOfUrl(view));
		assertEquals("精彩活动", actions.getTitleView().getText().toString());

		WebPages.follow(view, "fgml://showAlert?msg=" + URLEncoder.encode("新用户注册即送5元观影代金券", "UTF-8"));
		assertEquals("新用户注册即送5元观影代金券", WebPages.alert());
		WebPages.follow(view, "fgml://tel?mobile=400-123-4567");
		assertEquals("您确定拨打客服热线：400-123-4567", WebPages.alert());
		boolean[] confirmed = new boolean[1];
		// confirmed[0] turns true only when the JsResult is confirmed, which the test expects once
		// the alert has been read through WebPages.alert().
		shadowOf(view).getWebChromeClient().onJsAlert(view, "", "活动已结束", new JsResult(r -> confirmed[0] = r.getResult()));
		assertEquals("活动已结束", WebPages.alert());
		assertTrue(confirmed[0]);
	}

	@Test
	public void aFailedActivityAddressRequestSaysSo() throws Exception {
		BackendServer backend = Host.backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The static address is changed after MainActivity is built and before the tab opens, so
		// only the tab's request sees it.
		ServerUrls.wzUrl = backend.baseUrl() + "/gone#";	// the answer is an error page
		actionsTab(main);
		Host.waitFor(() -> "网络异常，请稍后重试！".equals(WebPages.alert()));
	}

	@Test
	public void anErrorPageOrAnyKeyReturnsToTheTicketTab() throws Exception {
		Host.backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActionsActivity actions = actionsTab(main);
		Host.waitFor(() -> shadowOf(view(actions)).getLastLoadedUrl() != null);
		// A page titled "404 Not Found" switches the title to 错误提示 and raises the network error
		// alert, whose button returns to the ticket tab.
		WebPages.loaded(view(actions), "404 Not Found");
		assertEquals("错误提示", actions.getTitleView().getText().toString());
		assertEquals("网络连接异常，请稍候重试！", WebPages.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showsTheTicketTab(main));

		// actionsTab reopens the tab, and a MENU key down alone is enough to return to the ticket
		// tab.
		actionsTab(main).onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(showsTheTicketTab(main));
	}
}
