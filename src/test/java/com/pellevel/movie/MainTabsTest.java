/*
 * Drives MainActivity, an ActivityGroup tab host, through Robolectric. Each test launches it with
 * a "whichMenu" extra naming a screen class, clicks tab buttons or presses back, and checks the
 * result with assertShows. That check looks at the local activity manager's current activity,
 * requires its decor view to be the only child of content_layout2, and requires only the chosen
 * tab's icon to be the pressed one. @Config registers ShadowTabHost so that getCurrentActivity
 * answers from that same manager. One test walks the tabs and back to the exit dialog, and the
 * other covers the login gate before the recharge tab and the URL it saves.
 */
package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import apptest.Host;

import com.pellevel.movie.actions.MainActionsActivity;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.movie.moreInfo.MainMoreInfoActivity;
import com.pellevel.movie.recharge.MainChargeActivity;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.movie.userCenter.MyCenterActivity;
import com.pellevel.net.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainTabsTest.ShadowTabHost.class)
public class MainTabsTest {
	/**
	 * The five tab button ids that assertShows walks; each id's resource entry name is also the
	 * prefix of its icon drawable's name.
	 */
	private static final int[] TABS = {R.id.menu_tab2, R.id.menu_tab3, R.id.menu_tab4, R.id.menu_tab5, R.id.menu_tab6};

	/** Host: as on Android, an ActivityGroup's current activity is its local activity manager's (Robolectric's shadow keeps its own, null). */
	@Implements(ActivityGroup.class)
	public static class ShadowTabHost extends ShadowActivityGroup {
		@RealObject
		private ActivityGroup group;

		@Implementation
		@Override
		protected Activity getCurrentActivity() {
			return group.getLocalActivityManager().getCurrentActivity();
		}
	}

	/**
	 * setup() runs create, start, resume and visible, so the tab named by whichMenu, such as
	 * "MyCenterActivity", is already showing when this returns.
	 */
	private static MainActivity main(String whichMenu) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("whichMenu", whichMenu);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	// the tab's screen fills content_layout2 and only the tab's icon is the pressed one
	private static void assertShows(MainActivity main, int tab, Class<? extends Activity> screen) {
		Activity current = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(screen, current.getClass());
		ViewGroup content = (ViewGroup) main.findViewById(R.id.content_layout2);
		assertEquals(1, content.getChildCount());
		assertSame(current.getWindow().getDecorView(), content.getChildAt(0));
		for (int id : TABS) {
			// For tab menu_tab5 the expected names are "menu_tab5_p" for that button and
			// "menu_tab2_s", "menu_tab3_s" and so on for the others.
			String icon = main.getResources().getResourceEntryName(id) + (id == tab ? "_p" : "_s");
			// Index 1 of getCompoundDrawables is the top drawable, and the shadow records the
			// resource id it was created from.
			int created = shadowOf(((Button) main.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
			assertEquals(icon, main.getResources().getResourceEntryName(created));
		}
	}

	/**
	 * Sends both halves of a back press and then idles the main looper, so posted work such as a
	 * tab switch or a dialog has run before the caller asserts.
	 */
	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowTheirScreensAndBackGoesToTheTicketTabThenAsksToExit() throws Exception {
		Host.backend();
		MainActivity main = main("MyCenterActivity");
		assertShows(main, R.id.menu_tab5, MyCenterActivity.class);
		main.findViewById(R.id.menu_tab4).performClick();
		assertShows(main, R.id.menu_tab4, MainActionsActivity.class);
		main.findViewById(R.id.menu_tab6).performClick();
		assertShows(main, R.id.menu_tab6, MainMoreInfoActivity.class);

		// The first back from a tab other than the ticket tab moves to menu_tab2 and
		// MovieListActivity, and a second back raises the exit confirmation.
		back(main);
		assertShows(main, R.id.menu_tab2, MovieListActivity.class);
		back(main);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出示例应用吗?", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();	// 确认 would end the JVM
		// After the negative button and an idle, the dialog must be gone and MainActivity must not
		// be finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!exit.isShowing() && !main.isFinishing());
	}

	@Test
	public void theRechargeTabAsksForALoginFirstAndOpensOnlyWhenLoggedIn() throws Exception {
		Host.backend();
		MainActivity main = main("MainChargeActivity");
		// Asking for the recharge tab first starts LoginActivity for a result, and a cancelled
		// login leaves the ticket tab showing.
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertShows(main, R.id.menu_tab2, MovieListActivity.class);

		main.findViewById(R.id.menu_tab3).performClick();
		login = shadowOf(main).getNextStartedActivityForResult().intent;
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("isLogin", true).putString("loginUid", "1001")
				.putString("username", "13800000000").commit();	// what the login writes
		// RESULT_OK counts only because the login preferences were written just before, and the
		// recharge tab then opens.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		assertShows(main, R.id.menu_tab3, MainChargeActivity.class);
		// The saved URL carries the uid and mobile written above, 1001 and 13800000000, and an st
		// parameter whose value begins with the encoded form of "appkey=".
		String url = PreferenceManager.getDefaultSharedPreferences(main).getString("recharhgeUrl", "");
		assertTrue(url, url.startsWith(ServerUrls.payViewUrl + "/rechargePage.p?appkey="));
		assertTrue(url, url.contains("&uid=1001&mobile=13800000000&comeFrom=android&actionType=recharge&rechargeType=1&st=appkey%3D"));
	}
}
