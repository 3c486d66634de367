/*
 * Tests the guide pager. The indicator dots follow the selected page. When the guide was started
 * with start-up data, its button passes that data on to the main screen and finishes. When it was
 * opened from the More screen's help entry, the button only finishes.
 */
package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.pellevel.movie.moreInfo.MainMoreInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * A dot's look is read from the resource its background drawable was created from, using
	 * Robolectric's drawable shadow.
	 */
	private static boolean shows(View dot, int drawable) {
		return shadowOf(dot.getBackground()).getCreatedFromResId() == drawable;
	}

	@Test
	public void dotsFollowThePageAndTheButtonGoesOnToTheMainScreenWithTheData() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("movieData", "{\"movie\":[]}")
				.putExtra("hasAct", "{\"state\":{}}");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		Gallery pages = (Gallery) guide.findViewById(R.id.guide_view);
		// Six pages, matching the six dot views checked below.
		assertEquals(6, pages.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));	// the first page shows
		pages.setSelection(2);	// Robolectric tells the listener at once (a layout would tell it again)
		int[] dots = {R.id.guide_coner1, R.id.guide_coner2, R.id.guide_coner3, R.id.guide_coner4, R.id.guide_coner5, R.id.guide_coner6};
		for (int i = 0; i < dots.length; i++) {
			// Only the dot at the selected index 2 may use dot_cur; each other dot must not.
			assertEquals(i == 2, shows(guide.findViewById(dots[i]), R.drawable.dot_cur));
		}

		guide.findViewById(R.id.continue_button).performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Both extras are forwarded unchanged, so the main screen gets the same movie and activity
		// JSON the guide received.
		assertEquals("{\"movie\":[]}", main.getStringExtra("movieData"));
		assertEquals("{\"state\":{}}", main.getStringExtra("hasAct"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void openedFromMoreTheButtonJustClosesTheGuide() {
		MainMoreInfoActivity more = Robolectric.buildActivity(MainMoreInfoActivity.class).setup().get();
		more.findViewById(R.id.mi_movie_help).performClick();
		// The guide is built from the intent More actually recorded, so it gets the extras More
		// really sends.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		// When opened from More, the button shows the btn_ok_p drawable.
		assertTrue(shows(guide.findViewById(R.id.continue_button), R.drawable.btn_ok_p));
		guide.findViewById(R.id.continue_button).performClick();
		// Nothing is started; the guide just finishes and returns to More.
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}
}
