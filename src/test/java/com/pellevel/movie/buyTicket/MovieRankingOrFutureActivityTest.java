/*
 * Robolectric tests for the ranking and coming-soon screen. The screen is opened from the list
 * tab's right button and loads its list from the test backend. The tests check one row of each
 * list, the buy button, and which screen a row tap starts, with assertDetails() verifying intents
 * for the details screen. The second test stores an unknown city id and expects the backend's
 * error message as an alert.
 */
package com.pellevel.movie.buyTicket;

import static com.pellevel.movie.buyTicket.MovieListActivityTest.shown;
import static com.pellevel.movie.buyTicket.MovieListActivityTest.showsServedImage;
import static com.pellevel.movie.buyTicket.MovieListActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apptest.Host;

import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieRankingOrFutureActivityTest {

	@Test
	public void theRankingAndComingSoonRowsLeadToTicketsAndDetails() throws Exception {
		Host.backend();
		MovieListActivity tab = tab(true);
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		// Waits until all three covers show downloaded posters before opening the lists. The
		// poster check below therefore runs after the covers have drawn them.
		Host.waitFor(() -> covers.getChildCount() == 3 && showsServedImage((ImageView) covers.getChildAt(0))
				&& showsServedImage((ImageView) covers.getChildAt(1)) && showsServedImage((ImageView) covers.getChildAt(2)));
		tab.getRightButton().performClick();
		MovieRankingOrFutureActivity lists = Host.next(tab);
		ListView list = (ListView) lists.findViewById(R.id.list);
		Host.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		// The ranking holds the three city movies, with rank numbers starting at 1.
		assertEquals(3, list.getCount());
		View first = list.getChildAt(0);
		assertEquals("1", text(first, R.id.rank_num));
		// the poster the covers drew is still drawable here
		ImageView poster = (ImageView) first.findViewById(R.id.movie_results_list_item_type_img);
		assertFalse(((BitmapDrawable) poster.getDrawable()).getBitmap().isRecycled());
		assertEquals("山海之间", text(first, R.id.movie_results_list_item_title));
		assertEquals("8.3", text(first, R.id.median_score));
		assertEquals("(4人)", text(first, R.id.score_num));
		assertEquals("35人想看", text(first, R.id.want));
		assertEquals("2人已购票", text(first, R.id.count_want));
		assertEquals("2家影院在映", text(first, R.id.count_complex));
		// The row's buy button goes straight to choosing a cinema and time, not to the details.
		first.findViewById(R.id.buy_ticket_btn).performClick();
		Intent times = shadowOf(lists).getNextStartedActivity();
		assertEquals(ChooseCinemaAndTimeActivity.class.getName(), times.getComponent().getClassName());
		assertEquals("m1", times.getStringExtra("movid"));
		assertEquals("山海之间", times.getStringExtra("movieName"));
		// Tapping the row itself opens the details, with the movie name passed as "flag".
		list.performItemClick(first, 0, 0);
		assertDetails(shadowOf(lists).getNextStartedActivity(), "m1", "山海之间");

		// The coming-soon tab reuses the same ListView, now with one movie, m4, and its release
		// date followed by 上映.
		lists.findViewById(R.id.movie_future).performClick();
		Host.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		assertEquals(1, list.getCount());
		View coming = list.getChildAt(0);
		assertEquals(View.VISIBLE, coming.findViewById(R.id.tv_year).getVisibility());
		assertTrue(text(coming, R.id.tv_year).matches("\\d{4}-\\d{2}-\\d{2}\t上映"));
		assertEquals("远方的灯塔", text(coming, R.id.tv_details));
		// With no average set, a freshly built row shows the grade as 0.0.
		lists.willOnMovie.getMovie().get(0).setAverage(null);	// a coming movie no one has rated yet
		assertTrue(text(list.getAdapter().getView(0, null, list), R.id.tv_grade).startsWith("0.0 "));
		list.performItemClick(coming, 0, 0);
		assertDetails(shadowOf(lists).getNextStartedActivity(), "m4", "远方的灯塔");
	}

	@Test
	public void anErrorAnswerShowsItsMessage() throws Exception {
		Host.backend();
		MovieListActivity tab = tab(true);
		// City id 99 is stored before a ranking screen is built directly, so its request asks for
		// a city the backend does not know.
		tab.preferences.edit().putString("cityid", "99").commit();
		Robolectric.buildActivity(MovieRankingOrFutureActivity.class).setup();
		Host.waitFor(() -> shown("没有找到该城市") != null);
	}

	private static void assertDetails(Intent details, String movid, String name) {
		assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(movid, details.getStringExtra("movid"));
		// The details screen reads the movie name from its "flag" extra.
		assertEquals(name, details.getStringExtra("flag"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
