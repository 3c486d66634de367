/*
 * Tests the splash screen. With no saved image url, it continues at once to the guide and marks
 * the first run done. With a url, it fetches and shows the image, then continues to the main
 * screen after three seconds, on a touch of the image, or on a key press. Each path forwards
 * movieData and finishes the splash.
 */
package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import apptest.Host;
import backend.BackendServer;

import com.pellevel.net.AsyncImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	private static LoadingActivity splash() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("movieData", "{\"movie\":[]}");
		return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
	}

	/**
	 * Consumes the splash's next started intent and checks its target, the forwarded movieData,
	 * and that the splash is finishing.
	 */
	private static void assertWentOnTo(LoadingActivity splash, Class<?> next) {
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		assertEquals("{\"movie\":[]}", started.getStringExtra("movieData"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutAnImageUrlTheFirstRunGoesOnAtOnceToTheGuide() {
		LoadingActivity splash = splash();
		assertWentOnTo(splash, GuideActivity.class);
		// isfist becomes 2 so that later starts skip the guide.
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(splash).getString("isfist", ""));
	}

	@Test
	public void withAnImageUrlItShowsTheImageThenGoesOnAfterThreeSecondsOrATouchOrAKey() throws Exception {
		BackendServer backend = Host.backend();
		String url = backend.baseUrl() + "/img/splash/1";
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("url", url)
				.putString("isfist", "2").commit();
		LoadingActivity splash = splash();
		ImageView image = (ImageView) splash.findViewById(R.id.iv_splash);
		// The shown bitmap must be the same object AsyncImageLoader cached for that url, which
		// proves it came through the loader.
		Host.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() == AsyncImageLoader.cache.get(url));
		assertTrue(backend.requests().contains("GET /img/splash/1"));
		// peek leaves the record in place for the assertion after the delay; nothing may start
		// before three seconds pass.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Advancing the main looper by three seconds of fake time runs the delayed move-on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertWentOnTo(splash, MainActivity.class);

		// Each case uses a fresh splash; the url stays saved, so each one shows the image and
		// waits.
		splash = splash();
		long now = SystemClock.uptimeMillis();
		splash.findViewById(R.id.iv_splash).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertWentOnTo(splash, MainActivity.class);

		splash = splash();
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertWentOnTo(splash, MainActivity.class);
		// Once the key has already moved on, letting the three-second timer run must start nothing
		// more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
