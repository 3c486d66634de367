/*
 * An embedded cinema list used inside the cinema-choosing screens. onCreate reads the path extra.
 * A URL is handed to CinemaListLoader, while "area" makes onResume build name and area arrays from
 * the shared cinema list and post MSG_LOAD_DATA to CinemaListHandler. showAllCinemaDialog builds a
 * wheel popup over the cinema names the first time it is used, and shows the same popup on later
 * calls.
 */
package com.pellevel.movie.buyTicket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.fgView.ArrayWheelAdapter;
import com.pellevel.fgView.WheelView;
import com.pellevel.movie.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ChooseCinemaListActivity extends BaseActivity {

	static final int MSG_LOAD_DATA = 0;

	/**
	 * Read once, when the activity is constructed, so a later reassignment of
	 * ChooseCinemaActivity.cinemaList is not seen here.
	 */
	private JSONArray cinemas = ChooseCinemaActivity.cinemaList;
	ListView listView;
	/**
	 * Parallel arrays: index i holds the name and area of the i-th cinema. An entry whose JSON
	 * object cannot be read stays null.
	 */
	String[] areaList;
	String[] cinemaList;
	List<HashMap<String, Object>> items;
	WheelView wv = null;
	PopupWindow popupWindow = null;
	int selectedIndex = 0;
	private String path = "";

	private Handler handler = new CinemaListHandler(this);

	/**
	 * If cinemas is null, length() throws, which shows the no-data alert; the message is posted
	 * either way. With a delay of 0 the handler still runs only after this call returns.
	 */
	private void loadCinemaNames() {
		try {
			int size = cinemas.length();
			cinemaList = new String[size];
			this.areaList = new String[size];
			for (int i = 0; i < size; i++) {
				try {
					cinemaList[i] = cinemas.getJSONObject(i).optString("name");
					this.areaList[i] = cinemas.getJSONObject(i).optString("area");
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		} catch (Exception ex) {
			AppUtils.showAlert(this, "提示", "暂无数据");
		}
		Message message = new Message();
		message.what = MSG_LOAD_DATA;
		handler.sendMessageDelayed(message, 0);
	}

	final void requestCinemas(String path) {
		new CinemaListLoader(this, this, "POST", path);
	}

	void showAllCinemaDialog() {
		// The popup is built once: the cancel button, the background layout and the confirm button
		// get listeners, and the wheel is filled with cinemaList. Later calls reuse it, so its
		// wheel keeps the names it was filled with first.
		if (popupWindow == null) {
			popupWindow = AppUtils.createPopup(this, "dialog");
			Button cancle = (Button) popupWindow.getContentView().findViewById(R.id.dialogButton1);
			cancle.setOnClickListener(new CinemaDialogCloseListener(this));
			cancle.setText("取消");
			Button ok = (Button) popupWindow.getContentView().findViewById(R.id.dialogButton2);
			ok.setOnClickListener(new CinemaAreaConfirmListener(this));
			ok.setText("确定");
			((TextView) popupWindow.getContentView().findViewById(R.id.dialogTextView)).setText("选择区域");
			popupWindow.getContentView().findViewById(R.id.dialogRelativeLayout).setOnClickListener(
					new CinemaDialogDismissListener(this));
			popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);

			wv = (WheelView) popupWindow.getContentView().findViewById(R.id.area);
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cinemaList);
			wv.setAdapter(adapter);

		} else {
			popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_list);
		listView = (ListView) findViewById(R.id.cinemaList);
		path = getIntent().getStringExtra("path");
		// The path extra is required. "area" defers loading to onResume, and any other value is
		// treated as a request URL.
		if (!path.equals("area")) {
			requestCinemas(path);
		}
	}

	@Override
	protected void onResume() {
		// In area mode this runs on every resume, so the arrays are rebuilt and the handler is
		// notified each time the screen comes back.
		if (path.equals("area")) {
			try {
				int area = cinemas.length();
				cinemaList = new String[area];
				this.areaList = new String[area];
				for (int i = 0; i < area; i++) {
					try {
						cinemaList[i] = cinemas.getJSONObject(i).optString("name");
						this.areaList[i] = cinemas.getJSONObject(i).optString("area");
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			} catch (Exception ex) {
				AppUtils.showAlert(this, "提示", "暂无数据");
			}
			Message message = new Message();
			message.what = MSG_LOAD_DATA;
			handler.sendMessageDelayed(message, 0);
		}
		super.onResume();
	}
}
