/*
 * Tests the lists opened from the user centre rows: purchase records, want-to-see movies, coupons
 * and account records, which load page by page. It also covers the single-record and empty cases
 * and requests that fail. The open helper taps a row, waits until the list holds more than its
 * loading footer and checks for rows + 1 entries. row builds a fresh view for a position, and
 * adapter unwraps the header/footer wrapper to reach the ArrayAdapter of HashMap rows, so tests
 * can edit row data or reuse views. Tests edit backend.data() before logging in to change what the
 * lists return.
 */
package com.pellevel.movie.userCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apptest.Host;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pellevel.movie.R;
import com.pellevel.movie.buyTicket.ChooseCinemaAndTimeActivity;
import com.pellevel.movie.buyTicket.MovieDetailsActivity;
import com.pellevel.movie.moreInfo.BindCreditCardActivity;
import com.pellevel.net.ServerUrls;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCenterDetailsActivityTest {

	@Test
	public void purchaseRecordsListThePurchasesAndARowOpensItsRecordPage() throws Exception {
		Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterDetailsActivity details = open(R.id.ticket_layout, 2);
		View row = row(details, 0);
		// Purchase times are shown as year, month and day, then the time.
		assertEquals("2025年11月01日 19:30", text(row, R.id.tv_item_purchase_time));
		assertEquals("购买的数量: 2", text(row, R.id.tv_item_purchase_num));
		assertEquals("星光国际影城", text(row, R.id.tv_item_purchase_cinema));
		// Movie name and price share one text, joined by spaces.
		assertEquals("山海之间       45元", text(row, R.id.tv_item_purchase_movie));

		// Tapping a purchase opens BindCreditCardActivity, which shows the record page in its
		// WebView.
		details.listView.performItemClick(row, 0, 0);
		BindCreditCardActivity record = Host.next(details);
		String url = shadowOf((WebView) record.findViewById(R.id.WebView)).getLastLoadedUrl();
		// The URL is under payViewUrl at buyRecord.p and carries the purchase's tranid, the uid
		// and the mobile as query parameters; the URL is also the failure message.
		assertTrue(url, url.startsWith(ServerUrls.payViewUrl + "/buyRecord.p?") && url.contains("&tranid=T20251101001&uid=1001&mobile=13800000000&"));
		try (InputStream page = new URL(url).openStream()) {	// as the WebView loads it
			// readAllBytes reads the whole page before it is decoded as UTF-8.
			String html = new String(page.readAllBytes(), "UTF-8");
			assertTrue(html, html.contains("<title>购票记录</title>") && html.contains("山海之间"));
		}
	}

	@Test
	public void wantToSeeListsMoviesWithPosterAndScoreAndOpensDetailsOrShowtimes() throws Exception {
		BackendServer backend = Host.backend();
		user(backend, "1001").getAsJsonArray("wantsee").add(new JsonPrimitive("m1"));	// beside m4, one that shows now
		TestUsers.logIn("13800000000", "1001", "123456");
		// Two rows: m4, which is coming, and m1, added above, which is showing.
		MyCenterDetailsActivity details = open(R.id.want_layout, 2);
		View coming = row(details, 0);
		View showing = row(details, 1);
		assertEquals("远方的灯塔", text(coming, R.id.tv_cinema_title));
		// A movie that is not yet showing has no showtimes button.
		assertEquals(View.GONE, coming.findViewById(R.id.btn_show_time).getVisibility());
		assertEquals("山海之间", text(showing, R.id.tv_cinema_title));
		// The score and the number of raters share one text.
		assertEquals("8.3 ( 4 人)", text(showing, R.id.tv_rate_count));
		ImageView poster = (ImageView) showing.findViewById(R.id.iv_list_img);
		// The poster loads asynchronously; the test waits until the drawable is a bitmap that was
		// not made from the default image.
		Host.waitFor(() -> poster.getDrawable() instanceof BitmapDrawable && shadowOf(poster.getDrawable()).getCreatedFromResId() != R.drawable.img_movie_def);

		// The showtimes button starts ChooseCinemaAndTimeActivity with the movie's id and name.
		showing.findViewById(R.id.btn_show_time).performClick();
		Intent showtimes = shadowOf(details).getNextStartedActivity();
		assertEquals(ChooseCinemaAndTimeActivity.class.getName(), showtimes.getComponent().getClassName());
		assertEquals("m1 山海之间", showtimes.getStringExtra("movid") + " " + showtimes.getStringExtra("movieName"));
		// Tapping the row opens MovieDetailsActivity; its "flag" extra carries the movie name.
		details.listView.performItemClick(showing, 1, 1);
		Intent movie = shadowOf(details).getNextStartedActivity();
		assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals("m1 山海之间", movie.getStringExtra("movid") + " " + movie.getStringExtra("flag"));

		ArrayAdapter<HashMap<String, Object>> rows = adapter(details);
		View reused = rows.getView(0, showing, details.listView);	// the showing movie's row, reused for one not showing
		// The reused view had a visible button, so getView must hide it again instead of keeping
		// the old state.
		assertEquals(View.GONE, reused.findViewById(R.id.btn_show_time).getVisibility());
		rows.getItem(0).remove("isHot");	// a movie without the hot flag is still a row
		assertEquals("远方的灯塔", text(rows.getView(0, null, details.listView), R.id.tv_cinema_title));
	}

	@Test
	public void couponsListTheUsersCoupons() throws Exception {
		Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterDetailsActivity details = open(R.id.coupon_layout, 2);
		View row = row(details, 0);
		assertEquals("观影5元代金券", text(row, R.id.tv_coupon_name));
		assertEquals("到期时间: 2030年12月31日", text(row, R.id.tv_coupon_endtime));
		assertEquals("类型：代金券", text(row, R.id.tv_coupon_type));
	}

	@Test
	public void accountRecordsComePageByPageAsTheListScrolls() throws Exception {
		BackendServer backend = Host.backend();
		for (int i = 0; i < 10; i++) {	// newer than the four shipped ones: they make the second page
			// Each record has a distinct clock, from 12:00:00 to 12:00:09, so the ten are separate
			// records.
			backend.data().getAsJsonArray("deposits").add(JsonParser.parseString("{\"uid\": \"1001\", \"days_ago\": 1, \"clock\": \"12:00:0" + i
					+ "\", \"act\": \"2\", \"remark\": \"购票消费\", \"amount\": \"-1000\", \"donated_amount\": \"0\", \"pay_amount\": \"0\"}"));
		}
		TestUsers.logIn("13800000000", "1001", "123456");
		// The first page holds ten records.
		MyCenterDetailsActivity details = open(R.id.account_layout, 10);
		assertEquals("账户余额: 70.00元", ((TextView) details.findViewById(R.id.balance_text)).getText().toString());
		// First visible 0 plus 11 visible equals the 11 items in total, so the footer is in view;
		// stopping the scroll then asks for the next page.
		details.listView.onScroll(details.listView, 0, 11, 11);
		details.listView.onScrollStateChanged(details.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 14 records plus the footer.
		Host.waitFor(() -> details.listView.getCount() == 14 + 1);
		// The second page is requested with page=2 and the same limit of 10.
		assertTrue(backend.requests().toString().contains("&act=0&limit=10&page=2"));
		// Rows 10 to 13 are the four shipped records, one for each kind of entry.
		assertEquals("消费金额: 50.0", text(row(details, 10), R.id.tv_item_record_amount));
		assertEquals("信用卡充值 充值金额: 100.0 赠送金额: 10.0", text(row(details, 12), R.id.tv_item_record_detail_name) + " "
				+ text(row(details, 12), R.id.tv_item_record_amount) + " " + text(row(details, 12), R.id.tv_item_record_gift_amount));
		assertEquals("开户初始 初始金额: 200.0", text(row(details, 13), R.id.tv_item_record_detail_name) + " " + text(row(details, 13), R.id.tv_item_record_amount));

		ArrayAdapter<HashMap<String, Object>> rows = adapter(details);
		View old = row(details, 10);
		rows.getItem(10).put("amount", "--");	// a malformed record: an empty row, not the old one, and one dialog
		int dialogs = ShadowDialog.getShownDialogs().size();
		// getView is called twice on the malformed row; each call must build a new view rather
		// than return the old one.
		assertTrue(rows.getView(10, old, details.listView) != old && rows.getView(10, old, details.listView) != old);
		// Two calls raised only one more dialog in total.
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void accountRecordsShowASingleRecordAloneAMissingPageCountAsOnePageAndNoneAsNoInformation() throws Exception {
		BackendServer backend = Host.backend();
		// This user has a single deposit.
		TestUsers.logIn("13900000000", "1002", "654321");
		MyCenterActivity centre = TestUsers.openUserCentre();
		centre.findViewById(R.id.account_layout).performClick();
		MyCenterDetailsActivity details = Host.next(centre);
		// A single record is shown in its own layout instead of the list.
		LinearLayout single = (LinearLayout) details.findViewById(R.id.recharge_records_linear);
		Host.waitFor(() -> single.getChildCount() == 1);
		// The expected date is three days before today, formatted the way the screen shows it.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -3);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()) + " 储蓄卡充 初始金额: 50.0 赠送金额: 0.0",
				text(single, R.id.recharge_date_text) + " " + text(single, R.id.remark_records_text) + " "
				+ text(single, R.id.recharge_kinds_text) + " " + text(single, R.id.donated_records_text));

		// the answer handling alone (a holder without a user sends no login)
		DetailedRecordLoadTask holder = new DetailedRecordLoadTask(details, details, details.getSharedPreferences("nobody", 0), false);
		// An empty pageinfo leaves totalPages at 1.
		new DepositRecordsTask(holder, details, "POST", false, details.requestUrl)
				.onResponse("{\"result\":{\"respCode\":\"200\",\"pageinfo\":{},\"deposits\":{\"deposit\":[]}}}");
		assertEquals(1, details.totalPages);
		// A deposit sent as one object rather than an array is still shown as one record.
		new DepositRecordsTask(holder, details, "POST", false, details.requestUrl).onResponse("{\"result\":{\"respCode\":\"200\",\"deposits\":"
				+ "{\"deposit\":{\"createdAt\":\"2025-11-01 10:00:00\",\"remark\":\"充值\",\"amount\":\"100\",\"donated_amount\":\"0\"}}}}");
		assertEquals("充值", text(single, R.id.remark_records_text));	// a remark shorter than four characters
		// Splitting on the name gives 4 parts when it occurs three times in the request log.
		Host.waitFor(() -> backend.requests().toString().split("movie_detailed.json").length == 4);

		// Removes every deposit of user 1002, so the next opening has no records.
		for (Iterator<?> i = backend.data().getAsJsonArray("deposits").iterator(); i.hasNext();) {
			if ("1002".equals(((JsonObject) i.next()).get("uid").getAsString())) {
				i.remove();
			}
		}
		centre.findViewById(R.id.account_layout).performClick();
		MyCenterDetailsActivity none = Host.next(centre);
		// With no records the screen shows 暂无信息, and confirming closes it.
		assertEquals("暂无信息", TestUsers.alert());
		TestUsers.tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(none.isFinishing());
	}

	@Test
	public void aListWhoseRequestFailsSaysSoInsteadOfCrashing() throws Exception {
		BackendServer backend = Host.backend();
		TestUsers.logIn("13800000000", "1001", "123456");
		MyCenterActivity centre = TestUsers.openUserCentre();
		// Keeps the real base URL to restore it later. The "#" turns whatever path the app appends
		// into a fragment, which is not sent, so the request goes to /gone.
		String wz = ServerUrls.wzUrl;
		ServerUrls.wzUrl = backend.baseUrl() + "/gone#";	// the list's answer is an error page
		centre.findViewById(R.id.want_layout).performClick();
		Host.next(centre);
		// The want-to-see list reports the failed request in an alert.
		assertEquals("获取数据失败！", TestUsers.alert());
		ServerUrls.wzUrl = wz;
		// The account list is built on unipayUrl, so that URL is redirected next.
		ServerUrls.unipayUrl = backend.baseUrl() + "/gone#";
		centre.findViewById(R.id.account_layout).performClick();
		Host.next(centre);
		// Waits until the request has reached /gone and the alert has appeared.
		Host.waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST /gone")) && "暂无信息".equals(TestUsers.alert()));
	}

	/** The user centre's row button, then the list it opens once it holds rows (and the loading footer). */
	private static MyCenterDetailsActivity open(int button, int rows) {
		MyCenterActivity centre = TestUsers.openUserCentre();
		centre.findViewById(button).performClick();
		MyCenterDetailsActivity details = Host.next(centre);
		// The list starts with only its footer, so a count above 1 means the rows have arrived.
		Host.waitFor(() -> details.listView.getCount() > 1);
		assertEquals(rows + 1, details.listView.getCount());
		return details;
	}

	@SuppressWarnings("unchecked")
	private static ArrayAdapter<HashMap<String, Object>> adapter(MyCenterDetailsActivity details) {
		ListAdapter a = details.listView.getAdapter();
		// A list with a footer wraps its adapter in a HeaderViewListAdapter; the wrapped adapter
		// holds the row maps.
		return (ArrayAdapter<HashMap<String, Object>>) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private static View row(MyCenterDetailsActivity details, int position) {
		// A null convertView makes the adapter inflate a new row every time.
		return details.listView.getAdapter().getView(position, null, details.listView);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Finds the backend user with this uid, failing the test if there is none.
	 */
	private static JsonObject user(BackendServer backend, String uid) {
		for (Object e : backend.data().getAsJsonArray("users")) {
			if (uid.equals(((JsonObject) e).get("uid").getAsString())) {
				return (JsonObject) e;
			}
		}
		throw new AssertionError("no user " + uid);
	}
}
