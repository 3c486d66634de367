/*
 * Shows the movies now playing in a cover-flow gallery, either for the city stored in preferences
 * or, when the intent carries "cinid", for that one cinema. The list either arrives as JSON in the
 * "movieData" extra or is fetched by requestMovieList; both paths end in parseMovieList.
 * parseMovieList fills movieData, the name and duration arrays and the gallery adapter, then
 * requests film details for all listed ids in one call. The left title button opens a city picker;
 * the cinema button opens ChooseCinemaActivity, and the cancel button drops the cinema filter and
 * reloads. The gallery's bottom margin depends on screenWidth.
 */
package com.pellevel.movie.buyTicket;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.movie.R;
import com.pellevel.ScreenConfig;
import com.pellevel.activity.BaseActivity;
import com.pellevel.image.ImageCache;
import com.pellevel.fgBean.CityBean;
import com.pellevel.fgBean.MovieBean;
import com.pellevel.fgBean.MovieListBean;
import com.pellevel.fgView.CoverFlow;
import com.pellevel.net.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MovieListActivity extends BaseActivity {
	/**
	 * Screen-width thresholds that choose the gallery's bottom margin in onCreate.
	 */
	private static final int WIDTH_SMALL = 320;
	private static final int WIDTH_MEDIUM = 480;
	private static final int WIDTH_LARGE = 854;

	List<HashMap<String, Object>> movieData;

	TextView movieNameView;
	TextView infoText;
	TextView extraText;
	TextView durationText;
	RatingBar ratingBar;
	TextView headerText;

	String[] movieNames;
	String[] movieDurations;
	List<MovieListBean> movies = null;
	CoverFlow coverFlow = null;
	String currentCity = "";
	LinearLayout infoLayout = null;
	View emptyView = null;
	HashMap<String, MovieBean> movieMap = new HashMap<String, MovieBean>();

	Button chooseCinemaButton = null;
	/**
	 * Filled in showCityDialog with id to name for every city listed; each row carries only the id
	 * as its tag.
	 */
	HashMap<String, String> cityNames = new HashMap<String, String>();
	/**
	 * Gallery position shown as selected; parseMovieList starts it at the middle of movieData.
	 */
	int currentIndex = 0;
	CityBean cityBean = null;
	int screenWidth = ScreenConfig.screenWidth;

	final void requestMovieList() {

		// Default query uses the stored city id, or "10" if none is stored. A "cinid" extra
		// replaces it with the cinema query, shows the cancel button and puts the cinema name on
		// the cinema button.
		String url = ServerUrls.newTicketUrl
		+ "/req.do?processcode=11002&city=" + preferences.getString("cityid", "10") + "&tag=all";
		String cinid = getIntent().getStringExtra("cinid");
		
		if (!TextUtils.isEmpty(cinid)) {
			chooseCinemaButton.setVisibility(android.view.View.VISIBLE);
			url = ServerUrls.newTicketUrl
					+ "/req.do?processcode=11040&cinid=" + cinid + "&tag=all";
			Button cinButton = (Button) findViewById(R.id.cin);
			cinButton.setText(getIntent().getStringExtra("cinName"));
			cinButton
					.setBackgroundResource(R.drawable.action_bar_cinema_selected);
		}
		new MovieRefreshTask(this, MovieListActivity.this, "POST", url);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used here only for ChooseCinemaActivity; returning from it plays the
		// closing slide.
		if (requestCode == 0)
			overridePendingTransition(R.anim.push_left_out, R.anim.push_right_out);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent intent = new Intent(this, MovieRankingOrFutureActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_left:
			// A missing cityBean triggers a request for the city list; otherwise the picker is
			// built from the bean at hand. The return skips super.onClick for this button.
			if (cityBean == null) {
				String url = ServerUrls.newTicketUrl
						+ "/req.do?processcode=GetCityListToFunguideAction";
				new CityListTask(this, MovieListActivity.this, "POST", url);
			} else {
				showCityDialog(cityBean);

			}
			return;
		
		// 影院选择
		case R.id.cin:

			Intent inten1 = new Intent(this, ChooseCinemaActivity.class);
			startActivityForResult(inten1, 0);
			break;
		// 取消按钮
		case R.id.cancel:
			// movieData must be empty before parseMovieList runs again, because its arrays are
			// indexed by position in movieData.
			if (movies != null) {
				movies.clear();
				movieData.clear();
			}

			Button cinButton = (Button) findViewById(R.id.cin);

			cinButton
					.setBackgroundResource(R.drawable.action_bar_cinema_normal);
			// Without cinid, requestMovieList falls back to the city-wide list.
			getIntent().removeExtra("cinid");
			chooseCinemaButton.setVisibility(android.view.View.GONE);
			cinButton.setText("选择影院");
			requestMovieList();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getLeftButton().setBackgroundResource(
				R.drawable.actionbar_back_btn_selector);
		View titleLayout = findViewById(R.id.titlebar);
		titleLayout.setBackgroundResource(R.drawable.text_bar_color);

		setLeftTextString(this.preferences.getString("city", "北京"));
		setRightTextString("玩主推荐");
		movieNameView = (TextView) findViewById(R.id.film_name1);
		infoText = (TextView) findViewById(R.id.detailInfo0);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setVisibility(android.view.View.INVISIBLE);

		coverFlow = (CoverFlow) findViewById(R.id.CoverFlow);
		infoLayout = (LinearLayout) findViewById(R.id.info);
		LinearLayout layout = (LinearLayout) findViewById(R.id.cov_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Four bands cover every width. At 854 or more the margin is 100dp, from 481 to 853 it is
		// 80dp, from 321 to 480 it is 60dp, and at 320 or less it is 10dp. For example, 720 falls
		// in the 80dp band. Each band clears the container and re-adds coverFlow alone with that
		// margin.
		if (screenWidth >= WIDTH_LARGE) {
			layout.removeAllViews();
			params.bottomMargin = AppUtils.dpToPx(100);
			layout.addView(coverFlow, params);
		} else if (WIDTH_MEDIUM < screenWidth && screenWidth < WIDTH_LARGE) {
			layout.removeAllViews();
			params.bottomMargin = AppUtils.dpToPx(80);
			layout.addView(coverFlow, params);
		} else if (WIDTH_SMALL < screenWidth && screenWidth <= WIDTH_MEDIUM) {
			layout.removeAllViews();
			params.bottomMargin = AppUtils.dpToPx(60);
			layout.addView(coverFlow, params);
		} else if (WIDTH_SMALL >= screenWidth) {
			layout.removeAllViews();
			params.bottomMargin = AppUtils.dpToPx(10);
			layout.addView(coverFlow, params);
		}

		// The separator is shown only on screens at least 1000 wide.
		if (screenWidth >= 1000) {
			this.findViewById(R.id.sep).setVisibility(android.view.View.VISIBLE);
		} else {
			this.findViewById(R.id.sep).setVisibility(android.view.View.GONE);
		}
		extraText = (TextView) findViewById(R.id.detailInfo1);
		durationText = (TextView) findViewById(R.id.duration);
		headerText = (TextView) findViewById(R.id.header_text);
		movieData = new ArrayList<HashMap<String, Object>>();

		chooseCinemaButton = (Button) findViewById(R.id.cancel);
		
		// The flag is written before the dialog opens, so the default-city prompt appears once
		// even if it is dismissed.
		if (!this.preferences.getBoolean("showLocation", false)) {
			this.preferences.edit().putBoolean("showLocation", true).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("当前默认城市为北京，是否切换城市？");
			builder.setTitle("提示");
			builder.setPositiveButton("切换城市",
					new MovieDialogConfirmListener(this));
			builder.setNegativeButton("取消", new MovieDialogCancelListener(this));
			builder.create();
			builder.show();
		}

		
		// Optional JSON with a "state" object. Its respMsg is shown only when respCode is "0000";
		// parse errors are logged and no alert appears.
		String result = getIntent().getStringExtra("hasAct");
		if(!TextUtils.isEmpty(result)){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
			}catch (JSONException e) {
				AppUtils.logException(e);
			}
			String respcode = "";
			String message = "";
			try {
				respcode = jsonObject.getJSONObject("state").optString("respCode");
				message = jsonObject.getJSONObject("state").optString("respMsg");
			} catch (Exception e) {
				AppUtils.logException(e);
			}
			if ("0000".equals(respcode)) {
				AppUtils.showAlert(this, "活动提示", message);
			}
		}
		
		// This local string shadows the field of the same name; a non-empty value skips the
		// network request.
		String movieData = getIntent().getStringExtra("movieData");
		if(!TextUtils.isEmpty(movieData)){
			parseMovieList(movieData);
		}else{
			requestMovieList();
		}
	}
	
	/**
	 * Sends the detail request, then attaches the selection listener to the gallery; any error is
	 * only logged.
	 */
	private void loadFilmDetails(String url) {
		try {
			new MovieListLoader(this, this, "POST", url);
			coverFlow.setOnItemSelectedListener(new MovieSelectionListener(
					MovieListActivity.this));
		} catch (Throwable e) {
			AppUtils.logException(e);
		}
	}
	
	void parseMovieList(String response) {
		// Pixel size of 210dp as text, used to rewrite each poster URL.
		String s = String.valueOf(AppUtils.dpToPx(210));

		try {
			MovieListBean movieList = AppUtils.parseJson(response, MovieListBean.class);
			JSONObject jsonObject = new JSONObject(response);

			String code;
			String message;
			try {
				// "state" may be an array or an object. The first element of the array is tried,
				// and on any exception the object form is read.
				code = jsonObject.getJSONArray("state").getJSONObject(0).optString("respCode");
				message = jsonObject.getJSONArray("state").getJSONObject(0).optString("respMsg");
			} catch (Exception e) {
				code = jsonObject.getJSONObject("state").optString("respCode");
				message = jsonObject.getJSONObject("state").optString("respMsg");
			}
			if ("0000".equals(code)) {
				if (movieList != null) {
					movies = movieList.getMovie();
					List<HashMap<String, Object>> tempData = AppUtils
							.toMapList(movies);

					int size = tempData.size();

					String[] imgUrls = new String[size];// 存放图片路径的数组
					movieNames = new String[size];
					movieDurations = new String[size];
					StringBuffer buffer = new StringBuffer();

					// Even positions go to the back and odd ones to the front. Five movies
					// 0,1,2,3,4 become 3,1,0,2,4, so the first movie ends up at index size/2, the
					// item selected below.
					LinkedList<HashMap<String, Object>> data = new LinkedList<HashMap<String, Object>>();
					for (int i = 0; i < size; i++) {
						HashMap<String, Object> item = tempData.get(i);
						
						if (i % 2 == 0) {
							data.addLast(item);
						}else {
							data.addFirst(item);
						}
					}

					// The arrays above are sized to this response and filled by index into
					// movieData, so movieData must start empty.
					movieData.addAll(data);

					for (int i = 0; i < movieData.size(); i++) {
						HashMap<String, Object> item = movieData.get(i);
						
						String movieId = (String) item.get("movid");
						// Builds the id list without a trailing comma: ids a, b and c give
						// "a,b,c".
						if (i != movieData.size() - 1) {
							buffer.append(movieId + ",");
						} else {
							buffer.append(movieId);
						}
						String url = (String) item.get("url");
						String duration = (String) item.get("length");
						String movieName = (String) item.get("name");
						// The last three characters of the poster URL are replaced by the pixel
						// size in s.
						imgUrls[i] = url.substring(0, url.length() - 3) + s;
						movieNames[i] = movieName;

						movieDurations[i] = duration;
					}

					ImageCache imageLoader = new ImageCache(
							MovieListActivity.this);
					imageLoader.preload(imgUrls);

					MovieGalleryAdapter adapter = new MovieGalleryAdapter(
							MovieListActivity.this, imgUrls);
					coverFlow.setAdapter(adapter);

					coverFlow.setSpacing(AppUtils.dpToPx(-100));
					coverFlow.setBackgroundColor(0xcccccc);

					coverFlow.setAnimationDuration(1000);
					// A name of 8 or more characters puts the duration on its own line with a
					// vertical layout. A shorter name keeps a horizontal layout and prefixes the
					// duration with "/", so it reads as name/length.
					currentIndex = movieData.size() / 2;
					String movieName = movieNames[currentIndex];
					String length = movieDurations[currentIndex];
					if (movieName.length() >= 8) {
						infoLayout.setOrientation(LinearLayout.VERTICAL);
						durationText.setText(length + "分钟");
					} else {
						infoLayout.setOrientation(LinearLayout.HORIZONTAL);
						durationText.setText("/" + length
								+ "分钟");
					}
					movieNameView.setText(movieName);
					coverFlow.setSelection(currentIndex, true);

					coverFlow.setOnItemClickListener(new CoverFlowItemClickListener(
							MovieListActivity.this));
					// One detail request covers every listed movie id plus the stored city.
					String result = ServerUrls.newTicketUrl
							+ "/req.do?processcode=FilmDetailAction&movid="
							+ buffer.toString() + "&city="
							+ preferences.getString("cityid", "10");
					loadFilmDetails(result);

				}
			} else {
				AppUtils.showAlert(MovieListActivity.this, "提示", message);
			}

		} catch (Exception e) {
			// Any parse failure or missing field is logged and shown as a generic failure alert.
			AppUtils.logException(e);
			AppUtils.showAlert(this, "提示", "获取数据失败！");
		}
	}

	/**
	 * Builds one section per group from movie_dialog_section and one row per city from
	 * movie_dialog_city, tagging each row with its city id. Only the row matching the stored city
	 * id, or "10" if none is stored, shows its checkmark. That checkmark view goes into
	 * imgViewList, which every row's listener shares. The rows sit in a scroll view inside a
	 * dialog with confirm and cancel listeners.
	 */
	public final void showCityDialog(CityBean cityBean) {
		int length = cityBean.getCities().size();

		LinearLayout layout1 = new LinearLayout(MovieListActivity.this);
		layout1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout1.setOrientation(LinearLayout.VERTICAL);

		layout1.removeAllViews();
		final ArrayList<TextView> imgViewList = new ArrayList<TextView>();
		ScrollView scrollView = new ScrollView(MovieListActivity.this);
		LinearLayout.LayoutParams scrollViewlayouParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollViewlayouParams);
		for (int i = 0; i < length; i++) {
			int size = cityBean.getCities().get(i).getCity().size();

			LinearLayout layout2 = (LinearLayout) getLayoutInflater().inflate(
					R.layout.movie_dialog_section, null);
			TextView section = (TextView) layout2.findViewById(R.id.section);
			section.setVisibility(android.view.View.VISIBLE);
			section.setText(cityBean.getCities().get(i).getSection());

			for (int j = 0; j < size; j++) {
				LinearLayout layout3 = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.movie_dialog_city, null);
				// 获得城市名
				String cityName = cityBean.getCities().get(i).getCity().get(j)
						.getName();
				((TextView) (layout3.findViewById(R.id.city)))
						.setText(cityName);

				TextView imgView = ((TextView) (layout3
						.findViewById(R.id.checkmark)));
				// 判断 选中的城市
				String id = cityBean.getCities().get(i).getCity().get(j).getId();
				cityNames.put(id, cityName);
				layout3.setTag(id);
				layout3.setOnClickListener(new MovieTagClickListener(this, imgViewList));

				if (id.equals(preferences.getString("cityid", "10"))) {
					imgView.setVisibility(android.view.View.VISIBLE);
					imgViewList.add(imgView);
				} else {
					imgView.setVisibility(android.view.View.GONE);
				}

				layout2.addView(layout3);
			}

			layout1.setBackgroundColor(Color.WHITE);
			layout1.addView(layout2);

		}
		scrollView.addView(layout1);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				MovieListActivity.this);
		builder.setView(scrollView);
		builder.setTitle("选择城市");
		builder.setPositiveButton("确定", new CityChangeConfirmListener(
				MovieListActivity.this));
		builder.setNegativeButton("取消", new MovieDialogDismissListener(
				MovieListActivity.this));

		builder.create();
		builder.show();

	}

}
