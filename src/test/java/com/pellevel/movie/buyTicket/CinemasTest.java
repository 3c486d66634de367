/*
 * Covers how a cinema and a showtime are reached. ChooseCinemaActivity has area-list and map tabs
 * whose picks return to MainActivity with a cinid. ChooseCinemaAndTimeActivity, for one movie, has
 * cinema rows and a map, and CinemaTimeActivity lists one cinema's showtimes. CinemaDetailActivity
 * and CiemaMapActivity give the call dialog and map callouts. Tab pages are fetched from a
 * picker's local activity manager by tag, either "area" or a button id as a string. button()
 * searches a view tree depth-first for a Button by text prefix, and CinemaSeatActivityTest uses it
 * too.
 */
package com.pellevel.movie.buyTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import apptest.Host;

import com.google.android.maps.ItemizedOverlay;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CinemasTest {

	@Test
	public void cinemaPickedByAreaFiltersTheTicketTab() throws Exception {
		Host.backend();
		ChooseCinemaActivity picker = Robolectric.buildActivity(ChooseCinemaActivity.class).setup().get();
		// The area page and its popupWindow both appear after the click, so the wait covers both
		// before anything is used.
		picker.findViewById(R.id.CinemaButton2).performClick();
		Host.waitFor(() -> picker.getLocalActivityManager().getActivity("area") != null
				&& ((ChooseCinemaListActivity) picker.getLocalActivityManager().getActivity("area")).popupWindow != null);
		ChooseCinemaListActivity areaPage = (ChooseCinemaListActivity) picker.getLocalActivityManager().getActivity("area");
		// the wheel's first area, 朝阳区, holds two of the city's three cinemas
		areaPage.popupWindow.getContentView().findViewById(R.id.dialogButton2).performClick();
		ListView list = areaPage.listView;
		Host.waitFor(() -> list.getAdapter() != null);
		// Picking the first area leaves two cinemas in the list.
		assertEquals(2, list.getAdapter().getCount());
		// Item 1 is the second row, which the picker returns as cinid c102.
		shadowOf(list).performItemClick(1);

		Intent back = shadowOf(picker).getNextStartedActivity();
		assertEquals("c102", back.getStringExtra("cinid"));
		// Launching MainActivity with the picker's intent shows the ticket tab filtered to that
		// cinema.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		TextView name = (TextView) tab.findViewById(R.id.film_name1);
		// A non-empty film_name1 shows the tab's data have arrived, and two covers remain for
		// c102.
		Host.waitFor(() -> name.getText().length() > 0);
		assertEquals("东方电影院", ((TextView) tab.findViewById(R.id.cin)).getText().toString());
		assertEquals(2, ((Gallery) tab.findViewById(R.id.CoverFlow)).getCount());
	}

	@Test
	public void cinemaRowsOfAMovieOpenTheirShowtimesAndTheSeatScreen() throws Exception {
		Host.backend();
		ChooseCinemaAndTimeActivity picker = Robolectric.buildActivity(ChooseCinemaAndTimeActivity.class,
				new Intent().putExtra("movid", "m1").putExtra("movieName", "山海之间")).setup().get();
		CinemaAndTimeItemActivity page = (CinemaAndTimeItemActivity) picker.getLocalActivityManager()
				.getActivity("" + R.id.CinemaButton3);
		// Movie m1 shows at two cinemas, so two rows are waited for.
		Host.waitFor(() -> page.timeContainer.getChildCount() == 2);
		View row = page.timeContainer.getChildAt(1);
		View times = row.findViewById(R.id.show_time_container);
		// Tapping the row expands it and fetches its showtimes, and the wait ends when 18:00 is
		// present.
		row.findViewById(R.id.show_time_item).performClick();
		Host.waitFor(() -> button(row, "18:00") != null);
		row.findViewById(R.id.arrow_button).performClick();
		// Advancing the looper one second lets the delayed collapse from the arrow finish before
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, times.getVisibility());
		// A second arrow click reopens the row so the 18:00 button can be clicked.
		row.findViewById(R.id.arrow_button).performClick();
		button(row, "18:00").performClick();

		Intent seats = shadowOf(picker).getNextStartedActivity();
		assertEquals(CinemaSeatActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("E2001", seats.getStringExtra("eid"));
		assertEquals("40", seats.getStringExtra("price"));
		assertEquals("c102", seats.getStringExtra("cinid"));
		assertEquals("东方电影院", seats.getStringExtra("name"));

		View title = picker.findViewById(R.id.titleButton);
		// The title answers raw touch events, so a down and an up are dispatched instead of
		// calling performClick.
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The movie details are opened for a result with the picker's movid.
		Intent details = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("m1", details.getStringExtra("movid"));
	}

	@Test
	public void cinemaShowtimesOpenTheSeatScreenAndTheCinemaDetail() throws Exception {
		Host.backend();
		CinemaTimeActivity screen = Robolectric.buildActivity(CinemaTimeActivity.class, new Intent().putExtra("movid", "m1")
				.putExtra("movieName", "山海之间").putExtra("cinid", "c101").putExtra("cinName", "星光国际影城")
				.putExtra("cinAddress", "朝阳区建国路88号三层")).setup().get();
		Host.waitFor(() -> button(screen.timeContainer, "20:00") != null);
		// the day after's showtime
		button(screen.timeContainer, "20:00").performClick();
		Intent seats = shadowOf(screen).getNextStartedActivity();
		assertEquals(CinemaSeatActivity.class.getName(), seats.getComponent().getClassName());
		assertEquals("E1005", seats.getStringExtra("eid"));
		assertEquals("c101", seats.getStringExtra("cinid"));

		screen.findViewById(R.id.detail_button).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(CinemaDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("c101", detail.getStringExtra("cinid"));
	}

	@Test
	public void cinemaDetailShowsTheCinemaOffersACallAndItsMap() throws Exception {
		Host.backend();
		CinemaDetailActivity detail = Robolectric.buildActivity(CinemaDetailActivity.class,
				new Intent().putExtra("cinid", "c103").putExtra("movid", "m2").putExtra("movieName", "星际归途")).setup().get();
		Host.waitFor(() -> detail.detailLayout.getVisibility() == View.VISIBLE);
		// Each view's expected text is set out as this screen fills it from the c103 data.
		assertEquals("中关村影城", detail.nameView.getText().toString());
		assertEquals("8.2", detail.addressView.getText().toString());
		assertEquals(2.5f, detail.ratingBar.getRating(), 0.01f);
		assertEquals("海淀区中关村大街27号五层", detail.phoneView.getText().toString());
		// featureView raises the call confirmation carrying the cinema's phone number.
		detail.featureView.performClick();
		assertEquals("您确定拨打客服热线：010-62000003", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		detail.findViewById(R.id.map_nav_item).performClick();
		// This map shows only the detail's cinema, so exactly one overlay is expected.
		CiemaMapActivity map = Host.next(detail);
		assertEquals("中关村影城", ((TextView) map.findViewById(R.id.title_text)).getText().toString());
		assertEquals(1, map.mapView.getOverlays().size());
		((ItemizedOverlay) map.mapView.getOverlays().get(0)).onTap(0);
		assertEquals(View.VISIBLE, map.calloutView.getVisibility());
		assertEquals("海淀区中关村大街27号五层", ((TextView) map.calloutView.findViewById(R.id.cAddress)).getText().toString());
		map.findViewById(R.id.backButton).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void mapCalloutsLeadOnAsThePickerSays() throws Exception {
		Host.backend();
		ChooseCinemaActivity picker = Robolectric.buildActivity(ChooseCinemaActivity.class).setup().get();
		picker.findViewById(R.id.CinemaButton4).performClick();
		CiemaMapActivity map = (CiemaMapActivity) picker.getLocalActivityManager().getActivity("" + R.id.CinemaButton4);
		// The city's three cinemas each get an overlay, and index 2 is 中关村影城, c103.
		Host.waitFor(() -> map.mapView.getOverlays().size() == 3);
		((ItemizedOverlay) map.mapView.getOverlays().get(2)).onTap(0);
		assertEquals("中关村影城", ((TextView) map.calloutView.findViewById(R.id.cLocation)).getText().toString());
		map.calloutView.findViewById(R.id.map_detail).performClick();
		// From the cinema picker, the callout leads to MainActivity with the cinid.
		Intent back = shadowOf(picker).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("c103", back.getStringExtra("cinid"));

		// the movie's picker: m2 shows at two of the city's cinemas
		ChooseCinemaAndTimeActivity timePicker = Robolectric.buildActivity(ChooseCinemaAndTimeActivity.class,
				new Intent().putExtra("movid", "m2").putExtra("movieName", "星际归途")).setup().get();
		timePicker.findViewById(R.id.CinemaButton4).performClick();
		CiemaMapActivity movieMap = (CiemaMapActivity) timePicker.getLocalActivityManager().getActivity("" + R.id.CinemaButton4);
		// For m2 only two cinemas show it, so two overlays, and index 1 is again c103.
		Host.waitFor(() -> movieMap.mapView.getOverlays().size() == 2);
		((ItemizedOverlay) movieMap.mapView.getOverlays().get(1)).onTap(0);
		movieMap.calloutView.findViewById(R.id.map_detail).performClick();
		// From the movie's picker, the callout leads to CinemaTimeActivity with cinid, movid and
		// cinName.
		Intent times = shadowOf(timePicker).getNextStartedActivity();
		assertEquals(CinemaTimeActivity.class.getName(), times.getComponent().getClassName());
		assertEquals("c103", times.getStringExtra("cinid"));
		assertEquals("m2", times.getStringExtra("movid"));
		assertEquals("中关村影城", times.getStringExtra("cinName"));
	}

	// the button showing text inside root, or null
	static Button button(View root, String text) {
		// Matching is by prefix, so "10:30" also finds a button whose text goes on after the time,
		// and the first match in depth-first order wins.
		if (root instanceof Button && ((Button) root).getText().toString().startsWith(text)) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
