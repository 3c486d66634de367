/*
 * Turns one cinema's showtime response into day blocks for the showtime screen. The parsed
 * EventActionBean is cached in the activity under key. Up to three days of showings are then
 * picked from its movies list, falling back to other list positions when the expected one is
 * absent. For each day it inflates a date header, then one block per film version with its price
 * and a row-wrapped grid of time buttons, and appends the day to container. The three days differ
 * only in the header label and the listener class on their buttons, and any failure outside the
 * guarded lookups logs and shows a generic alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.EventActionBean;
import com.pellevel.fgView.ScaleLinearLayout;
import com.pellevel.movie.R;

import java.util.ArrayList;
import java.util.HashMap;

final class ShowTimeTask extends BaseRequestTask {
	final CinemaAndTimeItemActivity activity;
	/**
	 * Cache key under which this response is stored in activity.cinemaCache.
	 */
	final String key;
	private ScaleLinearLayout container;
	/**
	 * Screen width: 800 or more fits six time buttons per row, and anything less fits five.
	 */
	private int screenWidth;
	ShowTimeTask(CinemaAndTimeItemActivity parent, Activity context,
			String method, String[] urls,  String key, int screenWidth, ScaleLinearLayout container){
		super(context,method,urls);
		this.activity=parent;
		this.key=key;
		this.screenWidth=screenWidth;
		this.container=container;
	}
	@Override
	protected void onResponse(String... result) {
		try {
			EventActionBean event = (EventActionBean) AppUtils.parseJson(
					result[0], EventActionBean.class);

			// The cache map is created lazily on the first response.
			if (activity.cinemaCache == null) {
				activity.cinemaCache = new HashMap<String, Object>();
			}
			// The response is cached before the status check, so a failed response is stored as
			// well.
			activity.cinemaCache.put(key, event);
			if (!"0000".equals(event.getState().getRespCode())) {
				AppUtils.showAlert(
						activity,
						"提示",
						event.getState().getRespMsg());
				return;
			}
			// Name of the first cinema in the response, passed to every time button's listener; an
			// empty cinema list throws into the outer catch.
			String cinemaName = event.getCinema().get(0)
					.getName();

			// Counts, day strings and show lists for today, tomorrow and the day after; they stay
			// 0, empty and null when no lookup succeeds.
			int one = 0;
			int two = 0;
			int three = 0;
			String threeDay = "";
			String twoDay = "";
			String oneDay = "";
			ArrayList<EventActionBean> twoData = null;
			ArrayList<EventActionBean> oneData = null;
			ArrayList<EventActionBean> threeData = null;
			// Today's shows are sought at movies index 0, then 1, then 2. Each attempt is its own
			// try, so a missing index or a null list moves on to the next attempt. An attempt that
			// fails midway keeps whatever it already assigned unless a later attempt overwrites
			// it.
			try {

				one = event.getMovies().get(0)
						.getOne().size();
				oneData = event.getMovies().get(0).getOne();
				oneDay = event.getMovies().get(0)
						.getDay();
			} catch (Exception e5) {
				try {
					one = event.getMovies().get(1)
							.getOne().size();
					oneDay = event.getMovies().get(1)
							.getDay();
					oneData = event.getMovies().get(1).getOne();
				} catch (Exception e6) {
					try {
						oneData = event.getMovies().get(2).getOne();
						oneDay = event.getMovies().get(2)
								.getDay();
						one = event.getMovies().get(2)
								.getOne().size();
					} catch (Exception e7) {

					}
				}
			}
			// Tomorrow tries index 1 first, then 0, then 2.
			try {

				two = event.getMovies().get(1)
						.getTwo().size();
				twoDay = event.getMovies().get(1)
						.getDay();
				twoData = event.getMovies().get(1).getTwo();
			} catch (Exception e7) {
				try {
					two = event.getMovies().get(0)
							.getTwo().size();
					twoDay = event.getMovies().get(0)
							.getDay();
					twoData = event.getMovies().get(0).getTwo();
				} catch (Exception e8) {
					try {
						two = event.getMovies().get(2)
								.getTwo().size();
						twoDay = event.getMovies().get(2)
								.getDay();
						twoData = event.getMovies().get(2).getTwo();
					} catch (Exception e9) {

					}
				}
			}
			// The day after tries index 2 first, then 1, then 0; a fallback can read the same
			// entry that another day already used.
			try {

				three = event.getMovies().get(2)
						.getThree().size();
				threeDay = event.getMovies().get(2)
						.getDay();
				threeData = event.getMovies().get(2).getThree();
			} catch (Exception e9) {
				try {
					three = event.getMovies().get(1)
							.getThree().size();
					threeDay = event.getMovies().get(1)
							.getDay();
					threeData = event.getMovies().get(1).getThree();
				} catch (Exception e10) {
					try {
						three = event.getMovies().get(0)
								.getThree().size();
						threeDay = event.getMovies().get(0)
								.getDay();
						threeData = event.getMovies().get(0).getThree();
					} catch (Exception e11) {

					}
				}
			}
			// 遍历显示
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// lp gives each day's placeholder text and each film block a 6dp margin on every side.
			lp.leftMargin = AppUtils.dpToPx(6);
			lp.topMargin = AppUtils.dpToPx(6);
			lp.rightMargin = AppUtils.dpToPx(6);
			lp.bottomMargin = AppUtils.dpToPx(6);
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// btnParams is shared by all time buttons and spaces them 10dp apart horizontally.
			btnParams.rightMargin = AppUtils.dpToPx(10);

			// lineParams is one object shared by every button row; each row sets its top margin to
			// the same 8dp again.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// One date block per movies entry; only indexes 0 to 2 get a header and showings, and
			// any further entry adds an empty inflated block.
			for (int i = 0; i < event.getMovies().size(); i++) {
				LinearLayout dateLayout = (LinearLayout) activity
						.getLayoutInflater().inflate(
								R.layout.movie_time_item_date, null);
				if (i == 0) {
					// The day string must split on "-" into at least three parts, with the second
					// shown as the month and the third as the day. An empty day, left when every
					// lookup failed, throws ArrayIndexOutOfBoundsException into the outer catch.
					String day = (String) oneDay;
					String[] dataStr = day.split("-");
					TextView dateText = (TextView) dateLayout.findViewById(R.id.text_time_date);
					dateText.setText("今天    " + dataStr[1] + "月" + dataStr[2] + "日");
					if(one<=0){//判断这天是否有放映
						TextView text = new TextView(activity);
						text.setTextColor(activity.getResources().getColor(R.color.text_gray));
						text.setTextSize(14);
						text.setText("暂无信息");
						dateLayout.addView(text,lp);
					}
					// One block per film version of the day, each showing language, vip flag and
					// price above its time buttons.
					for (int j = 0; j < one; j++) {
						LinearLayout im = (LinearLayout) activity
								.getLayoutInflater().inflate(
										R.layout.movie_time_item, null);
						String language = "";
						// A failed lookup leaves that part empty, so the title can be the language
						// alone or can start with "/".
						try{
							language = oneData.get(j).getMovie()
									.getElanguage();
						}catch(Exception e){
							
						}
						String vip = "";
						try{
							vip = "/"+oneData.get(j).getMovie()
									.getVip_flage();
						}catch(Exception e){
							
						}
						TextView title = (TextView) im
								.findViewById(R.id.title_tv);
						title.setText(language+vip);
						TextView price = (TextView) im
								.findViewById(R.id.lowestPrice_tv);
						// The price lookup has no local catch, so a show without movie data ends
						// the whole method in the outer catch.
						price.setText(oneData.get(j).getMovie()
								.getUseprice());
						LinearLayout child = null;
						ArrayList<EventActionBean> time = oneData.get(
								j).getEven();
						int timeSize = oneData.get(j).getEven().size();
						LinearLayout childVerti = new LinearLayout(activity);
						childVerti.setOrientation(LinearLayout.VERTICAL);
						// Buttons wrap into horizontal rows, and a new row starts whenever k is a
						// multiple of the row size. For example, 13 times on a narrow screen give
						// rows of 5, 5 and 3, or 6, 6 and 1 when screenWidth is at least 800. k =
						// 0 always opens a row, so child is set before the first add.
						for (int k = 0; k < timeSize; k++) {
							if(screenWidth>=800){
								if (k % 6 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}else{
								if (k % 5 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}
							final Button timeBtn = new Button(activity);
							timeBtn.setTextColor(Color.WHITE);
							timeBtn.setText(time.get(k).getTime());
							timeBtn.setBackgroundResource(R.drawable.seat_btn_blue_selector);
							timeBtn.setLayoutParams(btnParams);
							timeBtn.setTag(time.get(k).getEid()+"@"+time.get(k).getPrice());
							// Today's buttons use ShowTimeSeatClickListener, tomorrow's use
							// PriceSeatClickListener, and the day after's use
							// DateSeatClickListener.
							timeBtn.setOnClickListener(new ShowTimeSeatClickListener(ShowTimeTask.this, cinemaName));
							if(child!=null)
							child.addView(timeBtn);
						}
						dateLayout.addView(im, lp);
					}
				} else if (i == 1) {
					// Tomorrow repeats today's layout with the tomorrow header and
					// SeatPriceClickListener on its buttons.
					String day = (String) twoDay;
					String[] dataStr = day.split("-");
					TextView dateText = (TextView) dateLayout.findViewById(R.id.text_time_date);
					dateText.setText("明天    " + dataStr[1] + "月" + dataStr[2] + "日");
					if(two<=0){//判断这天是否有放映
						TextView text = new TextView(activity);
						text.setTextColor(activity.getResources().getColor(R.color.text_gray));
						text.setTextSize(14);
						text.setText("暂无信息");
						dateLayout.addView(text,lp);
					}
					for (int j = 0; j < two; j++) {
						LinearLayout im = (LinearLayout) activity
								.getLayoutInflater().inflate(
										R.layout.movie_time_item, null);
						String language = "";
						try{
							
							language = twoData.get(j).getMovie()
									.getElanguage();
						}catch(Exception e){
							
						}
						String vip = "";
						try{
							
							vip = "/"+twoData.get(j).getMovie()
									.getVip_flage();
						}catch(Exception e){
							
						}
						TextView title = (TextView) im
								.findViewById(R.id.title_tv);
						title.setText(language+vip);
						TextView price = (TextView) im
								.findViewById(R.id.lowestPrice_tv);
						price.setText(twoData.get(j).getMovie()
								.getUseprice());
						LinearLayout child = null;
						ArrayList<EventActionBean> time = twoData.get(
								j).getEven();
						int timeSize = twoData.get(j).getEven().size();
						LinearLayout childVerti = new LinearLayout(activity);
						childVerti.setOrientation(LinearLayout.VERTICAL);
						for (int k = 0; k < timeSize; k++) {
							if(screenWidth>=800){
								if (k % 6 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}else{
								if (k % 5 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}
							final Button timeBtn = new Button(activity);
							timeBtn.setTextColor(Color.WHITE);
							timeBtn.setText(time.get(k).getTime());
							timeBtn.setBackgroundResource(R.drawable.seat_btn_blue_selector);
							timeBtn.setLayoutParams(btnParams);
							timeBtn.setTag(time.get(k).getEid()+"@"+time.get(k).getPrice());
							timeBtn.setOnClickListener(new SeatPriceClickListener(ShowTimeTask.this, cinemaName));
							if(child!=null)
							child.addView(timeBtn);
						}
						dateLayout.addView(im, lp);
					}
				} else if (i == 2) {
					String day = (String) threeDay;
					String[] dataStr = day.split("-");
					TextView dateText = (TextView) dateLayout.findViewById(R.id.text_time_date);
					dateText.setText("后天    " + dataStr[1] + "月" + dataStr[2] + "日");
					if(three<=0){//判断这天是否有放映
						TextView text = new TextView(activity);
						text.setTextColor(activity.getResources().getColor(R.color.text_gray));
						text.setTextSize(14);
						text.setText("暂无信息");
						dateLayout.addView(text,lp);
					}
					for (int j = 0; j < three; j++) {
						LinearLayout im = (LinearLayout) activity
								.getLayoutInflater().inflate(
										R.layout.movie_time_item, null);
						String language = "";
						try{
							
							language = threeData.get(j).getMovie()
									.getElanguage();
						}catch(Exception e){
							
						}
						String vip = "";
						try{
							
							vip = "/"+threeData.get(j).getMovie()
									.getVip_flage();
						}catch(Exception e){
							
						}
						TextView title = (TextView) im
								.findViewById(R.id.title_tv);
						title.setText(language+vip);
						TextView price = (TextView) im
								.findViewById(R.id.lowestPrice_tv);
						price.setText(threeData.get(j).getMovie()
								.getUseprice());
						LinearLayout child = null;
						ArrayList<EventActionBean> time = threeData.get(
								j).getEven();
						int timeSize = threeData.get(j).getEven().size();
						LinearLayout childVerti = new LinearLayout(activity);
						childVerti.setOrientation(LinearLayout.VERTICAL);
						for (int k = 0; k < timeSize; k++) {
							if(screenWidth>=800){
								if (k % 6 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}else{
								if (k % 5 == 0) {
									child = new LinearLayout(activity);
									child.setOrientation(LinearLayout.HORIZONTAL);
									lineParams.topMargin = AppUtils.dpToPx(8);
									child.setLayoutParams(lineParams);
									im.addView(child);
								}
							}
							final Button timeBtn = new Button(activity);
							timeBtn.setTextColor(Color.WHITE);
							timeBtn.setText(time.get(k).getTime());
							timeBtn.setBackgroundResource(R.drawable.seat_btn_blue_selector);
							timeBtn.setLayoutParams(btnParams);
							timeBtn.setTag(time.get(k).getEid()+"@"+time.get(k).getPrice());
							// The day after also hands dataStr, the split day string, to
							// DateSeatClickListener along with the cinema name.
							timeBtn.setOnClickListener(new DateSeatClickListener(ShowTimeTask.this, dataStr, cinemaName));
							if(child!=null)
							child.addView(timeBtn);
						}
						dateLayout.addView(im, lp);
					}
				}
				// Every entry's block, including empty ones past index 2, is appended to container
				// in list order.
				container.addView(dateLayout);
			}

		} catch (Exception e) {
			// Parse errors, index errors from the day string or the cinema list, and view failures
			// all end here with a generic alert.
			AppUtils.logException(e);
			AppUtils.showAlert(activity,
					"提示", "获取数据失败！");
		}
	}
	
}
