package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import apptest.Host;

import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayActivityTest {

	@Test
	public void loadsThePayPageFollowsItsLinksAndDoneCloses() throws Exception {
		Host.backend();
		String path = ServerUrls.payUrl + "/unipay.p?order=1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPayActivity.class).putExtra("path", path);
		ThirdPayActivity pay = Robolectric.buildActivity(ThirdPayActivity.class, intent).setup().get();
		WebView view = (WebView) pay.findViewById(R.id.cm_unipay);
		assertEquals(path, shadowOf(view).getLastLoadedUrl());
		assertEquals("完成", pay.getLeftButton().getText().toString());

		WebPages.follow(view, ServerUrls.payUrl + "/unipay.p?step=2");
		assertEquals(ServerUrls.payUrl + "/unipay.p?step=2", shadowOf(view).getLastLoadedUrl());
		WebPages.follow(view, "upwrp://pay?order=1");
		// The activity cannot open the upwrp link and shows this toast instead.
		assertEquals("没有找到网页", ShadowToast.getTextOfLatestToast());
		WebPages.loaded(view, "银联在线支付");
		assertEquals("银联在线支付", pay.getTitleView().getText().toString());
		boolean[] confirmed = new boolean[1];
		// The JsResult receiver records the result, so confirmed[0] becomes true only if the
		// dialog's OK confirmed it.
		shadowOf(view).getWebChromeClient().onJsAlert(view, path, "请输入卡号", new JsResult(r -> confirmed[0] = r.getResult()));
		assertEquals("请输入卡号", WebPages.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);
		// The error's description, not its code, becomes the alert message.
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "网络不可用", path);
		assertEquals("网络不可用", WebPages.alert());

		pay.getLeftButton().performClick();
		assertTrue(pay.isFinishing());
	}
}
