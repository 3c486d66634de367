/*
 * Robolectric tests for the movie details screen, opened by details() with a movie id and a flag.
 * The flag carries the movie name when the list or ranking opens the screen, and is empty when a
 * showtimes screen opens it. The tests wait on the screen's asynchronous loads from the test
 * backend and check several areas: the header and images, the intro toggle, the comment list and
 * its paging, the want-to-see and comment flows, and the trailer. logIn() writes the logged-in
 * preferences, and delivering result code 8 for the LoginActivity intent lets the screen carry on
 * with the action that asked for login. scrollToEnd() drives comment paging on MyListView.
 */
package com.pellevel.movie.buyTicket;

import static com.pellevel.movie.buyTicket.MovieListActivityTest.shown;
import static com.pellevel.movie.buyTicket.MovieListActivityTest.showsServedImage;
import static com.pellevel.movie.buyTicket.MovieListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import apptest.Host;

import backend.BackendServer;

import com.pellevel.fgView.MyListView;
import com.pellevel.movie.R;
import com.pellevel.movie.share.ShareAddressActivity;
import com.pellevel.movie.userCenter.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

	@Test
	public void theDetailsShowTheMovieAndItsIntroOpensAndCloses() throws Exception {
		Host.backend();
		MovieDetailsActivity details = details("m1", "山海之间");
		Host.waitFor(() -> text(details, R.id.movieName).length() > 0);
		// Even 100 ms after the movie name is filled, the loading view is still expected to be
		// visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, details.findViewById(R.id.loading).getVisibility());
		assertEquals("山海之间", details.getTitleView().getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.mylayout).getVisibility());
		assertEquals("山海之间", text(details, R.id.movieName));
		// The ten-point score 8.3 is drawn on a five-star bar as 4.15, half the score. The
		// tolerance is 0.05.
		assertEquals("8.3", text(details, R.id.ratedScore));
		assertEquals(4.15f, ((RatingBar) details.findViewById(R.id.scoreBar)).getRating(), 0.05f);
		assertEquals("(4人)", text(details, R.id.ratedPerson));
		assertTrue(text(details, R.id.movieAge).matches("年代：\\d{4}-\\d{2}-\\d{2}"));
		assertEquals("主演：李明 王芳", text(details, R.id.director));
		assertEquals("类型：剧情/冒险", text(details, R.id.movieType));
		// The image count "3" matches the three stills pic1 to pic3 checked below.
		assertEquals("3", text(details, R.id.imageCount));
		// Each of the poster and the three stills must end up showing a downloaded bitmap, not the
		// resource placeholder.
		for (int id : new int[] { R.id.posterPic, R.id.pic1, R.id.pic2, R.id.pic3 }) {
			ImageView image = (ImageView) details.findViewById(id);
			Host.waitFor(() -> showsServedImage(image));
		}
		TextView intro = (TextView) details.findViewById(R.id.intro);
		assertTrue(intro.getText().toString().startsWith("一支勘探队深入西部群山"));
		// Collapsed, the intro shows at most 3 lines. Tapping "brief" lifts the limit to the
		// text's full line count and swaps the button to the collapse drawable.
		assertEquals(3, intro.getMaxLines());
		details.findViewById(R.id.brief).performClick();
		assertEquals(intro.getLineCount(), intro.getMaxLines());
		assertEquals(R.drawable.ic_action_collapse_normal, shadowOf(details.findViewById(R.id.brief).getBackground()).getCreatedFromResId());

		// An empty flag shows the extra bar with a close control. That control reacts to a raw
		// touch sequence, DOWN then UP, rather than a performClick, and the sequence finishes the
		// screen.
		MovieDetailsActivity fromTimes = details("m1", "");
		View close = fromTimes.findViewById(R.id.close);
		assertEquals(View.VISIBLE, fromTimes.findViewById(R.id.mylayout).getVisibility());
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(fromTimes.isFinishing());
	}

	@Test
	public void anUnknownMovieShowsTheErrorAndNoComments() throws Exception {
		Host.backend();
		// For the unknown id m9 the backend answers "not found". That message appears as an alert,
		// while the comment area shows its empty-state text and hides the list.
		MovieDetailsActivity details = details("m9", "");
		Host.waitFor(() -> shown("没有找到该影片") != null);
		Host.waitFor(() -> details.findViewById(R.id.error).getVisibility() == View.VISIBLE);
		assertEquals("暂无评论！", text(details, R.id.error));
		assertEquals(View.GONE, details.findViewById(R.id.comment_list).getVisibility());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOfComments() throws Exception {
		BackendServer backend = Host.backend();
		MovieDetailsActivity details = details("m1", "山海之间");
		MyListView comments = (MyListView) details.findViewById(R.id.comment_list);
		// The list count is the comments plus one extra entry. So 5 + 1 means five comments on
		// page 1, and 6 + 1 after paging means one comment came on page 2.
		Host.waitFor(() -> comments.getCount() == 5 + 1);
		// Position 0 holds the newest comment: the user's phone number, the time and the text.
		View newest = comments.getAdapter().getView(0, null, comments);
		assertEquals("13500005555", ((TextView) newest.findViewById(R.id.item_title)).getText().toString());
		assertEquals("2025-11-07 22:10:00", ((TextView) newest.findViewById(R.id.item_text1)).getText().toString());
		assertEquals("带爸妈去看的,他们很喜欢。", ((TextView) newest.findViewById(R.id.item_text3)).getText().toString());
		Host.waitFor(() -> showsServedImage((ImageView) newest.findViewById(R.id.item_img)));
		scrollToEnd(comments);
		Host.waitFor(() -> comments.getCount() == 6 + 1);
		// Page 2 is requested with pagenum=2 for the same movid.
		assertTrue(backend.requests().contains("POST /newticket/req.do processcode=11011&movid=m1&pagenum=2"));
		View oldest = comments.getAdapter().getView(5, null, comments);
		assertEquals("风景太美了,值得去影院看。", ((TextView) oldest.findViewById(R.id.item_text3)).getText().toString());
	}

	@Test
	public void wantToSeeAsksForLoginFirstThenAddsTheMovie() throws Exception {
		BackendServer backend = Host.backend();
		MovieDetailsActivity details = details("m1", "山海之间");
		// While logged out, tapping "save" first starts LoginActivity instead of sending the
		// want-to-see request.
		details.findViewById(R.id.save).performClick();
		Intent login = shadowOf(details).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		logIn(details);
		shadowOf(details).receiveResult(login, 8, null);
		Host.waitFor(() -> shown("添加想看影片成功,同时您可以到用户中心想看列表中查看！") != null);
		// The want-to-see request sends the phone number from "username" as mid.
		assertTrue(backend.requests().contains("POST /wzapi/wantSee.do mid=13900000000&movid=m1"));
		// A second tap for the same movie gets the "already in your list" answer instead of a new
		// success alert.
		details.findViewById(R.id.save).performClick();
		Host.waitFor(() -> shown("该影片已在您的想看列表中") != null);
	}

	@Test
	public void aRatedCommentIsSharedAndShowsFirstOnReload() throws Exception {
		Host.backend();
		MovieDetailsActivity details = details("m1", "山海之间");
		MyListView comments = (MyListView) details.findViewById(R.id.comment_list);
		Host.waitFor(() -> comments.getCount() == 5 + 1);
		// paged once already: the reload below must page again from page 2
		scrollToEnd(comments);
		Host.waitFor(() -> comments.getCount() == 6 + 1);

		// Writing a comment also needs login. After the login result, the comment screen is
		// started with the user id, movie id and movie name as extras.
		details.findViewById(R.id.movie_dp).performClick();
		Intent login = shadowOf(details).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		logIn(details);
		shadowOf(details).receiveResult(login, 8, null);
		Intent request = shadowOf(details).peekNextStartedActivity();
		assertEquals("1002", request.getStringExtra("loginUid"));
		assertEquals("m1", request.getStringExtra("movid"));
		assertEquals("山海之间", request.getStringExtra("movie_name"));
		MovieCommentActivity comment = Host.next(details);
		((RatingBar) comment.findViewById(R.id.comment_rating_bar)).setRating(3.5f);
		// 3.5 stars show as 7.0, the same doubling of stars into a ten-point score.
		assertEquals("7.0", text(comment, R.id.raing_text));
		((TextView) comment.findViewById(R.id.comment_input)).setText("雪山镜头很震撼");
		// With sharing ticked, a successful comment also starts ShareAddressActivity. Its text is
		// made from the city name, the movie name and the comment.
		comment.findViewById(R.id.share_checkbox).performClick();
		comment.getRightButton().performClick();
		Host.waitFor(() -> comment.isFinishing());
		assertEquals("对影片评论成功！", ShadowToast.getTextOfLatestToast());
		Intent share = shadowOf(comment).getNextStartedActivity();
		assertEquals(ShareAddressActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("我刚刚在“北京”进行了《山海之间》的评价：雪山镜头很震撼", share.getStringExtra("content"));

		// Passing the comment screen's result code back makes the details screen reload. The list
		// returns to its first page with the new comment on top, showing the 7.0 rating, and the
		// score text becomes 8.0.
		shadowOf(details).receiveResult(request, shadowOf(comment).getResultCode(), null);
		Host.waitFor(() -> comments.getCount() == 5 + 1 && "8.0".equals(text(details, R.id.ratedScore)));
		View newest = comments.getAdapter().getView(0, null, comments);
		assertEquals("雪山镜头很震撼", ((TextView) newest.findViewById(R.id.item_text3)).getText().toString());
		assertEquals("7.0", ((TextView) newest.findViewById(R.id.item_text2)).getText().toString());
		scrollToEnd(comments);
		// 7 + 1 is six page-1 comments, the new one included, plus the one comment on page 2.
		Host.waitFor(() -> comments.getCount() == 7 + 1);
	}

	@Test
	public void theTrailerButtonPlaysTheMoviesTrailer() throws Exception {
		BackendServer backend = Host.backend();
		MovieDetailsActivity details = details("m1", "山海之间");
		// R.id.back is the trailer button here. It is waited for because it appears only after the
		// details have loaded.
		View trailer = details.findViewById(R.id.back);
		Host.waitFor(() -> trailer.getVisibility() == View.VISIBLE);
		trailer.performClick();
		PlayVideoActivity player = Host.next(details);
		VideoView video = (VideoView) player.findViewById(R.id.video);
		// The player is given baseUrl + "/video/<movid>.mp4" and starts playing at once.
		assertEquals(backend.baseUrl() + "/video/m1.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	/**
	 * Selects the last entry and idles the main looper so the selection takes effect. It then
	 * reports an idle scroll state straight to the list, which the tests rely on to request the
	 * next comment page once the end is reached.
	 */
	private static void scrollToEnd(MyListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void logIn(MovieDetailsActivity a) {
		// The three values together form the logged-in state the screens read. "loginUid" becomes
		// the comment screen's user id, and "username" is the phone number sent in requests.
		a.preferences.edit().putBoolean("isLogin", true).putString("loginUid", "1002").putString("username", "13900000000").commit();
	}

	static MovieDetailsActivity details(String movid, String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class);
		intent.putExtra("movid", movid);
		intent.putExtra("flag", flag);
		return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
	}
}
