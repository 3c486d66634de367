/*
 * For each of three phone screen configurations, the test sets the Robolectric qualifiers, starts
 * a test backend and launches the app with native graphics. It checks that the selected movie's
 * name and rating row are visible, have height and end above the main tab bar. It then opens the
 * seat screen, picks four seats in row 2 and checks that the order total fits the width of its
 * text view.
 */
package com.pellevel.movie.buyTicket;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apptest.Host;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What a phone shows: drawn with real text and bitmap sizes at three phone screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest {

	@Test
	public void theSelectedMovieAndTheOrderTotalShowOnEachPhone() throws Exception {
		for (String phone : new String[] { "w320dp-h480dp-mdpi", "w320dp-h533dp-hdpi", "w360dp-h640dp-xxhdpi" }) {
			// The qualifiers are set before the backend and the launch, so every screen below is
			// inflated at this phone's size and density.
			RuntimeEnvironment.setQualifiers(phone);
			Host.backend();
			List<Activity> screens = Host.launch();
			MainActivity main = (MainActivity) screens.get(screens.size() - 1);
			Activity tab = main.getLocalActivityManager().getCurrentActivity();
			Host.waitFor(() -> ((TextView) tab.findViewById(R.id.detailInfo0)).getText().length() > 0);
			int tabBarTop = top(main.findViewById(R.id.menu_layout));
			// The rating bar's parent is checked, so the whole row holding the bar must fit.
			for (View info : new View[] { tab.findViewById(R.id.film_name1), (View) tab.findViewById(R.id.ratingBar).getParent() }) {
				// The bottom edge must not pass the top of the tab bar, in window coordinates. The
				// phone qualifier is the failure message.
				assertTrue(phone, info.isShown() && info.getHeight() > 0 && top(info) + info.getHeight() <= tabBarTop);
			}

			CinemaSeatActivity seats = Robolectric.buildActivity(CinemaSeatActivity.class, new Intent().putExtra("eid", "E2001").putExtra("price", "60")
					.putExtra("cinid", "c102").putExtra("name", "东方电影院")).setup().get();
			Host.waitFor(() -> seats.bottomBar.getVisibility() == View.VISIBLE);
			// Seats 1, 2, 3 and 5 in row 2 are picked to make the total text long.
			for (int place : new int[] { 1, 2, 3, 5 }) {
				CinemaSeatActivityTest.seat(seats, 2, place).performClick();
			}
			// Waits until the bottom bar has been laid out again, so the total's width reflects
			// the new text.
			Host.waitFor(() -> !seats.bottomBar.isLayoutRequested());
			TextView total = (TextView) seats.findViewById(R.id.seat_total);
			// The view must be at least as wide as the text's measured width, or the total would
			// be cut off.
			assertTrue(phone + " " + total.getText(), total.getWidth() >= total.getPaint().measureText(total.getText().toString()));
		}
	}

	private static int top(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Index 1 of getLocationInWindow is the y coordinate.
		return at[1];
	}
}
