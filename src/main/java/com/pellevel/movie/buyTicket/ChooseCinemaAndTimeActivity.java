/*
 * Chooses a cinema and showtime for one movie, given by the movid and movieName extras. Four tabs
 * embed CinemaAndTimeItemActivity, or the map activity, in TCContentLayout3. The all-cinemas and
 * map tabs carry the movie id. The area tab uses the static areaList, and calls
 * ShowtimeAreaHandler while that list is null. selectedButton records the last of tabs 2 to 4, so
 * a login that does not succeed returns to it. Creation clears CinemaTimeActivity's timeCache and
 * then selects the all-cinemas tab.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.net.ServerUrls;

import org.json.JSONArray;

public class ChooseCinemaAndTimeActivity extends BaseActivity {

	private LinearLayout contentLayout4;
	private LinearLayout tabLayout;
	private Button footButton = null;
	private Button allButton = null;
	/**
	 * Set by tabs 2 to 4. onCreate's onClick(allButton) sets it to CinemaButton3, so a login
	 * result never finds it null.
	 */
	private Button selectedButton = null;
	private Button backButton = null;

	/**
	 * Taken from the movid extra. It goes into the all-cinemas URL and into the map extras.
	 */
	String movieId;

	/**
	 * While this is null, CinemaButton2 calls ShowtimeAreaHandler instead of embedding the "area"
	 * list.
	 */
	public static JSONArray areaList = null;

	private void requestAreas() {
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=GetAreaByCityAndEventAction&city="
				+ preferences.getString("cityid", "10");
		new ShowtimeAreaHandler(this, this, "POST", url);
	}

	/**
	 * Reuses this activity's own intent, so earlier extras stay on it. The URL goes in "path", and
	 * the path argument becomes the embedded activity's id.
	 */
	final void showCinemaTimeList(String path, String url) {
		Intent intent = getIntent();
		intent.putExtra("path", url);
		contentLayout4.removeAllViews();
		contentLayout4.addView(getLocalActivityManager()
				.startActivity(path, intent.setClass(this, CinemaAndTimeItemActivity.class)).getDecorView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 only plays a return animation. Code 4 is the login screen that
		// CinemaButton1 starts.
		if (requestCode == 1) {
			overridePendingTransition(R.anim.fg_push_left_out, R.anim.fg_pop_left_in);
		} else if (requestCode == 4) {
			String uid = preferences.getString("loginUid", "");
			// Only a completed login, meaning isLogin is true and loginUid is not empty, shows the
			// user's cinemas. Otherwise the last chosen tab is shown again.
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0) {
				onClick(footButton);
			} else {
				onClick(selectedButton);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cbtn_left:
			finish();
			break;
		case R.id.CinemaButton1:
			String uid = preferences.getString("loginUid", "");
			contentLayout4.removeAllViews();
			MainActivity.updateMenuIcons(tabLayout, v, this);
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0) {
				String url = ServerUrls.newTicketUrl + "/req.do?processcode=GetCinemaByFootAndCityAction&city="
						+ preferences.getString("cityid", "10") + "&uid=" + uid;
				showCinemaTimeList("" + v.getId(), url);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.CinemaButton2:
			// Looking up the clicked id gives back the same view as v, cast to Button.
			selectedButton = ((Button) findViewById(v.getId()));
			MainActivity.updateMenuIcons(tabLayout, v, this);
			contentLayout4.removeAllViews();
			preferences.edit().putString("showPopMovie", "1").commit();
			// A non-null areaList embeds the list under the fixed id "area"; otherwise the areas
			// are fetched first.
			if (areaList == null) {
				String url = ServerUrls.newTicketUrl + "/req.do?processcode=GetAreaByCityAndEventAction&city="
						+ preferences.getString("cityid", "10");
				new ShowtimeAreaHandler(this, this, "POST", url);
			} else {
				Intent intent = getIntent();
				intent.putExtra("path", "area");
				contentLayout4.removeAllViews();
				// setFlags replaces every flag on the shared intent, so later tabs that reuse it
				// carry this flag as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				contentLayout4.addView(getLocalActivityManager()
						.startActivity("area", intent.setClass(this, CinemaAndTimeItemActivity.class)).getDecorView());
			}
			break;
		case R.id.CinemaButton3:
			contentLayout4.removeAllViews();
			selectedButton = ((Button) findViewById(v.getId()));
			MainActivity.updateMenuIcons(tabLayout, v, this);
			// For example, with cityid unset and movid "m1" the query is
			// processcode=11103&city=10&movid=m1. A missing movid extra puts the text "null" into
			// the query.
			String url = ServerUrls.newTicketUrl + "/req.do?processcode=11103&city="
					+ preferences.getString("cityid", "10") + "&movid=" + movieId;
			showCinemaTimeList("" + v.getId(), url);
			break;
		case R.id.CinemaButton4:
			selectedButton = ((Button) findViewById(v.getId()));
			contentLayout4.removeAllViews();
			MainActivity.updateMenuIcons(tabLayout, v, this);
			try {
				// the map view needs the Google Maps library on the device
				Class.forName("com.google.android.maps.MapActivity");
				Intent intent = getIntent();
				// The extras go on this activity's own intent, which the map activity receives.
				// movieName is copied onto itself and keeps its value.
				intent.putExtra("movieName", getIntent().getStringExtra("movieName"));
				intent.putExtra("movid", movieId);
				intent.putExtra("cityid", preferences.getString("cityid", "10"));
				intent.putExtra("flag", "ChooseCinemaAndTimeActivity");
				contentLayout4.removeAllViews();
				contentLayout4.addView(getLocalActivityManager()
						.startActivity("" + v.getId(), intent.setClass(this, CiemaMapActivity.class)).getDecorView());
			} catch (Exception ex) {
				AppUtils.showAlert(this, "提示", "您的手机暂不支持地图功能！");
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		String movieName = getIntent().getStringExtra("movieName");
		if (movieName != null) {
			// Names longer than seven characters keep their first seven and gain "...". A
			// ten-character title therefore shows seven characters followed by "...".
			if (movieName.length() > 7) {
				movieName = movieName.substring(0, 7) + "...";
			}
		}
		((TextView) findViewById(R.id.CinemaTitle)).setText(movieName);
		contentLayout4 = (LinearLayout) findViewById(R.id.TCContentLayout3);
		tabLayout = (LinearLayout) findViewById(R.id.TCLinearLayout1);
		movieId = getIntent().getStringExtra("movid");
		footButton = (Button) findViewById(R.id.CinemaButton1);
		allButton = (Button) findViewById(R.id.CinemaButton3);
		// The static cache is cleared and dropped each time this screen is created, so
		// CinemaTimeActivity starts without cached showtimes.
		if (CinemaTimeActivity.timeCache != null) {
			CinemaTimeActivity.timeCache.clear();
			CinemaTimeActivity.timeCache = null;
		}
		backButton = (Button) findViewById(R.id.titleButton);
		backButton.setOnTouchListener(new OpenMovieDetailsTouchListener(this));
		// This runs last because the tab selection needs the layouts, the buttons and movieId set
		// above.
		onClick(allButton);
	}
}
