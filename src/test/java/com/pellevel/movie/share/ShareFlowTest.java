/*
 * Drives the three-step share flow (address, content, web result page) under Robolectric against
 * the test backend that Host.backend() starts. Each test opens the address step with a "content"
 * extra, moves on with Host.next, and lets WebPages report the result page as loaded. It then
 * checks the alert and passes each finishing step's result code back to the step before by hand.
 * The first test follows a success back to the first step; the second shows that a failed share
 * and an error page close only the result page.
 */
package com.pellevel.movie.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import apptest.Host;

import backend.BackendServer;

import com.pellevel.movie.R;
import com.pellevel.movie.moreInfo.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareFlowTest {

	/**
	 * setup() takes the activity through create, start and resume, so it has already read its
	 * "content" extra when this returns.
	 */
	private static ShareAddressActivity address(String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAddressActivity.class).putExtra("content", content);
		return Robolectric.buildActivity(ShareAddressActivity.class, intent).setup().get();
	}

	/** The result page shows, its dialog is answered with 确定, and the step's result goes back to the one before. */
	private static void result(Activity step, Activity before) {
		// Only the result page shows a dialog; the other steps finish without one. Idling the main
		// looper runs the work the 确定 click posts, so the step is finishing before the assertion
		// runs.
		if (step instanceof ShareWebActivity) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(step.isFinishing());
		// Delivers the step's intent and result code to the previous activity, which then reacts
		// as if the step had returned to it.
		shadowOf(before).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), null);
	}

	@Test
	public void sharesTheEditedTextAndSuccessClosesTheThreeSteps() throws Exception {
		BackendServer backend = Host.backend();
		ShareAddressActivity address = address("我刚刚看了《山海之间》");
		address.findViewById(R.id.btn_next).performClick();
		ShareContentActivity content = Host.next(address);
		EditText text = (EditText) content.findViewById(R.id.input_content);
		// The text handed to the address step arrives prefilled in the content step.
		assertEquals("我刚刚看了《山海之间》", text.getText().toString());
		// The edited text holds "&" and "#", which would break a form body or query string if they
		// were not encoded, so the backend check below shows the message arrives whole.
		text.setText("推荐《山海之间》 & 好看 #1");
		content.getRightButton().performClick();
		ShareWebActivity web = Host.next(content);
		WebView view = (WebView) web.findViewById(R.id.share_web_view);
		// Reports the page as loaded, with a title taken from its URL, so the activity reacts as
		// it would after a real load.
		WebPages.loaded(view, WebPages.titleOfUrl(view));
		assertEquals("分享成功", WebPages.alert());
		// The backend keeps each share in its "shares" array; the first entry holds the message
		// that was just sent.
		assertEquals("推荐《山海之间》 & 好看 #1", backend.data().getAsJsonArray("shares").get(0).getAsJsonObject().get("message").getAsString());
		// On success the result page finishes, and its result makes the content step finish, which
		// in turn closes the address step.
		result(web, content);
		result(content, address);
		assertTrue(address.isFinishing());
	}

	@Test
	public void aFailedShareOrAnErrorPageClosesOnlyTheResultPage() throws Exception {
		Host.backend();
		// Empty content makes the backend answer with a failure.
		ShareAddressActivity address = address("");
		address.findViewById(R.id.btn_next).performClick();
		ShareContentActivity content = Host.next(address);
		content.getRightButton().performClick();
		ShareWebActivity web = Host.next(content);
		WebView view = (WebView) web.findViewById(R.id.share_web_view);
		WebPages.loaded(view, WebPages.titleOfUrl(view));
		assertEquals("分享失败", WebPages.alert());
		result(web, content);
		// After a failure the content step stays open, so the user can send again with the same
		// button.
		assertFalse(content.isFinishing());

		content.getRightButton().performClick();
		ShareWebActivity broken = Host.next(content);
		// A page whose title is an HTTP error stands for a server error page; the activity
		// replaces it with its own title and a network message.
		WebPages.loaded((WebView) broken.findViewById(R.id.share_web_view), "500 Internal Server Error");
		assertEquals("错误提示", broken.getTitleView().getText().toString());
		assertEquals("网络连接异常，请稍候重试！", WebPages.alert());
		result(broken, content);
		assertFalse(content.isFinishing());
	}
}
