/*
 * Tests the feedback screen. send fills the feedback and contact fields, presses the right header
 * button and returns the alert then showing. A logged-in user gets no contact field, and the
 * feedback is stored under that user's mid. A guest must first pass checks on an empty message, an
 * empty contact and the contact format, in that order.
 */
package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import apptest.Host;

import com.pellevel.movie.userCenter.TestUsers;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

	private static String send(SuggestActivity screen, String feedback, String contact) {
		((EditText) screen.findViewById(R.id.mi_feect_edit)).setText(feedback);
		((EditText) screen.findViewById(R.id.mi_feect_email)).setText(contact);
		screen.getRightButton().performClick();
		return WebPages.alert();
	}

	@Test
	public void sendsTheFeedbackOfTheLoggedInUserAndClearsTheFields() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MainMoreInfoActivity more = MainMoreInfoActivityTest.moreTab();
		more.findViewById(R.id.mi_setting_feedback).performClick();
		SuggestActivity screen = Host.next(more);
		// When logged in, the contact row is hidden, since the account identifies the sender.
		assertEquals(View.GONE, screen.findViewById(R.id.mi_feect_email_layout).getVisibility());
		send(screen, "希望增加IMAX场次", "");
		Host.waitFor(() -> "感谢您的反馈,我们会尽快处理!".equals(WebPages.alert()));
		JsonObject sent = backend.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
		// The backend stores the logged-in mobile as mid next to the text.
		assertEquals("13800000000 希望增加IMAX场次", sent.get("mid").getAsString() + " " + sent.get("content").getAsString());
		// The feedback field is emptied once the server accepts it.
		assertEquals("", ((EditText) screen.findViewById(R.id.mi_feect_edit)).getText().toString());
	}

	@Test
	public void aGuestMustGiveAValidContact() throws Exception {
		BackendServer backend = Host.backend();
		SuggestActivity screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		assertEquals("您反馈的意见信息不能为空！", send(screen, "", "guest@mail.example"));
		// A lone space counts as empty.
		assertEquals("联系邮箱或手机号不能为空！", send(screen, "座位太挤", " "));
		// This ten-digit number is refused locally, while the eleven-digit 13712345678 below is
		// accepted.
		assertEquals("联系方式格式不正确！", send(screen, "座位太挤", "2380000000"));
		send(screen, "座位太挤", "13712345678");
		Host.waitFor(() -> "感谢您的反馈,我们会尽快处理!".equals(WebPages.alert()));
		// Only the accepted attempt reached the backend; the refused ones stored nothing.
		assertEquals(1, backend.data().getAsJsonArray("feedback").size());
		assertEquals("13712345678", backend.data().getAsJsonArray("feedback").get(0).getAsJsonObject().get("contact").getAsString());
	}
}
