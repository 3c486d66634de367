/*
 * Robolectric tests drive the password-change screen against the test backend from Host.backend(),
 * with a user logged in through TestUsers. The tests fill the three fields and press the header
 * control, then read the outcome from three places: the latest alert through WebPages.alert, the
 * backend's stored data and request log, and the default shared preferences. Local validation
 * answers at once, but server replies come back asynchronously, so those are polled with
 * Host.waitFor. Dialog buttons are clicked and the main looper idled so that the button handlers
 * have run before the next assertion.
 */
package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import apptest.Host;

import com.pellevel.movie.userCenter.TestUsers;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.pellevel.movie.R;
import com.pellevel.net.Md5Digest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

	/**
	 * Fills old, new and confirm fields, then presses include_header_back2, which on this screen
	 * submits the form. It returns the message of the alert showing right after, or null when none
	 * shows.
	 */
	private static String submit(ChangePasswordActivity screen, String old, String pw, String confirm) {
		((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
		((EditText) screen.findViewById(R.id.et_new_password)).setText(pw);
		((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText(confirm);
		screen.findViewById(R.id.include_header_back2).performClick();
		// Validation alerts appear synchronously, so this return value only suits local checks;
		// server replies need Host.waitFor instead.
		return WebPages.alert();
	}

	private static String text(ChangePasswordActivity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Idling the main looper lets the click's posted work run, such as a dismissal or finishing
	 * the screen, before the caller asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asks for a new password from a fresh screen, answering the confirmation with 找回密码. */
	private static void resetPassword() {
		// A fresh screen on each call, so it sees whichever account is logged in at that moment.
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		screen.findViewById(R.id.btn_reset_password).performClick();
		click(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void changesThePasswordAndLogsOut() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13900000000", "1002", "654321");
		MainMoreInfoActivity more = MainMoreInfoActivityTest.moreTab();
		more.findViewById(R.id.mi_setting_psw).performClick();
		ChangePasswordActivity screen = Host.next(more);
		submit(screen, "654321", "111111", "111111");
		Host.waitFor(() -> "密码修改成功！".equals(WebPages.alert()));
		// Index 1 of the backend's users array is the record changed by this login, as the MD5
		// check on the next line shows.
		JsonObject user = backend.data().getAsJsonArray("users").get(1).getAsJsonObject();
		// The backend keeps the MD5 hex of a password, so the new password 111111 is compared in
		// that form.
		assertEquals(Md5Digest.md5Hex("111111"), user.get("pwd").getAsString());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		assertFalse(prefs.getBoolean("isLogin", true));
		// Both keys default to null, so a missing key would give "nullnull"; only two stored empty
		// strings give "".
		assertEquals("", prefs.getString("loginUid", null) + prefs.getString("password", null));
		assertEquals("", text(screen, R.id.et_old_password) + text(screen, R.id.et_new_password));
		// The success dialog's OK is what closes the screen.
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void checksTheInputInOrderAndShowsTheServersRefusal() throws Exception {
		Host.backend();
		ChangePasswordActivity noAccount = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// With no logged-in account the screen refuses before looking at any field.
		assertEquals("没有需要修改密码的账户！", submit(noAccount, "654321", "111111", "111111"));
		TestUsers.logIn("13900000000", "1002", "654321");
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals("旧密码不能为空！", submit(screen, "", "", ""));
		assertEquals("新密码不能为空！", submit(screen, "654321", "", "1"));
		assertEquals("确认密码不能为空！", submit(screen, "654321", "1", ""));
		// The confirm value differs here too, yet the format message wins: the 6-to-16-digit rule
		// is checked before the match.
		assertEquals("密码只能为6到16位数字！", submit(screen, "654321", "11111a", "111111"));
		// After a format or mismatch refusal, both new-password fields are emptied.
		assertEquals("", text(screen, R.id.et_new_password) + text(screen, R.id.et_confirm_new_password));
		assertEquals("两次输入密码不一致!", submit(screen, "654321", "111111", "222222"));
		assertEquals("", text(screen, R.id.et_new_password) + text(screen, R.id.et_confirm_new_password));
		// A wrong old password passes every local check, so the refusal text comes from the
		// server.
		submit(screen, "000000", "111111", "111111");
		Host.waitFor(() -> "原密码错误".equals(WebPages.alert()));
	}

	@Test
	public void resetAsksFirstThenSendsTheNewPasswordAndLogsOut() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		screen.findViewById(R.id.btn_reset_password).performClick();
		assertEquals("我们将把新密码发送到您注册时所填的邮箱，请注意查收。", WebPages.alert());
		click(AlertDialog.BUTTON_NEGATIVE);
		// Cancelling closes the question and sends nothing, as the single find_pwd request counted
		// below confirms.
		assertEquals(null, WebPages.alert());
		screen.findViewById(R.id.btn_reset_password).performClick();
		click(AlertDialog.BUTTON_POSITIVE);
		Host.waitFor(() -> "新密码已发送到您的手机,请注意查收".equals(WebPages.alert()));
		assertEquals(1, backend.requests().stream().filter(r -> r.contains("/find_pwd.do mid=13800000000")).count());
		// A successful reset also logs the user out.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isLogin", true));
	}

	@Test
	public void resetShowsWhyItFailed() throws Exception {
		BackendServer backend = Host.backend();
		resetPassword();
		// With no login, the refusal is local and shows without waiting.
		assertEquals("没有需要找回密码的账户！", WebPages.alert());
		TestUsers.logIn("13700000000", "1003", "123456");
		resetPassword();
		Host.waitFor(() -> "该手机号尚未注册".equals(WebPages.alert()));
		// Blanking the stored email of this user makes the server's reset fail with its generic
		// message.
		backend.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("email", "");
		TestUsers.logIn("13900000000", "1002", "654321");
		resetPassword();
		Host.waitFor(() -> "找回密码失败！".equals(WebPages.alert()));
	}
}
