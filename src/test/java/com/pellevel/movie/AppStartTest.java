package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Gallery;
import android.widget.TextView;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.movie.buyTicket.MovieListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstRunGoesThroughTheGuideToTheTicketTabWithTheServedMovies() throws Exception {
		BackendServer backend = Host.backend();
		// The device id is set before launch because the launcher stores it as uid, which is
		// checked below.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		InitialActivity initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
		GuideActivity guide = Host.next(initial);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(initial);
		assertEquals("860000000000001", prefs.getString("uid", ""));
		assertEquals("2", prefs.getString("isfist", ""));
		assertTrue(prefs.getBoolean("isAutoLogin", false));
		// Comparing the whole list pins both the order of the three start-up requests and that no
		// others are sent.
		assertEquals(Arrays.asList("GET /sysinfo.json?project_id=YOUR_APP_KEY&os=android&ver=1.0&build=map",
				"POST /newticket/req.do processcode=11002&city=10&tag=all", "POST /wzapi/funguideActivity.do method=news"),
				backend.requests());
		assertTrue(guide.getIntent().getStringExtra("hasAct").contains("新用户注册即送5元观影代金券"));

		guide.findViewById(R.id.continue_button).performClick();
		MainActivity main = Host.next(guide);
		// MainActivity hosts its tabs through a LocalActivityManager, so the visible tab is read
		// from it.
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof MovieListActivity);
		TextView name = (TextView) tab.findViewById(R.id.film_name1);
		// The movie name is filled in later, so the test polls until text appears before counting
		// the three covers.
		Host.waitFor(() -> name.getText().length() > 0);
		assertEquals(3, ((Gallery) tab.findViewById(R.id.CoverFlow)).getCount());
		assertEquals("山海之间", name.getText().toString());
	}

	@Test
	public void laterRunsGoStraightToTheMainScreenWithTheStartUpAnswers() throws Exception {
		Host.backend();
		// Setting isfist to 2 marks the first run as done, which selects the direct path.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("isfist", "2").commit();
		InitialActivity initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
		Intent[] started = new Intent[1];
		// Host.next is not used here because only the intent's extras are checked and MainActivity
		// is never launched.
		Host.waitFor(() -> (started[0] = shadowOf(initial).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		assertTrue(started[0].getStringExtra("movieData").contains("山海之间"));
		assertTrue(started[0].getStringExtra("hasAct").contains("新用户注册即送5元观影代金券"));
		assertTrue(initial.isFinishing());
	}
}
