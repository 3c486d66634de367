/*
 * Tests registration in three steps against the local backend. The first step shows the protocol
 * page, checks the form in a fixed order and logs the new user in. The second step saves the
 * profile with an avatar, and the third saves the chosen pay type and opens the user centre. The
 * register helper fills the form, clears old toasts and taps 完成, returning the toast that tap
 * gave. user finds a backend user by mid, and str reads a field as text, giving "" when the field
 * is missing.
 */
package com.pellevel.movie.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import apptest.Host;
import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void registerFromTheLoginScreenShowsTheProtocolThenCreatesTheUserAndLogsIn() throws Exception {
		BackendServer backend = Host.backend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register button on the login screen opens the first step.
		login.findViewById(R.id.register_btn).performClick();
		RegisterFirstActivity register = Host.next(login);
		register.findViewById(R.id.ll_register_prtocol).performClick();
		WebViewActivity protocol = Host.next(register);
		// The protocol comes from the app's assets.
		assertEquals("file:///android_asset/register_protocol.html", shadowOf((WebView) protocol.findViewById(R.id.wv_window)).getLastLoadedUrl());
		// The asset can be opened and its first byte is positive, so it is not empty.
		assertTrue(protocol.getAssets().open("register_protocol.html").read() > 0);

		register(register, "13700000000", "246810", "246810", "new@mail.example");
		// Registration runs asynchronously; the test waits until the step finishes.
		Host.waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(register);
		// The stored uid and password are the ones the backend saved for the new user.
		assertEquals(str(user(backend, "13700000000"), "uid"), prefs.getString("loginUid", ""));
		assertEquals("13700000000", prefs.getString("username", ""));
		assertEquals(str(user(backend, "13700000000"), "pwd"), prefs.getString("password", ""));
		assertTrue(prefs.getBoolean("isLogin", false) && prefs.getBoolean("isAutoLogin", false));
	}

	@Test
	public void registerChecksTheInputInOrderAndATakenNumberShowsTheServerMessage() throws Exception {
		BackendServer backend = Host.backend();
		RegisterFirstActivity r = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		// The checks run in order, starting with an empty phone number.
		assertEquals("手机号码不可为空", register(r, "", "123456", "123456", "a@b.cn"));
		// A 10-digit number fails on its length.
		assertEquals("手机号码为11位数字", register(r, "1370000000", "123456", "123456", "a@b.cn"));
		// An 11-digit number that starts with 2 fails on its format before the empty fields are
		// looked at.
		assertEquals("手机号码格式不正确", register(r, "23700000000", "", "", ""));
		assertEquals("密码不可为空", register(r, "13700000000", "", "", ""));
		assertEquals("邮箱不可为空", register(r, "13700000000", "123456", "", ""));
		// A missing repeat is reported before the email format is checked.
		assertEquals("请再次输入密码", register(r, "13700000000", "123456", "", "a@b"));
		assertEquals("两次输入的密码不一致，请重新输入", register(r, "13700000000", "123456", "123457", "a@b"));
		// A mismatch clears both password fields.
		assertEquals("", r.passwordEdit.getText().toString() + ((EditText) r.findViewById(R.id.et_repassword)).getText());
		// With matching passwords, "a@b" fails the email format check.
		assertEquals("邮箱格式不正确", register(r, "13700000000", "123456", "123456", "a@b"));
		((CheckBox) r.findViewById(R.id.cb_register_read)).setChecked(false);
		// The agreement is checked before the password's content.
		assertEquals("请您阅读和同意注册协议，再下一步操作", register(r, "13700000000", "12345a", "12345a", "a@b.cn"));
		((CheckBox) r.findViewById(R.id.cb_register_read)).setChecked(true);
		// "12345a" fails the digits-only rule.
		assertEquals("密码只能为6-16位纯数字组成", register(r, "13700000000", "12345a", "12345a", "a@b.cn"));
		// "12345" is digits only but shorter than six.
		assertEquals("密码长度不能小于6位", register(r, "13700000000", "12345", "12345", "a@b.cn"));
		// None of the rejected attempts sent a registration request.
		assertFalse(backend.requests().toString().contains("reg.do"));
		register(r, "13800000000", "123456", "123456", "a@b.cn");
		// The number is already a backend user, so the server's refusal is shown.
		assertEquals("该手机号已注册", TestUsers.alert());
	}

	@Test
	public void profileStepSendsTheProfileWithTheAvatarThenOpensThePaymentStep() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, profileIntent()).setup().get();
		second.findViewById(R.id.select_local_image_btn).performClick();
		Intent pick = shadowOf(second).getNextStartedActivity();
		// The picker is asked for any image type.
		assertEquals("image/*", pick.getType());
		// The first picker answer carries a bitmap in the "data" extra.
		shadowOf(second).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		Uri picked = Uri.parse("content://media/external/images/media/7");	// a picker that returns only the URI
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		// A real PNG is registered as the content behind the URI, so the activity can read it
		// through its ContentResolver.
		Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
		shadowOf(second.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image.toByteArray()));
		shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		second.nicknameInput.setText("小明");
		second.introInput.setText("喜欢看电影 & 美食");
		second.findViewById(R.id.female_btn).performClick();
		second.findViewById(R.id.btn_right).performClick();

		RegisterThirdActivity third = Host.next(second);
		// The "first" className is passed on to the next step.
		assertEquals("first", third.getIntent().getStringExtra("className"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject user = user(backend, "13800000000");
		assertEquals("小明 女 喜欢看电影 & 美食", str(user, "nickName") + " " + str(user, "sex") + " " + str(user, "introduction"));
		// The avatar is stored as Base64; the MIME decoder also accepts line breaks. Bytes 1 to 3
		// of any PNG file spell "PNG".
		byte[] png = Base64.getMimeDecoder().decode(str(user, "image"));
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
	}

	@Test
	public void profileStepRefusesTooLongTextsAndShowsTheServerRefusal() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13600000000", "1009", "123456");
		RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, profileIntent()).setup().get();
		second.nicknameInput.setText("一二三四五六");
		// Six Chinese characters already draw the toast while typing.
		assertEquals("昵称只能设置10个字符以内", ShadowToast.getTextOfLatestToast());
		second.findViewById(R.id.btn_right).performClick();
		assertEquals("昵称设置错误，只能设置10个字符以内。", TestUsers.alert());
		second.nicknameInput.setText("小明");
		// A char array of 101 NULs, each replaced, gives 101 characters.
		second.introInput.setText(new String(new char[101]).replace('\0', '长'));
		second.findViewById(R.id.btn_right).performClick();
		assertEquals("个人介绍设置错误，只能设置100个汉字以内。", TestUsers.alert());
		// Neither rejected attempt sent the profile.
		assertFalse(backend.requests().toString().contains("doCompleteProfile.do"));
		second.introInput.setText("");
		second.findViewById(R.id.btn_right).performClick();
		// For this logged-in number the server refuses the profile, and its message is shown.
		assertEquals("该手机号尚未注册", TestUsers.alert());
	}

	@Test
	public void paymentStepListsThePayTypesSavesTheChoiceAndOpensTheUserCentre() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterThirdActivity.class).putExtra("className", "first");
		RegisterThirdActivity third = Robolectric.buildActivity(RegisterThirdActivity.class, intent).setup().get();
		LinearLayout content = (LinearLayout) third.findViewById(R.id.page_content);
		// The page content stays hidden until the pay types have loaded.
		Host.waitFor(() -> content.getVisibility() == View.VISIBLE);
		// The pay types are the second child of the page content.
		RadioGroup types = (RadioGroup) content.getChildAt(1);
		assertEquals("银行卡", ((RadioButton) types.findViewById(types.getCheckedRadioButtonId())).getText().toString());
		assertEquals("账户余额", ((RadioButton) types.getChildAt(1)).getText().toString());
		// Chooses 账户余额, which the backend then stores as payment "2".
		types.getChildAt(1).performClick();
		third.findViewById(R.id.btn_right).performClick();

		// Confirming opens MainActivity with the user centre as its current tab.
		MainActivity main = Host.next(third);
		assertEquals("2", str(user(backend, "13800000000"), "payment"));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MyCenterActivity);
	}

	/** Fills the form, taps 完成; the toast it gave, if any. */
	private static String register(RegisterFirstActivity r, String phone, String password, String again, String email) {
		((EditText) r.findViewById(R.id.et_regsiter_phone_num)).setText(phone);
		r.passwordEdit.setText(password);
		((EditText) r.findViewById(R.id.et_repassword)).setText(again);
		((EditText) r.findViewById(R.id.et_auth_email)).setText(email);
		// Cleared just before the tap, so only a toast from this tap is returned.
		ShadowToast.reset();
		r.findViewById(R.id.btn_right).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static Intent profileIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), RegisterSecondActivity.class).putExtra("className", "first");
	}

	private static JsonObject user(BackendServer backend, String mid) {
		for (JsonElement e : backend.data().getAsJsonArray("users")) {
			if (mid.equals(str(e.getAsJsonObject(), "mid"))) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no user " + mid);
	}

	private static String str(JsonObject o, String key) {
		// A missing key reads as "", so comparisons still work for users without that field.
		return o.has(key) ? o.get(key).getAsString() : "";
	}
}
