/*
 * Robolectric tests for the movie comment screen. Each case is built by comment() with a user id,
 * a star count and a text, and is submitted with the right title-bar button. The tests then check
 * the alert, toast and result code, and which requests reached the test backend. sent() keeps only
 * the rating (processcode=11012) and comment (processcode=11010) requests from the backend's log,
 * so a test can count exactly what one submission sent.
 */
package com.pellevel.movie.buyTicket;

import static com.pellevel.movie.buyTicket.MovieListActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import apptest.Host;

import backend.BackendServer;

import com.pellevel.movie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieCommentActivityTest {

	@Test
	public void anEmptyOrTooLongCommentIsRefused() throws Exception {
		BackendServer backend = Host.backend();
		// With zero stars and an empty text there is nothing to send. The screen must show the
		// empty-comment alert and send neither request.
		MovieCommentActivity comment = comment("1002", 0, "");
		comment.getRightButton().performClick();
		assertNotNull(shown("影片评论不能为空！"));
		assertTrue(sent(backend).isEmpty());

		CheckBox share = (CheckBox) comment.findViewById(R.id.share_checkbox);
		((TextView) comment.findViewById(R.id.comment_input)).setText("好");
		// The share box can be ticked only while the input holds text. Clearing the text unticks
		// it and makes it unclickable again.
		share.performClick();
		assertTrue(share.isChecked());
		((TextView) comment.findViewById(R.id.comment_input)).setText("");
		assertFalse(share.isChecked());
		assertFalse(share.isClickable());
		((TextView) comment.findViewById(R.id.comment_input)).setText(new String(new char[140]).replace('\0', '好'));
		assertNotNull(shown("评论只能设置140个字以内。"));
	}

	@Test
	public void aRatingOrACommentAloneSendsOnlyItsRequest() throws Exception {
		BackendServer backend = Host.backend();
		// Three stars and no text send only the rating request, with finish result code 10. The
		// rating goes out doubled: 3 stars become mark=6.0, together with the phone number stored
		// under "username".
		MovieCommentActivity rate = comment("1002", 3, "");
		rate.getRightButton().performClick();
		Host.waitFor(() -> rate.isFinishing());
		assertEquals("影片评分成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, shadowOf(rate).getResultCode());
		assertEquals(1, sent(backend).size());
		assertTrue(sent(backend).get(0).contains("processcode=11012&movid=m1&mark=6.0&uid=1002&mobile=13900000000"));

		// After this second Host.backend() call, sent(backend) is expected to hold only the
		// comment request, not the earlier rating.
		Host.backend();
		MovieCommentActivity say = comment("1002", 0, "配乐不错");
		say.getRightButton().performClick();
		Host.waitFor(() -> say.isFinishing());
		assertEquals("影片评论成功！", ShadowToast.getTextOfLatestToast());
		// A text with no stars sends only the comment request and finishes with result code 11,
		// not 10.
		assertEquals(11, shadowOf(say).getResultCode());
		assertEquals(1, sent(backend).size());
		assertTrue(sent(backend).get(0).contains("processcode=11010&movid=m1&content="));

		// The backend answers user 4242 with a failure. The screen shows the failure alert and
		// stays open instead of finishing.
		MovieCommentActivity stranger = comment("4242", 3, "配乐不错");
		stranger.getRightButton().performClick();
		Host.waitFor(() -> shown("对影片评论失败！") != null);
		assertFalse(stranger.isFinishing());
	}

	/** The comment screen as the details screen opens it, with the stars and text entered. */
	private static MovieCommentActivity comment(String uid, float stars, String text) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieCommentActivity.class);
		intent.putExtra("loginUid", uid);
		intent.putExtra("movid", "m1");
		intent.putExtra("movie_name", "山海之间");
		// The phone number is written after setup(), yet the requests carry it. So the screen
		// reads "username" from its preferences when it sends, not when it is created.
		MovieCommentActivity comment = Robolectric.buildActivity(MovieCommentActivity.class, intent).setup().get();
		comment.preferences.edit().putString("username", "13900000000").commit();
		((RatingBar) comment.findViewById(R.id.comment_rating_bar)).setRating(stars);
		((TextView) comment.findViewById(R.id.comment_input)).setText(text);
		return comment;
	}

	/**
	 * Keeps request lines in log order, so index 0 is the first rating or comment request sent.
	 */
	private static List<String> sent(BackendServer backend) {
		List<String> sent = new ArrayList<String>();
		for (String r : backend.requests()) {
			if (r.contains("processcode=11012") || r.contains("processcode=11010")) {
				sent.add(r);
			}
		}
		return sent;
	}
}
