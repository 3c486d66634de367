/*
 * A cinema picker with four tabs, each of which fills TCContentLayout3 with an embedded child
 * activity. CinemaButton1 lists the user's cinemas once logged in; otherwise it opens
 * LoginActivity. CinemaButton2 shows cinemas by area from the static cinemaList, or calls
 * AreaDataHandler while that list is null. CinemaButton3, selected on creation, lists all cinemas
 * in the stored city. CinemaButton4 shows them on a map when the maps library is present. The city
 * comes from the cityid preference, and is "10" when unset.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.net.ServerUrls;

import org.json.JSONArray;

public class ChooseCinemaActivity extends BaseActivity {

	/**
	 * Request code for the login screen. onActivityResult acts on it whatever the result code is.
	 */
	private static final int REQUEST_LOGIN = 4;
	private LinearLayout contentLayout3;
	private LinearLayout tabLayout;
	private Button footButton = null;
	private Button allButton = null;

	/**
	 * ChooseCinemaListActivity reads this when it is created. While it is null, CinemaButton2
	 * starts AreaDataHandler instead of embedding the area list.
	 */
	public static JSONArray cinemaList = null;

	private void requestAreas() {
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=11014&city=" + preferences.getString("cityid", "10");
		new AreaDataHandler(this, this, "POST", url);
	}

	/**
	 * Reuses this activity's own intent, so extras from earlier tabs stay on it and each call
	 * overwrites "path". The path argument becomes the embedded activity's id.
	 */
	final void showCinemaList(String path, String url) {
		Intent intent = getIntent();
		intent.putExtra("path", url);
		contentLayout3.removeAllViews();
		contentLayout3.addView(getLocalActivityManager()
				.startActivity(path, intent.setClass(this, ChooseCinemaListActivity.class)).getDecorView());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_LOGIN:
			String uid = preferences.getString("loginUid", "");
			// Login counts only when isLogin is true and loginUid is not empty. So a completed
			// login returns to the CinemaButton1 tab, and anything else falls back to the
			// all-cinemas tab.
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0) {
				onClick(footButton);
			} else {
				onClick(allButton);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CinemaButton1:
			String uid = preferences.getString("loginUid", "");
			contentLayout3.removeAllViews();
			MainActivity.updateMenuIcons(tabLayout, v, this);
			// The same two-part login check decides between listing the user's cinemas and opening
			// the login screen.
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0) {
				String url = ServerUrls.newTicketUrl + "/req.do?processcode=GetCinemaByFootAndCityAction&city="
						+ preferences.getString("cityid", "10") + "&uid=" + uid;
				// The tab's view id, turned into a string, serves as the id of the embedded
				// activity.
				showCinemaList("" + v.getId(), url);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			break;
		case R.id.CinemaButton2:
			MainActivity.updateMenuIcons(tabLayout, v, this);
			contentLayout3.removeAllViews();
			if (cinemaList == null) {
				String url = ServerUrls.newTicketUrl + "/req.do?processcode=11014&city="
						+ preferences.getString("cityid", "10");
				new AreaDataHandler(this, this, "POST", url);
			} else {
				Intent intent = getIntent();
				// The "area" path tells ChooseCinemaListActivity to build its list from the static
				// cinemaList in onResume, instead of requesting a URL.
				intent.putExtra("path", "area");
				contentLayout3.removeAllViews();
				// setFlags replaces all flags on the shared intent, so the later tabs that reuse
				// this intent carry this flag too.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				contentLayout3.addView(getLocalActivityManager()
						.startActivity("area", intent.setClass(this, ChooseCinemaListActivity.class)).getDecorView());
			}
			break;
		case R.id.CinemaButton3:
			contentLayout3.removeAllViews();
			MainActivity.updateMenuIcons(tabLayout, v, this);
			String url = ServerUrls.newTicketUrl + "/req.do?processcode=11023&city="
					+ preferences.getString("cityid", "10");
			showCinemaList("" + v.getId(), url);
			break;
		case R.id.CinemaButton4:
			MainActivity.updateMenuIcons(tabLayout, v, this);
			contentLayout3.removeAllViews();
			try {
				// the map view needs the Google Maps library on the device
				Class.forName("com.google.android.maps.MapActivity");
				// Uses the same all-cinemas URL as CinemaButton3. The flag extra names this screen
				// as the caller.
				String path = ServerUrls.newTicketUrl + "/req.do?processcode=11023&city="
						+ preferences.getString("cityid", "10");
				Intent intent = getIntent();
				intent.putExtra("path", path);
				intent.putExtra("flag", "ChooseCinemaActivity");
				contentLayout3.addView(getLocalActivityManager()
						.startActivity("" + v.getId(), intent.setClass(this, CiemaMapActivity.class)).getDecorView());
			} catch (Exception ex) {
				AppUtils.showAlert(this, "提示", "您的手机暂不支持地图功能！");
			}
			break;
		}
		// The superclass handler runs after every click, including ids that no case here handles.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.choose_cinema);
		super.onCreate(savedInstanceState);
		setTitleText("选择影院");
		findViewById(R.id.LLButton0).setVisibility(View.GONE);
		overridePendingTransition(R.anim.fg_push_right_in, R.anim.fg_push_left_out);
		contentLayout3 = (LinearLayout) findViewById(R.id.TCContentLayout3);
		tabLayout = (LinearLayout) findViewById(R.id.TCLinearLayout1);
		footButton = (Button) findViewById(R.id.CinemaButton1);
		allButton = (Button) findViewById(R.id.CinemaButton3);
		// footButton and allButton must be looked up before this first tab selection, and before
		// any login result uses them.
		onClick(allButton);
	}
}
