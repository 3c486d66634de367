/*
 * Tests the login screen against the local backend: opening it from MainActivity's recharge tab,
 * the order of the input checks, the preferences left after a success or a wrong password, the
 * forgotten-password dialog and the hotline hint. The private login helper fills both fields, taps
 * the button and returns the latest toast, so validation messages can be compared directly.
 * Results go back to MainActivity by hand with receiveResult, and the recharge page must then be
 * the current tab.
 */
package com.pellevel.movie.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.recharge.MainChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void loginFromTheRechargeTabKeepsTheLoginAndOpensTheRechargePage() throws Exception {
		BackendServer backend = Host.backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping the recharge tab while logged out opens LoginActivity instead of the page.
		main.findViewById(R.id.menu_tab3).performClick();
		LoginActivity login = Host.next(main);
		((CheckBox) login.findViewById(R.id.auto_login_box)).setChecked(true);
		login("13800000000", "123456", login);
		// The login request runs asynchronously, so the test waits until the activity finishes.
		Host.waitFor(login::isFinishing);
		// the password goes in the form body, not in the URL
		assertTrue(backend.requests().contains("POST /wzapi/login.do format=json&mid=13800000000&pwd=e14fcd72fc01736928c70c08a0328de5&appid=1&pver=1"));

		// The stored password is the same value sent in the request body, not the typed text; the
		// uid comes from the backend's answer.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		assertEquals("e14fcd72fc01736928c70c08a0328de5", prefs.getString("password", ""));
		assertEquals("1001", prefs.getString("loginUid", ""));
		assertEquals("13800000000", prefs.getString("username", ""));
		assertTrue(prefs.getBoolean("isLogin", false) && prefs.getBoolean("isAutoLogin", false) && prefs.getBoolean("isRememberPhone", false));
		// Returning the login result to MainActivity makes it switch to the recharge page.
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainChargeActivity);
	}

	@Test
	public void loginChecksTheInputInOrderAndAWrongPasswordShowsTheServerMessage() throws Exception {
		BackendServer backend = Host.backend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in order: an empty phone fails first even when a password is given.
		assertEquals("手机号码不能为空！", login("", "123456", login));
		// A 10-digit number fails on its format before the empty password is looked at.
		assertEquals("电话号码格式不正确", login("1380000000", "", login));
		// An 11-digit number that starts with 2 also fails on its format.
		assertEquals("电话号码格式不正确", login("23800000000", "", login));
		// Only a valid number lets the empty-password check be reached.
		assertEquals("登录密码不能为空！", login("13800000000", "", login));
		// None of the rejected attempts sent a login request.
		assertFalse(backend.requests().toString().contains("login.do"));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		// Seeds an earlier login so the test can see that a failed login clears it.
		prefs.edit().putString("loginUid", "1001").putString("password", "x").putBoolean("isLogin", true).commit();
		login("13800000000", "654321", login);
		assertEquals("用户名或密码错误", TestUsers.alert());
		// Concatenating both values with "?" defaults shows that each was reset to an empty string
		// rather than removed: a removed key would give "?" and the sum would not be "".
		assertEquals("", prefs.getString("loginUid", "?") + prefs.getString("password", "?"));
		assertFalse(prefs.getBoolean("isLogin", true));
	}

	@Test
	public void forgottenPasswordAsksForTheNumberAndShowsTheAnswerOnce() throws Exception {
		BackendServer backend = Host.backend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		// Confirming with no number entered gives a toast and sends no request.
		TestUsers.tap(AlertDialog.BUTTON_POSITIVE);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.forget_password).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.textview_receive_mail)).setText("13800000000");
		TestUsers.tap(AlertDialog.BUTTON_POSITIVE);
		assertEquals("新密码已发送到您的手机,请注意查收", TestUsers.alert());
		assertTrue(backend.requests().contains("POST /wzapi/find_pwd.do mid=13800000000&pver=1"));
		// Counts every shown alert that carries the answer, so a second copy of the message would
		// fail the test.
		int shown = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "新密码已发送到您的手机,请注意查收".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				shown++;
			}
		}
		assertEquals(1, shown);
		// The default is true, so false must have been stored explicitly.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("isRememberPhone", true));
	}

	@Test
	public void helpHintOffersToCallTheHotline() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView hint = (TextView) login.findViewById(R.id.login_hint_text);
		hint.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message is built from the hint's own text, which is the hotline number.
		assertEquals("您确定拨打客服热线：" + hint.getText(), shadowOf(dialog).getMessage().toString());
		TestUsers.tap(AlertDialog.BUTTON_POSITIVE);
		// Confirming starts an ACTION_CALL intent whose data is "tel:" plus the hint text.
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + hint.getText(), call.getDataString());
	}

	/** Types phone and password, taps 登录; the toast it gave, if any. */
	private static String login(String phone, String password, LoginActivity login) {
		// Clears earlier toasts so a toast from a previous call cannot be returned for this tap.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.textview_login_ip)).setText(phone);
		((EditText) login.findViewById(R.id.textview_login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
