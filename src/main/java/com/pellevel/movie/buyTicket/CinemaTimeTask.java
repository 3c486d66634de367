/*
 * Builds the per-day showtime list for one cinema from a request response. The parsed
 * EventActionBean replaces the static time cache, with this cinema as its only key. On a "0000"
 * code, up to three day lists are picked from the movies entries. The code then inflates one
 * section per entry into the activity's time container. Each section holds a header per film and
 * rows of showtime buttons. The listener type on each button depends on which day the button
 * belongs to.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.EventActionBean;
import com.pellevel.movie.R;

import java.util.ArrayList;
import java.util.HashMap;

final class CinemaTimeTask extends BaseRequestTask {
	
    final CinemaTimeActivity activity;

    CinemaTimeTask(final CinemaTimeActivity activity, final Activity context, String method, String... urls) {
		super(context, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... json) {
    	try {
    		DisplayMetrics dm = new DisplayMetrics();
			// The screen width in pixels decides how many showtime buttons fit on one row further
			// down.
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int base = dm.widthPixels;
    		EventActionBean bean = AppUtils.parseJson(json[0], EventActionBean.class);
    		// A new map replaces any earlier cache, so only this cinema's bean is kept. It is
    		// stored before the response code is checked, so a failure response is cached too.
    		CinemaTimeActivity.timeCache = new HashMap<String, Object>();
    		CinemaTimeActivity.timeCache.put(activity.cinemaId, bean);
    		if (!"0000".equals(bean.getState().getRespCode())) {
    			AppUtils.showAlert(activity, "提示", bean.getState().getRespMsg());
    			return;
    		}
    		
    		int num1 = 0, num2 = 0, num3 = 0;
    		String date1 = "", date2 = "", date3 = "";
    		ArrayList<EventActionBean> list1 = null, list2 = null, list3 = null;
    		String movieName = bean.getCinema().get(0).getName();
    		// Day one prefers movies[0].getOne(), then index 1, then index 2. Any exception, such
    		// as a missing index or a null list, moves on to the next candidate. If all three
    		// fail, the count stays 0 and the date stays empty.
    		try {
    			num1 = bean.getMovies().get(0).getOne().size();
    			date1 = bean.getMovies().get(0).getDay();
    			list1 = bean.getMovies().get(0).getOne();
    		} catch (Exception e) {
    			try {
        			num1 = bean.getMovies().get(1).getOne().size();
        			date1 = bean.getMovies().get(1).getDay();
        			list1 = bean.getMovies().get(1).getOne();
    			} catch (Exception ee) {
    				try {
            			num1 = bean.getMovies().get(2).getOne().size();
            			date1 = bean.getMovies().get(2).getDay();
            			list1 = bean.getMovies().get(2).getOne();
    				} catch (Exception eee) {
    					AppUtils.logException(eee);
    				}
    			}
    		}
    		// Day two tries index 1 first, then 0, then 2. Day three below tries 2, then 1, then
    		// 0. Each day prefers its own position in the list.
    		try {
    			num2 = bean.getMovies().get(1).getTwo().size();
    			date2 = bean.getMovies().get(1).getDay();
    			list2 = bean.getMovies().get(1).getTwo();
    		} catch (Exception e) {
    			try {
        			num2 = bean.getMovies().get(0).getTwo().size();
        			date2 = bean.getMovies().get(0).getDay();
        			list2 = bean.getMovies().get(0).getTwo();
    			} catch (Exception ee) {
    				try {
            			num2 = bean.getMovies().get(2).getTwo().size();
            			date2 = bean.getMovies().get(2).getDay();
            			list2 = bean.getMovies().get(2).getTwo();
    				} catch (Exception eee) {
    					AppUtils.logException(eee);
    				}
    			}
    		}
    		try {
    			num3 = bean.getMovies().get(2).getThree().size();
    			date3 = bean.getMovies().get(2).getDay();
    			list3 = bean.getMovies().get(2).getThree();
    		} catch (Exception e) {
    			try {
        			num3 = bean.getMovies().get(1).getThree().size();
        			date3 = bean.getMovies().get(1).getDay();
        			list3 = bean.getMovies().get(1).getThree();
    			} catch (Exception ee) {
    				try {
            			num3 = bean.getMovies().get(0).getThree().size();
            			date3 = bean.getMovies().get(0).getDay();
            			list3 = bean.getMovies().get(0).getThree();
    				} catch (Exception eee) {
    					AppUtils.logException(eee);
    				}
    			}
    		}
    		
    		// fullParams is shared by every day's empty notice and every film header, with the
    		// same margin on all sides.
    		LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT, 
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		fullParams.leftMargin = CinemaTimeActivity.CORNER_RADIUS;
    		fullParams.topMargin = CinemaTimeActivity.CORNER_RADIUS;
    		fullParams.rightMargin = CinemaTimeActivity.CORNER_RADIUS;
    		fullParams.bottomMargin = CinemaTimeActivity.CORNER_RADIUS;
    		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.WRAP_CONTENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		// One wrapParams object is shared by all showtime buttons, giving each a 10dp gap on
    		// its right.
    		wrapParams.rightMargin = AppUtils.dpToPx(10f);
    		
    		// Sections are created for every movies entry. Entries past the third get no date, a
    		// count of 0 and no list, so they are added empty.
    		for (int i = 0; i < bean.getMovies().size(); i++) {
    			int num = 0;
    			String date = "";
    			ArrayList<EventActionBean> list = null;
    			LinearLayout layout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.movie_cinema, null);
    			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT, 
    					LinearLayout.LayoutParams.WRAP_CONTENT);
    			if (i == 0) {
    				// The day string is split on "-" and its second and third parts become the
    				// month and day. A date of "a-b-c" therefore shows b月c日. An empty date has no
    				// second part, so the index error falls to the outer catch.
    				String[] arr = date1.split("-");
    				date = "今天    " + arr[1] + "月" + arr[2] + "日";
    				num = num1;
    				list = list1;
    			} else if (i == 1) {
    				String[] arr = date2.split("-");
    				date = "明天    " + arr[1] + "月" + arr[2] + "日";
    				num = num2;
    				list = list2;
    			} else if (i == 2) {
    				String[] arr = date3.split("-");
    				date = "后天    " + arr[1] + "月" + arr[2] + "日";
    				num = num3;
    				list = list3;
    			}
    			// only the first three days get a heading and an empty notice
    			if (i <= 2) {
    				((TextView)layout.findViewById(R.id.show_day)).setText(date);
    				
    				// A count of zero or less adds a "no information" line in place of film
    				// headers.
    				if (num <= 0) {
    					TextView fv = new TextView(activity);
    					fv.setTextColor(activity.getResources().getColor(R.color.defalut_color));
    					fv.setTextSize(14f);
    					fv.setText("暂无信息");
    					layout.addView(fv, fullParams);
    				}
    			}
    			for (int j = 0; j < num; j++) {
    				LinearLayout header = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.movie_evenhead, null);
    				String lan = "";
    				// A missing language or VIP flag leaves that part empty. If the flag is
    				// present, it is appended after a slash.
    				try {
        				lan = list.get(j).getMovie().getElanguage();
    				} catch (Exception e) {
    					
    				}
    				String vipmark = "";
    				try {
    					vipmark = "/" + list.get(j).getMovie().getVip_flage();
    				} catch (Exception e) {
    					
    				}
    				((TextView)header.findViewById(R.id.show_language)).setText(lan + vipmark);
    				((TextView)header.findViewById(R.id.show_version)).setText(list.get(j).getMovie().getUseprice());
    				ArrayList<EventActionBean> array = list.get(j).getEven();
    				int len = list.get(j).getEven().size();
    				LinearLayout rows = null;
    				LinearLayout bodies = new LinearLayout(activity);
    				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
    						LinearLayout.LayoutParams.FILL_PARENT, 
    						LinearLayout.LayoutParams.WRAP_CONTENT);
					bodies.setOrientation(LinearLayout.VERTICAL);
    				// Showtimes wrap into rows of six when the screen is at least 800 pixels wide,
    				// and five otherwise. For example, 13 times at 720 pixels give rows of 5, 5
    				// and 3. A new row starts whenever k is a multiple of the row size.
    				for (int k = 0; k < len; k++) {
    					// wide screens fit six showtimes per row, others five
    					if (base >= 800) {
        					if (k % 6 == 0) {
        						rows = new LinearLayout(activity);
        						rows.setOrientation(LinearLayout.HORIZONTAL);
        						params2.topMargin = AppUtils.dpToPx(8f);
        						// The same params2 object is reused for every row, and its top
        						// margin is reset to the same value each time.
        						rows.setLayoutParams(params2);
        						header.addView(rows);
        					}
    					} else {
        					if (k % 5 == 0) {
        						rows = new LinearLayout(activity);
        						rows.setOrientation(LinearLayout.HORIZONTAL);
        						params2.topMargin = AppUtils.dpToPx(8f);
        						rows.setLayoutParams(params2);
        						header.addView(rows);
        					}
    					}
    					
    					Button b = new Button(activity);
    					b.setTextColor(Color.WHITE);
    					b.setText(array.get(k).getTime());
    					b.setBackgroundResource(R.drawable.x);
    					b.setLayoutParams(wrapParams);
    					// The tag packs the event id and the price as "eid@price" for the seat
    					// click listener to read.
    					b.setTag(array.get(k).getEid() + "@" + array.get(k).getPrice());
    					// Today's, tomorrow's and the third day's buttons each get a different
    					// listener class. All of them receive the task and the cinema name read
    					// earlier.
    					if (i == 0) {
    						b.setOnClickListener(new TodayCinemaSeatClickListener(this, movieName));
    					} else if (i == 1) {
    						b.setOnClickListener(new TomorrowCinemaSeatClickListener(this, movieName));
    					} else if (i == 2) {
    						b.setOnClickListener(new CinemaSeatClickListener(this, movieName));
    					}
    					if (rows != null)
    						rows.addView(b);
    				}
    				layout.addView(header, fullParams);
    			}
    			activity.timeContainer.addView(layout);
    			// The container is made visible on each pass, so it shows once the first section
    			// is added.
    			activity.timeContainer.setVisibility(View.VISIBLE);
    		}
    	} catch (Exception e) {
    		AppUtils.logException(e);
    		AppUtils.showAlert(activity, "提示", "获取数据失败！");
    	}
	}

}
