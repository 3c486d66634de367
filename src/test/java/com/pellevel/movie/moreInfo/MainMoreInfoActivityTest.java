/*
 * Tests the More tab hosted inside MainActivity. moreTab starts the main screen, selects tab 6 and
 * takes the embedded activity from the LocalActivityManager under "moreinfo". The other test
 * classes reuse moreTab to reach their screens. The tests check that the password row depends on
 * login, that each entry starts its screen with its extras, and that the banking and unbind
 * entries answer by the user's state on the backend.
 */
package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import apptest.Host;

import com.pellevel.movie.userCenter.TestUsers;

import com.pellevel.movie.GuideActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMoreInfoActivityTest {

	/**
	 * Builds a new MainActivity on each call, so the tab reflects the login state at call time;
	 * the password test calls it again after logging in for that reason.
	 */
	static MainMoreInfoActivity moreTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_tab6).performClick();
		return (MainMoreInfoActivity) main.getLocalActivityManager().getActivity("moreinfo");
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so successive calls each check the
	 * activity their own click started.
	 */
	private static Intent click(Activity screen, int id, Class<?> opens) {
		screen.findViewById(id).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(opens.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void eachEntryOpensItsScreenAndBuyHelpShowsItsPage() throws Exception {
		Host.backend();
		// A guest does not see the password row.
		assertEquals(View.GONE, moreTab().findViewById(R.id.ma_account_setting_psw_layout).getVisibility());
		TestUsers.logIn("13800000000", "1001", "123456");
		MainMoreInfoActivity more = moreTab();
		assertEquals(View.VISIBLE, more.findViewById(R.id.ma_account_setting_psw_layout).getVisibility());

		click(more, R.id.mi_setting_psw, ChangePasswordActivity.class);
		click(more, R.id.mi_setting_feedback, SuggestActivity.class);
		assertEquals("moinfo", click(more, R.id.mi_movie_help, GuideActivity.class).getStringExtra("class"));
		assertEquals("1.0", click(more, R.id.mi_help, HelpAboutActivity.class).getStringExtra("ver"));
		more.findViewById(R.id.mi_check_update).performClick();
		// This entry opens the web screen with the buy-help page; titleOfUrl fetches that page for
		// its title, because a Robolectric WebView loads nothing.
		BindCreditCardActivity help = Host.next(more);
		WebView page = (WebView) help.findViewById(R.id.WebView);
		WebPages.loaded(page, WebPages.titleOfUrl(page));
		assertEquals("购买帮助", help.getTitleView().getText().toString());
	}

	@Test
	public void bankingEntryOpensTheBindPageUnlessTheCardIsBound() throws Exception {
		Host.backend();
		TestUsers.logIn("13900000000", "1002", "654321");
		MainMoreInfoActivity more = moreTab();
		more.findViewById(R.id.cm_banking_payment).performClick();
		BindCreditCardActivity bind = Host.next(more);
		WebView page = (WebView) bind.findViewById(R.id.WebView);
		WebPages.loaded(page, WebPages.titleOfUrl(page));
		assertEquals("关联招行信用卡", bind.getTitleView().getText().toString());
		assertEquals("返回", bind.getLeftButton().getText().toString());

		// The same tab, now with another user: the entry checks the card state at click time, and
		// this user is already bound.
		TestUsers.logIn("13800000000", "1001", "123456");
		more.findViewById(R.id.cm_banking_payment).performClick();
		Host.waitFor(() -> "该账户已经关联/绑定招行信用卡".equals(WebPages.alert()));
	}

	@Test
	public void unbindEntryAnswersNoAccountNoCardOrOffersTheServiceCall() throws Exception {
		Host.backend();
		MainMoreInfoActivity more = moreTab();
		// With no login, the server answers that the number is not registered.
		more.findViewById(R.id.btn_off).performClick();
		Host.waitFor(() -> "该手机号尚未注册".equals(WebPages.alert()));
		TestUsers.logIn("13900000000", "1002", "654321");
		more.findViewById(R.id.btn_off).performClick();
		Host.waitFor(() -> "您尚未关联/绑定信用卡".equals(WebPages.alert()));
		TestUsers.logIn("13800000000", "1001", "123456");
		more.findViewById(R.id.btn_off).performClick();
		// Only a user with a bound card is offered the service number, and confirming dials it.
		Host.waitFor(() -> "您可以拨打客服:(400-123-4567)注销关联/绑定招行信用卡".equals(WebPages.alert()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-123-4567", call.getDataString());
	}
}
