package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Gallery;
import android.widget.TextView;

import apptest.Host;

import com.pellevel.movie.buyTicket.MovieListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstRunGoesThroughTheGuideToTheTicketTabWithTheServedMovies() throws Exception {
		Host.backend();
		InitialActivity initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
		GuideActivity guide = Host.next(initial);
		guide.findViewById(R.id.continue_button).performClick();
		MainActivity main = Host.next(guide);

		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof MovieListActivity);
		TextView name = (TextView) tab.findViewById(R.id.film_name1);
		Host.waitFor(() -> name.getText().length() > 0);
		assertEquals(3, ((Gallery) tab.findViewById(R.id.CoverFlow)).getCount());
		assertEquals("山海之间", name.getText().toString());
	}
}
