/*
 * Lets the user set a default payment method, either after registration or from the profile, and
 * loads the choices from allPayType.do for the username in preferences. The page content starts
 * invisible while the request is handed to PayTypesTask. The right title button either posts the
 * chosen paymentType to setDefaultPayment.do or, when none is chosen, returns to MainActivity.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

public class RegisterThirdActivity extends BaseActivity {
	
	View rootView;
	/**
	 * Empty until a type is chosen; the right button branches on whether it is still empty.
	 */
	String paymentType = "";
	private String userName = "";
	LinearLayout contentLayout = null;
	
	/**
	 * Performs the same setup as onCreate: title button, hidden content, mode-dependent
	 * next_layout and the payment-type request.
	 */
	private void setupPage() {
		setRightTextString("完成");
		getRightButton().setBackgroundResource(
				R.drawable.bms_register_done_btn_drawable);
		contentLayout = (LinearLayout)findViewById(R.id.page_content);
		contentLayout.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		String className = intent.getStringExtra("className");
		// The title text is the same in both modes; only the non-first mode hides next_layout.
		if(className != null && "first".equals(className)){
			getTitleView().setText("设置 默认支付方式");
		} else {
			getTitleView().setText("设置 默认支付方式");
			findViewById(R.id.next_layout).setVisibility(View.GONE);
		}

		userName = preferences.getString("username", "");
		String URL = ServerUrls.wzUrl + "/allPayType.do?mid=" + userName;
		PayTypesTask task = new PayTypesTask(this, this, "POST", URL);
		
	}

	private void loadPayTypes() {
		userName = preferences.getString("username", "");
		String URL = ServerUrls.wzUrl + "/allPayType.do?mid=" + userName;
		PayTypesTask task = new PayTypesTask(this, this, "POST", URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			if(!paymentType.equals("")){
				saveDefaultPayment();
			} else {
				// With no type chosen, CLEAR_TOP brings back an existing MainActivity, the
				// whichMenu extra names MyCenterActivity as the menu to show, and this page
				// finishes.
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("whichMenu", "MyCenterActivity");
				intent.setClass(RegisterThirdActivity.this, MainActivity.class);
				startActivity(intent);
				RegisterThirdActivity.this.finish();
			}
		}
		super.onClick(v);
	}

	/**
	 * Relies on userName having been read from preferences in onCreate before any click.
	 */
	private void saveDefaultPayment() {
		String URL = ServerUrls.wzUrl + "/setDefaultPayment.do?mid=" + userName + "&payment=" + paymentType;
		SetDefaultPaymentTask task = new SetDefaultPaymentTask(this, this, "POST", URL);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightTextString("完成");
		getRightButton().setBackgroundResource(
				R.drawable.bms_register_done_btn_drawable);
		contentLayout = (LinearLayout)findViewById(R.id.page_content);
		contentLayout.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		String className = intent.getStringExtra("className");
		
		if(className != null && "first".equals(className)){
			getTitleView().setText("设置 默认支付方式");
		} else {
			getTitleView().setText("设置 默认支付方式");
			findViewById(R.id.next_layout).setVisibility(View.GONE);
		}

		userName = preferences.getString("username", "");
		String URL = ServerUrls.wzUrl + "/allPayType.do?mid=" + userName;
		PayTypesTask task = new PayTypesTask(this, this, "POST", URL);

	}
}
