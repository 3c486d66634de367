/*
 * Tapping a cinema row, or its arrow, expands that row's show-time container. The first tap
 * fetches the times through ShowTimeTask, and the next tap collapses the row. The "path" extra
 * read in onCreate chooses how the list arrives: any value but "area" is requested through
 * CinemaListTask. For "area", onResume builds parallel name and area arrays from cinemaArray and
 * posts MSG_LOAD_CINEMAS to the handler. loadData opens a reusable popup with a wheel of cinema
 * names and confirm, cancel and back listeners.
 */
package com.pellevel.movie.buyTicket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.fgView.ArrayWheelAdapter;
import com.pellevel.fgView.ScaleLinearLayout;
import com.pellevel.fgView.WheelView;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists cinemas for one movie; each row expands to show its show times. In "area" mode the list
 * comes from data already held in ChooseCinemaAndTimeActivity.areaList, not from a request.
 */
public class CinemaAndTimeItemActivity extends BaseActivity{
	private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * This is the only message id posted here; loadCinemaNames and onResume both send it to the
	 * handler after filling the name arrays.
	 */
	static final int MSG_LOAD_CINEMAS = 0;
	
	
	String movieId;
	LinearLayout timeContainer;
	String selectedCinemaId;
	TextView areaView;
	/**
	 * cinemaNames and areaNames are parallel: index i of each comes from element i of cinemaArray.
	 */
	String cinemaNames[];
	String areaNames[];
	WheelView areaWheel = null;
	PopupWindow areaPopup = null;
	int selectedIndex = 0;
	private String sourcePath = "";
	/**
	 * This is read from the static field once, when the instance is built, so a later reassignment
	 * of ChooseCinemaAndTimeActivity.areaList is not seen here. In area mode it must be non-null
	 * by onResume.
	 */
	private JSONArray cinemaArray= ChooseCinemaAndTimeActivity.areaList;//存储的是所有影院信息
	/**
	 * This map is shared across instances. CinemaTimeActivity.onCreate clears it and sets the
	 * field to null, so readers must allow for null.
	 */
	public static HashMap<String,Object> cinemaCache = new HashMap<String, Object>(); 
	
	/**
	 * Fills both arrays at the size of cinemaArray. An element that cannot be read as a JSON
	 * object leaves nulls at its index and the loop continues; with 3 cinemas both arrays get
	 * length 3.
	 */
	private void loadCinemaNames(){
		int len = cinemaArray.length();
		cinemaNames = new String[len];
		areaNames = new String[len];
		for(int i = 0;i<len;i++){
			try {
				cinemaNames[i] = cinemaArray.getJSONObject(i).optString("name");
				areaNames[i] = cinemaArray.getJSONObject(i).optString("area");
			} catch (JSONException e) {
				AppUtils.logException(e);
			}
		}
		Message msg = new Message();
		msg.what = MSG_LOAD_CINEMAS;
		// A delay of 0 still queues the message, so the handler runs only after this call returns.
		handler.sendMessageDelayed(msg, 0);
		
	}

	/**
	 * Messages posted by this activity are handled by ActivityHandler, which receives the activity
	 * itself.
	 */
	private Handler handler =new ActivityHandler(CinemaAndTimeItemActivity.this);
		

	@Override
	protected void onResume() {
		// In area mode the arrays are rebuilt and the load message is posted on every resume, not
		// only the first.
		if(sourcePath.equals("area")){
			int len = cinemaArray.length();
			cinemaNames = new String[len];
			areaNames = new String[len];
			for(int i = 0;i<len;i++){
				try {
					cinemaNames[i] = cinemaArray.getJSONObject(i).optString("name");
					areaNames[i] = cinemaArray.getJSONObject(i).optString("area");
				} catch (JSONException e) {
					AppUtils.logException(e);
				}
			}
			Message msg = new Message();
			msg.what = MSG_LOAD_CINEMAS;
			handler.sendMessageDelayed(msg, 0);
		}
		
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.time_list);
		movieId = getIntent().getStringExtra("movid");
		timeContainer = (LinearLayout) findViewById(R.id.cinema_time_container);
		sourcePath = getIntent().getStringExtra("path");
		// Any other path value is itself the request address given to CinemaListTask. The area
		// path makes no request and relies on onResume.
		if(!sourcePath.equals("area")){
			requestData(sourcePath);
		}
	}
	
	void requestData(String url) {
		new CinemaListTask(this, this, "POST", url);

	}
	
	
  //弹出窗口选区域
    void loadData() {
		// The popup and its wheel are built on the first call only. Later calls just show the same
		// popup again, so the wheel keeps the names it was given then.
		if (this.areaPopup == null) {
			this.areaPopup = AppUtils.createPopup(this, "pop");
			Button cancelButton = (Button) this.areaPopup.getContentView()
					.findViewById(R.id.choose_cancel);
			cancelButton.setOnClickListener(new DismissDialogListener(this));
			cancelButton.setText("取消");

			Button confirmButton = (Button) this.areaPopup.getContentView().findViewById(R.id.choose_confirm);

			confirmButton.setOnClickListener(new CinemaTimeAreaConfirmListener(this));
			confirmButton.setText("确定");
			
			TextView titleView= (TextView) this.areaPopup.getContentView().findViewById(R.id.choose_text);
			titleView.setText("选择区域");
			this.areaPopup.getContentView().findViewById(R.id.choose_back_id).setOnClickListener(new CinemaTimeDismissListener(this));
			
			this.areaPopup.showAtLocation(timeContainer, Gravity.CENTER,0,0);

			this.areaWheel = (WheelView) this.areaPopup.getContentView()
					.findViewById(R.id.choose_list);
			ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<String>(
					this, cinemaNames);
			this.areaWheel.setAdapter(areaAdapter);

		} else {
			this.areaPopup.showAtLocation(timeContainer, Gravity.CENTER,0,0);
		}
	}

	@Override
	public void onClick(View v) {
		ScaleLinearLayout showTimeItemView = null;
		// Both tap targets lead to the same show-time container: a row's tag holds it directly,
		// and the arrow's tag holds a view whose tag holds it. Any other view id returns with no
		// change.
		switch (v.getId()) {
		case R.id.show_time_item:
			showTimeItemView = (ScaleLinearLayout) v.getTag();
			break;
		case R.id.arrow_button:
			showTimeItemView = (ScaleLinearLayout) ((View) v.getTag()).getTag();
			break;
		  default:
			return;
		}

		if (showTimeItemView != null) {
			showTimeItemView.setAnimations(R.anim.slide_down_in,R.anim.slide_up_out);
			// An empty container means show times were never fetched for this cinema, so the
			// request is made once. The container's tag holds the cinema id, and the screen width
			// in pixels goes to ShowTimeTask along with the container.
			if (showTimeItemView.getChildCount() == 0) {
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int w_screen = dm.widthPixels;
				String cinId = (String) showTimeItemView.getTag();
				String url = ServerUrls.newTicketUrl + "/req.do?processcode=ThreeDayEventAction&movid="+ movieId + "&cinid=" + cinId;
				new ShowTimeTask(this, this, "POST", new String[] { url},cinId, w_screen, showTimeItemView);
			}

			// toggle the tapped item's show times; every other item keeps a single-line address
			for (int i = 0; i < timeContainer.getChildCount(); i++) {
				ViewGroup itemView;
				View dottedLineView;
				View arrowButton;
				FrameLayout arrowPaddingView;
				TextView nameView;
				itemView = (ViewGroup) timeContainer.getChildAt(i);
				dottedLineView = (View) itemView.findViewById(R.id.show_time_container);
				arrowButton = (View) itemView.findViewById(R.id.arrow_button);
				arrowPaddingView = (FrameLayout) itemView.findViewById(R.id.arrow_padding);
				nameView = (TextView) itemView.findViewById(R.id.cinema_addr);
				// Views are compared by identity, so only the container that was tapped reaches
				// the toggle below.
				if (dottedLineView != showTimeItemView) {
					nameView.setSingleLine(true);
				} else {
					// In this branch the view is the tapped container, so the tag test matches and
					// isShown decides. A shown list collapses; a hidden one expands, with the
					// arrow flipped and the address on several lines.
					if (dottedLineView.getTag().toString().equals(showTimeItemView.getTag())&&dottedLineView.isShown()) {
						dottedLineView.setVisibility(View.GONE);
						arrowButton.setBackgroundResource(R.drawable.arrow_button);
						nameView.setSingleLine(true);
						arrowPaddingView.setVisibility(View.GONE);
					} else {
						nameView.setSingleLine(false);
						arrowPaddingView.setVisibility(View.VISIBLE);
						dottedLineView.setVisibility(View.VISIBLE);
						arrowButton.setBackgroundResource(R.drawable.arrow_button_t);
					}
				}
				

			}

		}

	}
	
	/**
	 * Builds the same show-time request as onClick for a given container, reading the cinema id
	 * from its tag.
	 */
	private void loadShowTimes(ScaleLinearLayout showTimeItemView) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		String cinId = (String) showTimeItemView.getTag();
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=ThreeDayEventAction&movid="
				+ movieId + "&cinid=" + cinId;
		new ShowTimeTask(this, this, "POST", new String[] { url }, cinId, w_screen, showTimeItemView);
	}
}
