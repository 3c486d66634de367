/*
 * Robolectric tests for the movie list tab inside MainActivity, reached through tab(). tab()
 * presets the "showLocation" preference, starts MainActivity with key/value extras and returns the
 * tab's current child activity. The tests check several behaviours: the cover flow and the stats
 * of the selected movie, the cinema filter and how it is cleared, switching cities, the activity
 * notice, and which screen a tap on the centred cover starts. shown(), showsServedImage() and
 * text() are static helpers that the other test classes in this package import.
 */
package com.pellevel.movie.buyTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import apptest.Host;

import backend.BackendServer;

import com.pellevel.fgView.CoverFlow;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {

	@Test
	public void theCityListFillsTheCoverFlowAndEachSelectionShowsItsStats() throws Exception {
		BackendServer backend = Host.backend();
		MovieListActivity tab = tab(true);
		// The rating bar turns visible once the stats of the selected movie are filled, so it
		// marks that the list has loaded.
		Host.waitFor(() -> tab.ratingBar.getVisibility() == View.VISIBLE);
		// Without a cinema extra the tab asks for the city's movies (processcode=11002) with the
		// default city id 10.
		assertTrue(backend.requests().contains("POST /newticket/req.do processcode=11002&city=10&tag=all"));
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		assertEquals(3, covers.getCount());
		// Three covers load with the middle one, position 1, selected, and the texts below
		// describe that movie.
		assertEquals(1, covers.getSelectedItemPosition());
		assertEquals("山海之间", text(tab, R.id.film_name1));
		assertEquals("/118分钟  40元起", text(tab, R.id.duration));
		assertEquals("  8.3", text(tab, R.id.detailInfo1));
		// Half the ten-point score: 8.3 maps to 4.15 stars.
		assertEquals(4.15f, tab.ratingBar.getRating(), 0.05f);
		assertEquals("  (4人)", text(tab, R.id.header_text));
		assertEquals("2人已购票  35人想看  2家影院在售", text(tab, R.id.detailInfo0));
		// each cover is drawn again from the poster the stand-in serves
		for (int i = 0; i < covers.getChildCount(); i++) {
			ImageView cover = (ImageView) covers.getChildAt(i);
			Host.waitFor(() -> showsServedImage(cover));
		}

		// a poster smaller than the placeholder is scaled to its size, with a fifth mirrored below it
		ImageView poster = new ImageView(tab);
		((MovieGalleryAdapter) tab.coverFlow.getAdapter()).setReflectedBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), poster);
		assertEquals(210 + "x" + 360, poster.getLayoutParams().width + "x" + poster.getLayoutParams().height);
		CoverFlow empty = new CoverFlow(tab, null);	// no movies yet, so nothing selected: the tap goes to the gallery
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		empty.onDown(tap);
		// onSingleTapUp returns false here, so the tap is not consumed by the cover flow.
		assertFalse(empty.onSingleTapUp(tap));

		// Selecting another cover refills the name, duration, score and counts for that movie.
		covers.setSelection(2);
		Host.waitFor(() -> text(tab, R.id.film_name1).equals("小城故事多"));
		assertEquals("/96分钟  30元起", text(tab, R.id.duration));
		assertEquals("  7.0", text(tab, R.id.detailInfo1));
		assertEquals("0人已购票  12人想看  1家影院在映", text(tab, R.id.detailInfo0));
	}

	@Test
	public void aCinemaShowsItsMoviesUntilTheFilterIsCleared() throws Exception {
		BackendServer backend = Host.backend();
		// The cinema extras switch the tab to that cinema's movies (processcode=11040 with cinid).
		// The cinema button shows the name, and a cancel control appears.
		MovieListActivity tab = tab(true, "cinid", "c102", "cinName", "东方电影院", "cinAddress", "朝阳区朝阳门外大街12号");
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		Host.waitFor(() -> tab.ratingBar.getVisibility() == View.VISIBLE);
		assertTrue(backend.requests().contains("POST /newticket/req.do processcode=11040&cinid=c102&tag=all"));
		assertEquals(2, covers.getCount());
		assertEquals("东方电影院", text(tab, R.id.cin));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.cancel).getVisibility());

		// Cancel drops the cinema filter: the button returns to its prompt text, cancel hides, and
		// the city's three movies load again.
		tab.findViewById(R.id.cancel).performClick();
		Host.waitFor(() -> covers.getCount() == 3);
		assertEquals("选择影院", text(tab, R.id.cin));
		assertEquals(View.GONE, tab.findViewById(R.id.cancel).getVisibility());
		assertTrue(backend.requests().contains("POST /newticket/req.do processcode=11002&city=10&tag=all"));

		// The cinema button starts ChooseCinemaActivity for a result, not as a plain start.
		tab.findViewById(R.id.cin).performClick();
		assertEquals(ChooseCinemaActivity.class.getName(),
				shadowOf(tab).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void choosingAnotherCityRenamesTheButtonAndLoadsItsMovies() throws Exception {
		BackendServer backend = Host.backend();
		// With "showLocation" false the tab first asks whether to switch away from the default
		// city.
		MovieListActivity tab = tab(false);
		AlertDialog prompt = shown("当前默认城市为北京，是否切换城市？");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> shown("选择城市") != null);
		AlertDialog cities = shown("选择城市");
		ScrollView list = (ScrollView) shadowOf(cities).getView();
		// Each city row is tagged with its city id, so "20" finds the Shanghai row.
		View shanghai = list.findViewWithTag("20");
		assertEquals("上海", ((TextView) shanghai.findViewById(R.id.city)).getText().toString());
		shanghai.performClick();
		// Only one checkmark shows at a time: picking Shanghai clears the mark on city 10.
		assertEquals(View.VISIBLE, shanghai.findViewById(R.id.checkmark).getVisibility());
		assertEquals(View.GONE, list.findViewWithTag("10").findViewById(R.id.checkmark).getVisibility());
		cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming renames the left button, stores both "city" and "cityid", and reloads the
		// movies with city=20, which returns two.
		Host.waitFor(() -> "上海".equals(tab.getLeftButton().getText().toString()));
		assertEquals("上海", tab.preferences.getString("city", null));
		assertEquals("20", tab.preferences.getString("cityid", null));
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		Host.waitFor(() -> backend.requests().contains("POST /newticket/req.do processcode=11002&city=20&tag=all") && covers.getCount() == 2);
	}

	@Test
	public void anActivityNoticeShowsItsMessage() throws Exception {
		Host.backend();
		// A JSON "hasAct" extra makes the tab show an alert titled 活动提示, whose message is the
		// respMsg from the JSON.
		tab(true, "hasAct", "{\"state\":{\"respCode\":\"0000\",\"respMsg\":\"周末观影送爆米花\"}}");
		assertEquals("周末观影送爆米花", shadowOf(shown("活动提示")).getMessage());
	}

	@Test
	public void tappingTheCentredCoverOpensItsShowTimes() throws Exception {
		Host.backend();
		MovieListActivity tab = tab(true);
		Gallery covers = (Gallery) tab.findViewById(R.id.CoverFlow);
		Host.waitFor(() -> covers.getCount() == 3);
		// In the city list a tap on the selected cover starts ChooseCinemaAndTimeActivity with the
		// movie id and name.
		covers.performItemClick(covers.getSelectedView(), covers.getSelectedItemPosition(), 0);
		Intent times = shadowOf(tab).getNextStartedActivity();
		assertEquals(ChooseCinemaAndTimeActivity.class.getName(), times.getComponent().getClassName());
		assertEquals("m1", times.getStringExtra("movid"));
		assertEquals("山海之间", times.getStringExtra("movieName"));

		// When a cinema is chosen, the same tap starts CinemaTimeActivity instead, and the
		// cinema's id, name and address are passed on.
		MovieListActivity cinema = tab(true, "cinid", "c102", "cinName", "东方电影院", "cinAddress", "朝阳区朝阳门外大街12号");
		Gallery cinemaCovers = (Gallery) cinema.findViewById(R.id.CoverFlow);
		Host.waitFor(() -> cinemaCovers.getCount() == 2);
		cinemaCovers.performItemClick(cinemaCovers.getSelectedView(), cinemaCovers.getSelectedItemPosition(), 0);
		times = shadowOf(cinema).getNextStartedActivity();
		assertEquals(CinemaTimeActivity.class.getName(), times.getComponent().getClassName());
		assertEquals("m1", times.getStringExtra("movid"));
		assertEquals("山海之间", times.getStringExtra("movieName"));
		assertEquals("c102", times.getStringExtra("cinid"));
		assertEquals("东方电影院", times.getStringExtra("cinName"));
		assertEquals("朝阳区朝阳门外大街12号", times.getStringExtra("cinAddress"));
	}

	static MovieListActivity tab(boolean cityAsked, String... extras) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("showLocation", cityAsked).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Extras come as key/value pairs. An odd count makes extras[i + 1] run past the end of the
		// array.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// MainActivity hosts the tab as a child activity, so the tab is fetched from its
		// LocalActivityManager.
		return (MovieListActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The shown alert with this title or message, or null. */
	static AlertDialog shown(String text) {
		// Only AlertDialogs still showing are matched, on either title or message, and the first
		// match in shown order wins. String.valueOf turns a missing title or message into "null",
		// so it never equals a normal text.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
					|| text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Whether the view shows a downloaded image, not the placeholder drawn from the app's resources. */
	static boolean showsServedImage(ImageView view) {
		// Bitmaps decoded from the app's resources carry "for resource:" in their Robolectric
		// description. Any other BitmapDrawable counts as a downloaded image.
		return view.getDrawable() instanceof BitmapDrawable
				&& !shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription().contains("for resource:");
	}

	static String text(android.app.Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// activity has no view with that id.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
