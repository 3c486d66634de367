/*
 * Tests the user centre with the local backend. With a stored login, it logs in again before
 * asking for the account info and shows the number, balance and points. It refreshes on resume,
 * except on the first resume after a detail screen. Logged out, it asks for a login and falls back
 * to the ticket tab when none is given. Logging out clears the stored login and tells the server.
 * The tests use TestUsers to set up a login and open the screen; the last one feeds an answer
 * straight into the task classes.
 */
package com.pellevel.movie.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.buyTicket.MovieListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

	@Test
	public void userCentreLogsInAgainAndShowsAccountBalanceAndPoints() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterActivity centre = TestUsers.openUserCentre();
		assertEquals("账号:13800000000", text(centre, R.id.ticket_count));
		assertEquals("账户余额：170.00元", text(centre, R.id.movie_count));
		assertEquals("账户积分：120分", text(centre, R.id.coupon_count));
		String log = backend.requests().toString();
		// The login request must appear earlier in the log than myinfo; if myinfo were missing,
		// indexOf would give -1 and the comparison would fail as well.
		assertTrue(log.indexOf("/wzapi/login.do format=json&mid=13800000000&pwd=e10adc3949ba59abbe56e057f20f883e") < log.indexOf("/wzapi/myinfo.do mid=13800000000&ut="));

		centre.findViewById(R.id.ticket_layout).performClick();	// a detail screen: back from it, no refresh
		// Counts the logins sent so far, to compare after the resumes.
		long logins = backend.requests().stream().filter(r -> r.contains("/login.do")).count();
		// The first resume after a detail screen sends no new login.
		centre.onResume();
		assertEquals(logins, backend.requests().stream().filter(r -> r.contains("/login.do")).count());
		centre.onResume();	// a later return refreshes again
		// The refresh runs asynchronously, so the test waits for exactly one more login than
		// before.
		Host.waitFor(() -> backend.requests().stream().filter(r -> r.contains("/login.do")).count() == logins + 1);
	}

	@Test
	public void loggedOutUserCentreAsksForALoginAndWithoutOneGoesBackToTheTicketTab() throws Exception {
		Host.backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opening the user centre tab while logged out starts a login.
		main.findViewById(R.id.menu_tab5).performClick();
		MyCenterActivity centre = (MyCenterActivity) main.getLocalActivityManager().getCurrentActivity();
		// Making main the parent lets the centre's calls go through it; the started login is then
		// recorded on main.
		shadowOf(centre).setParent(main);
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		centre.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);	// Android hands it to the tab that asked
		// Cancelling the login leaves the user centre and shows the ticket list tab.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MovieListActivity);
	}

	@Test
	public void logOutAsksClearsTheLoginTellsTheServerAndGoesBackToTheTicketTab() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterActivity centre = TestUsers.openUserCentre();
		// The left title button is the logout button.
		centre.getLeftButton().performClick();
		assertEquals("您确定要退出用户中心？", TestUsers.alert());
		TestUsers.tap(AlertDialog.BUTTON_POSITIVE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(centre);
		assertFalse(prefs.getBoolean("isLogin", true));
		// Both values were reset to empty strings; a removed key would leave "?" in the
		// concatenation.
		assertEquals("", prefs.getString("password", "?") + prefs.getString("loginUid", "?"));
		assertTrue(((MainActivity) centre.getParent()).getLocalActivityManager().getCurrentActivity() instanceof MovieListActivity);
		// The quit request runs asynchronously, after the preferences are cleared and the tab has
		// switched, so the test waits for it.
		Host.waitFor(() -> backend.requests().contains("POST /wzapi/quit.do mid=13800000000&appid=1&pver=1"));
	}

	@Test
	public void anAnswerWithoutTheAccountShowsThePlayerUserFallback() throws Exception {
		Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterActivity centre = TestUsers.openUserCentre();
		// the answer handling alone: tasks given no URL send nothing
		LoginInfoTask login = new LoginInfoTask(centre, centre, "POST", new String[0], "");
		// A success answer whose user has an empty mid shows the fallback name instead of "账号:"
		// followed by the number.
		new UserInfoTask(login, centre, "POST").onResponse("{\"state\":{\"respCode\":\"0000\"},\"user\":{\"mid\":\"\",\"balance\":\"0.00\",\"point\":\"0\"}}");
		assertEquals("玩主用户", text(centre, R.id.ticket_count));
	}

	/**
	 * Reads a TextView's text by id from the given activity.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
