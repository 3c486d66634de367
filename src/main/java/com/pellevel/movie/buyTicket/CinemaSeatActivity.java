/*
 * Shows the seat map of one showtime and leads to buying from it. onCreate reads the intent
 * extras, fills the showtime panel from a cache that an earlier screen filled, then starts
 * loadSeatMap. drawSeats reads seatLayout, which must hold the map before it runs, and builds one
 * line of square cells per seat row. A one-shot layout listener then hands the number strips to
 * drawHandler. Zoom redraws the same grid at a new size, and submit goes through login first.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.fgBean.EventActionBean;
import com.pellevel.fgView.ScaleLinearLayout;
import com.pellevel.movie.R;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.net.ServerUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat map of one showtime (extra eid, unit price extra price, cinema cinid/name): pick up to four
 * free seats, change showtime from the slide panel, then order. seats[0] of the map is the screen
 * caption; each further entry is one row, one char per place: '0' free, '1' sold, '5' locked, any
 * other char no seat. A seat key is "<row index in seats>_<char index from 1>".
 */
public class CinemaSeatActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Told apart in onActivityResult: a pay result reloads the map, a login result resubmits.
	 */
	private static final int REQUEST_PAY = 2;
	private static final int REQUEST_LOGIN = 4;

	String eid;
	double price;
	/**
	 * Kept across redraws, so a zoom keeps the chosen seats highlighted; loadSeatMap empties it
	 * along with the count, text and total.
	 */
	ArrayList<String> selectedSeatKeys = new ArrayList<String>();
	int selectedCount = 0;
	String selectedSeats = "";
	double totalPrice = 0;
	TextView ticketCountView;
	TextView priceView;
	TextView seatCountTitle;
	FrameLayout seatFrame;
	View currentSeatView;
	LinearLayout seatContainer;
	int marginDp = 4;
	int sideMarginDp = 8;
	List<String> seatRows;
	String[] seatNames;
	/**
	 * Cell edge in pixels; seatSizeCache is the 20dp start size and the smallest zoom allows.
	 */
	int seatSize;
	int seatSizeCache;
	View enlargeFrame;
	View enlargeButton;
	View shrinkFrame;
	View shrinkButton;
	View bottomBar;
	// Every redraw (new showtime or zoom) changes the seat size or the hall, so both strips follow it.
	boolean firstLoad = true;
	ArrayList<String> seatLayout;
	Drawable seatDrawable;
	Drawable selectedSeatDrawable;
	Drawable soldSeatDrawable;
	ScaleLinearLayout popupLayout;
	View confirmButton;
	private SeatDrawHandler drawHandler = new SeatDrawHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.seat_root).setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		setTitleText(getIntent().getStringExtra("name"));
		// A null or non-numeric price extra makes parseDouble throw inside onCreate.
		price = Double.parseDouble(getIntent().getStringExtra("price"));
		ticketCountView = (TextView) findViewById(R.id.seat_count);
		priceView = (TextView) findViewById(R.id.seat_total);
		seatCountTitle = (TextView) findViewById(R.id.seat_count_title);
		seatContainer = (LinearLayout) findViewById(R.id.seat_grid);
		enlargeFrame = findViewById(R.id.seat_enlarge_frame);
		enlargeButton = findViewById(R.id.seat_enlarge);
		shrinkFrame = findViewById(R.id.seat_shrink_frame);
		shrinkButton = findViewById(R.id.seat_shrink);
		enlargeFrame.setOnClickListener(this);
		shrinkFrame.setOnClickListener(this);
		bottomBar = findViewById(R.id.seat_bottom_bar);
		popupLayout = (ScaleLinearLayout) findViewById(R.id.seat_period_panel);
		confirmButton = findViewById(R.id.seat_period);
		confirmButton.setOnClickListener(new SeatLegendToggleListener(this));
		seatDrawable = getResources().getDrawable(R.drawable.seat_free);
		selectedSeatDrawable = getResources().getDrawable(R.drawable.seat_chosen);
		soldSeatDrawable = getResources().getDrawable(R.drawable.seat_sold);
		seatSizeCache = AppUtils.dpToPx(20);
		seatSize = seatSizeCache;
		initPeriodPanel();
		loadSeatMap(getIntent().getStringExtra("eid"));
	}

	/**
	 * The other showtimes of this cinema, from the showtime screen that started this one (cinid -> EventActionBean).
	 */
	private void initPeriodPanel() {
		String cinid = getIntent().getStringExtra("cinid");
		// The showtime screen's cache is tried first, the cinema-and-time cache only on a miss;
		// both are keyed by cinid.
		Object cached = CinemaTimeActivity.timeCache == null ? null : CinemaTimeActivity.timeCache.get(cinid);
		if (cached == null && CinemaAndTimeItemActivity.cinemaCache != null)
			cached = CinemaAndTimeItemActivity.cinemaCache.get(cinid);
		EventActionBean bean = (EventActionBean) cached;
		if (bean == null || bean.getMovies() == null) {
			confirmButton.setVisibility(View.GONE);
			return;
		}
		for (EventActionBean day : bean.getMovies()) {
			// today, tomorrow and the day after each have their own list and listener
			ArrayList<EventActionBean> films = day.getOne();
			View.OnClickListener listener = new PriceChoiceClickListener(this, popupLayout);
			// A day's second list wins over its third and its third over its first, each with its
			// own listener class; a day with no list is skipped.
			if (day.getTwo() != null) {
				films = day.getTwo();
				listener = new PriceChoiceItemClickListener(this, popupLayout);
			} else if (day.getThree() != null) {
				films = day.getThree();
				listener = new PriceChoiceValueClickListener(this, popupLayout);
			}
			if (films == null)
				continue;
			TextView dayView = new TextView(this);
			dayView.setTextColor(getResources().getColor(R.color.defalut_color));
			dayView.setText(day.getDay());
			popupLayout.addView(dayView);
			for (EventActionBean film : films) {
				// Each film's getEven() must be non-null; every showtime becomes a button tagged
				// "eid@price", for example "1234@45".
				for (EventActionBean show : film.getEven()) {
					Button b = new Button(this);
					b.setText(show.getTime() + "  " + show.getPrice() + "元");
					b.setTag(show.getEid() + "@" + show.getPrice());
					b.setOnClickListener(listener);
					popupLayout.addView(b);
				}
			}
		}
	}

	/**
	 * Joins keys in list order, for example ["3_5", "3_6"] gives "3_5,3_6".
	 */
	static String joinSeats(List<String> keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(key);
		}
		return sb.toString();
	}

	/**
	 * Loads the seat map of showtime eid; the selection starts empty.
	 */
	void loadSeatMap(String eid) {
		// The totalPrice label reads 0.0元 because the double prints with one decimal.
		selectedSeatKeys.clear();
		selectedCount = 0;
		selectedSeats = "";
		totalPrice = 0;
		ticketCountView.setText(selectedCount + "个");
		priceView.setText(totalPrice + "元");
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=SeatMapAction&eid=" + eid;
		new LoadSeatTask(this, this, "POST", new String[] { url }, eid);
	}

	/**
	 * Builds the grid from seatLayout at seatSize; the number strips follow once it is laid out.
	 */
	void drawSeats(Drawable seat, Drawable selected, Drawable sold, int margin, int sideMargin) {
		// An empty seatLayout throws at get(0), since entry 0 is the screen caption.
		seatRows = seatLayout;
		((TextView) findViewById(R.id.seat_screen)).setText(seatRows.get(0));
		// columns is the longest row. seatNames[j] joins char j of each row long enough: rows "01"
		// and "1" give columns 2 and seatNames {"01", "1"}.
		int columns = 0;
		for (int i = 1; i < seatRows.size(); i++)
			columns = Math.max(columns, seatRows.get(i).length());
		seatNames = new String[columns];
		for (int j = 0; j < columns; j++) {
			StringBuilder column = new StringBuilder();
			for (int i = 1; i < seatRows.size(); i++)
				if (j < seatRows.get(i).length())
					column.append(seatRows.get(i).charAt(j));
			seatNames[j] = column.toString();
		}
		int gap = AppUtils.dpToPx(margin);
		((View) seatContainer.getParent()).setPadding(AppUtils.dpToPx(sideMargin), 0, AppUtils.dpToPx(sideMargin), 0);
		seatContainer.removeAllViews();
		for (int i = 1; i < seatRows.size(); i++) {
			String row = seatRows.get(i);
			LinearLayout line = new LinearLayout(this);
			for (int j = 0; j < columns; j++) {
				// Short rows are padded with '_', so every line has columns cells; that char, like
				// any char other than 0, 1 or 5, gives a blank cell that keeps the grid aligned.
				char state = j < row.length() ? row.charAt(j) : '_';
				// i starts at 1 because row 0 is the caption, and the column is 1-based: the first
				// char of the first seat row is "1_1".
				String key = i + "_" + (j + 1);
				View cell = new View(this);
				if (state == '0') {
					// Only free seats get a tag and a listener, so sold and locked cells ignore
					// taps.
					cell.setBackgroundDrawable(selectedSeatKeys.contains(key) ? selected : seat);
					cell.setTag(key);
					cell.setOnClickListener(new SeatClickListener(this, seat, selected));
				} else if (state == '1' || state == '5') {
					cell.setBackgroundDrawable(sold);
				}
				LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(seatSize, seatSize);
				cellParams.rightMargin = gap;
				line.addView(cell, cellParams);
				currentSeatView = cell;
			}
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineParams.bottomMargin = gap;
			seatContainer.addView(line, lineParams);
		}
		// The strips need measured cells, so they wait for the next layout pass.
		seatContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// Removed first, so only the layout after this draw posts the message, not every later
		// layout.
		seatContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		drawHandler.sendEmptyMessage(0);
	}

	void showRowNumbers() {
		drawHandler.drawSeatGrid();
	}

	void showColumnNumbers() {
		drawHandler.drawSeatRows();
	}

	private void zoomSeats(int step) {
		// Kept between 20dp and 40dp: 20dp +5dp gives 25dp, 40dp +5dp stays 40dp, 20dp -5dp stays
		// 20dp.
		seatSize = Math.max(seatSizeCache, Math.min(AppUtils.dpToPx(40), seatSize + step));
		drawSeats(seatDrawable, selectedSeatDrawable, soldSeatDrawable, marginDp, sideMarginDp);
	}

	private boolean isLoggedIn() {
		// The isLogin flag must be true, and loginUid and username non-empty.
		return preferences.getBoolean("isLogin", false) && preferences.getString("loginUid", "").length() > 0
				&& preferences.getString("username", "").length() > 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOGIN && isLoggedIn()) {
			// A login that ends logged in replays the submit click; otherwise nothing happens.
			onClick(findViewById(R.id.seat_submit));
		} else if (requestCode == REQUEST_PAY) {
			// back from the pay page: seats may be sold now
			loadSeatMap(eid);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seat_enlarge:
		case R.id.seat_enlarge_frame:
			zoomSeats(AppUtils.dpToPx(5));
			break;
		case R.id.seat_shrink:
		case R.id.seat_shrink_frame:
			zoomSeats(-AppUtils.dpToPx(5));
			break;
		case R.id.seat_submit:
			// With no seat an alert shows; a logged-in user's stored username and password go to
			// login.do through SubmitOrderTask; anyone else goes to LoginActivity and comes back
			// through onActivityResult.
			if (selectedCount <= 0) {
				AppUtils.showAlert(this, "提示", "请先选择座位！");
			} else if (isLoggedIn()) {
				// The order itself is made by the pay page; the login call renews the session first.
				String username = preferences.getString("username", "");
				String url = ServerUrls.baseUrl + "/login.do?format=json&mid=" + username + "&pwd="
						+ preferences.getString("password", "") + "&appid=1&pver=1";
				new SubmitOrderTask(this, this, "POST", new String[] { url }, preferences.getString("loginUid", ""), username);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
