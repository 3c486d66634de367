/*
 * Tests CinemaSeatActivity, the seat grid for one showtime eid, reached from a showtime picker or
 * launched directly with eid, price, cinid and name extras. The tests pick and drop seats and
 * check the count, the total (price times seats) and the four-seat cap. They also cover zoom, the
 * order flow of login first and then BindCreditCardActivity for a result, and the reload after it
 * that shows ordered seats as sold. The last test switches to another showtime from the period
 * panel. seat() reads seatContainer by 1-based row and place, the aisle included, and Host.waitFor
 * is used wherever seat data arrive after setup.
 */
package com.pellevel.movie.buyTicket;

import static com.pellevel.movie.buyTicket.CinemasTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import apptest.Host;

import com.pellevel.movie.R;
import com.pellevel.movie.moreInfo.BindCreditCardActivity;
import com.pellevel.movie.userCenter.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CinemaSeatActivityTest {

	@Test
	public void seatsChosenForAShowtimeAreOrderedAfterLoginAndStaySold() throws Exception {
		Host.backend();
		ChooseCinemaAndTimeActivity picker = Robolectric.buildActivity(ChooseCinemaAndTimeActivity.class,
				new Intent().putExtra("movid", "m1").putExtra("movieName", "山海之间")).setup().get();
		// Each picker tab page is registered under the string form of its button id, here
		// CinemaButton3.
		CinemaAndTimeItemActivity page = (CinemaAndTimeItemActivity) picker.getLocalActivityManager()
				.getActivity("" + R.id.CinemaButton3);
		Host.waitFor(() -> button(page.timeContainer, "10:30") != null);
		button(page.timeContainer, "10:30").performClick();
		CinemaSeatActivity seats = Host.next(picker);
		Host.waitFor(() -> seats.bottomBar.getVisibility() == View.VISIBLE);
		assertTrue(text(seats, R.id.text_seat_desc).startsWith("星光国际影城 山海之间"));
		// The backend's showtime at 10:30 costs 45 and has 46 free seats, and both numbers appear
		// in this title.
		assertEquals("票价45元  可选座位46个", text(seats, R.id.seat_count_title));
		// six numbered rows beside the grid; nine places a row, the aisle unnumbered
		ViewGroup rowNumbers = (ViewGroup) ((FrameLayout) seats.findViewById(R.id.FrameSeat)).getChildAt(0);
		// Child 5 of the row-number column is the label of the sixth row.
		assertEquals("6", ((TextView) rowNumbers.getChildAt(5)).getText().toString());
		ViewGroup placeNumbers = (ViewGroup) ((ViewGroup) seats.findViewById(R.id.seatnumberline)).getChildAt(0);
		// The fifth place is the unlabelled aisle, so the ninth place is numbered 8.
		assertEquals("", ((TextView) placeNumbers.getChildAt(4)).getText().toString());
		assertEquals("8", ((TextView) placeNumbers.getChildAt(8)).getText().toString());

		seat(seats, 1, 1).performClick();
		seat(seats, 1, 2).performClick();
		// performClick returns false because place 3,4 has no click listener, so it cannot be
		// chosen.
		assertFalse(seat(seats, 3, 4).performClick());
		assertEquals("2个", text(seats, R.id.seat_count));
		// Two seats at 45 each give the total of 90.0.
		assertEquals("90.0元", text(seats, R.id.seat_total));
		seats.findViewById(R.id.seat_enlarge).performClick();
		// seatSizeCache holds the seat width before zooming, so a larger width proves the enlarge
		// took effect, and shrinking is then possible.
		Host.waitFor(() -> seat(seats, 1, 1).getWidth() > seats.seatSizeCache);
		assertTrue(seats.shrinkButton.isClickable());

		seats.findViewById(R.id.seat_submit).performClick();
		// Submitting while logged out first starts LoginActivity for a result.
		ShadowActivity.IntentForResult login = shadowOf(seats).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// what the login screen leaves behind
		PreferenceManager.getDefaultSharedPreferences(seats).edit().putBoolean("isLogin", true).putString("loginUid", "1001")
				.putString("username", "13800000000").putString("password", "e14fcd72fc01736928c70c08a0328de5").commit();
		// After this result no further click is needed: the order goes on by itself to the payment
		// page with request code 2.
		shadowOf(seats).receiveResult(login.intent, 8, null);
		ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
		Host.waitFor(() -> (pay[0] = shadowOf(seats).getNextStartedActivityForResult()) != null);
		assertEquals(2, pay[0].requestCode);
		String path = pay[0].intent.getStringExtra("path");
		// The path carries eid E1001, the uid 1001 and mobile from preferences, and the seats as
		// row_place pairs joined by commas.
		assertTrue(path, path.contains("/sysOrder.p?") && path.contains("&eid=E1001&uid=1001&seat=1_1,1_2&mobile=13800000000&"));

		BindCreditCardActivity payPage = Robolectric.buildActivity(BindCreditCardActivity.class, pay[0].intent).setup().get();
		String loaded = shadowOf((WebView) payPage.findViewById(R.id.WebView)).getLastLoadedUrl();
		// the web view's part: it fetches the page, which makes the order
		InputStream in = new URL(loaded).openStream();
		assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>订单提交成功</title>"));
		in.close();
		// A cancelled payment reloads the grid: free seats drop from 46 to 44 for the two ordered,
		// 1,1 loses its listener, and the count resets.
		shadowOf(seats).receiveResult(pay[0].intent, Activity.RESULT_CANCELED, null);
		Host.waitFor(() -> text(seats, R.id.seat_count_title).contains("44个"));
		assertFalse(seat(seats, 1, 1).hasOnClickListeners());
		assertEquals("0个", text(seats, R.id.seat_count));
	}

	@Test
	public void aFifthSeatIsRefused() throws Exception {
		Host.backend();
		CinemaSeatActivity seats = Robolectric.buildActivity(CinemaSeatActivity.class, new Intent().putExtra("eid", "E2001")
				.putExtra("price", "40").putExtra("cinid", "c102").putExtra("name", "东方电影院")).setup().get();
		Host.waitFor(() -> seats.bottomBar.getVisibility() == View.VISIBLE);
		// place 4 is the aisle
		for (int place : new int[] { 1, 2, 3, 5, 6 }) {
			seat(seats, 2, place).performClick();
		}
		assertEquals("最多可以选择四个座位！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("4个", text(seats, R.id.seat_count));
		assertEquals("160.0元", text(seats, R.id.seat_total));
		// Dropping 2_1 makes room, so 2_6 is now accepted.
		seat(seats, 2, 1).performClick();
		seat(seats, 2, 6).performClick();
		assertEquals("2_2,2_3,2_5,2_6", seats.selectedSeats);
	}

	@Test
	public void anotherShowtimeFromThePanelReloadsTheSeatsAndClearsTheChoice() throws Exception {
		Host.backend();
		CinemaTimeActivity times = Robolectric.buildActivity(CinemaTimeActivity.class, new Intent().putExtra("movid", "m1")
				.putExtra("movieName", "山海之间").putExtra("cinid", "c101").putExtra("cinName", "星光国际影城")
				.putExtra("cinAddress", "朝阳区建国路88号三层")).setup().get();
		Host.waitFor(() -> button(times.timeContainer, "10:30") != null);
		button(times.timeContainer, "10:30").performClick();
		CinemaSeatActivity seats = Host.next(times);
		Host.waitFor(() -> seats.bottomBar.getVisibility() == View.VISIBLE);
		seat(seats, 4, 2).performClick();
		assertEquals("1个", text(seats, R.id.seat_count));

		// seat_period opens popupLayout with the day's other showtimes. Picking 14:00 and
		// advancing the looper a second hides the panel, clears the choice and loads eid E1002 at
		// 60.
		seats.findViewById(R.id.seat_period).performClick();
		assertEquals(View.VISIBLE, seats.popupLayout.getVisibility());
		button(seats.popupLayout, "14:00").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, seats.popupLayout.getVisibility());
		assertEquals("0个", text(seats, R.id.seat_count));
		Host.waitFor(() -> "E1002".equals(seats.eid));
		assertTrue(text(seats, R.id.seat_count_title).startsWith("票价60元"));
		// The reloaded grid belongs to the new showtime, where place 4,2 cannot be chosen.
		assertFalse(seat(seats, 4, 2).hasOnClickListeners());
		seat(seats, 4, 3).performClick();
		assertEquals("60.0元", text(seats, R.id.seat_total));
	}

	/**
	 * Row and place start at 1, so seat(…, 2, 3) is child 2 of the second row.
	 */
	static View seat(CinemaSeatActivity seats, int row, int place) {
		return ((ViewGroup) seats.seatContainer.getChildAt(row - 1)).getChildAt(place - 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
