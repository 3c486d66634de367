/*
 * Launches BuyTicketActivity with a "path" extra and checks its WebView. The path is loaded first,
 * and a tapped link is loaded in the same view. A JS alert becomes an AlertDialog with the alert's
 * message. Back with page history goes back in the WebView rather than finishing the activity.
 */
package com.pellevel.movie.buyTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest {

	@Test
	public void loadsThePathKeepsLinksInPlaceAlertsAndGoesBackInThePageHistory() {
		String path = "http://www.portal.example/webview/pay/buyHelpPage.p?actionType=buyHelp";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class).putExtra("path", path);
		BuyTicketActivity page = Robolectric.buildActivity(BuyTicketActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.buy_ticket_wv);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(path, shadow.getLastLoadedUrl());

		// what the WebView would call: a link tapped, a JS alert
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/webview/pay/sysOrder.p?eid=E1001");
		// The WebViewClient loads the tapped link itself, so the link becomes the last loaded URL
		// instead of opening elsewhere.
		assertEquals("http://www.portal.example/webview/pay/sysOrder.p?eid=E1001", shadow.getLastLoadedUrl());
		shadow.getWebChromeClient().onJsAlert(web, path, "请选择座位", new JsResult(result -> { }));
		assertEquals("请选择座位", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		shadow.pushEntryToHistory(path);	// the history the WebView keeps
		shadow.pushEntryToHistory("http://www.portal.example/webview/pay/sysOrder.p?eid=E1001");
		// Only the key-down is sent, and one goBack call with the activity not finishing shows the
		// page history took the back press.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
	}
}
