/*
 * Runs the user-center tab: on each resume it either re-fetches account info for the stored
 * logged-in user through LoginInfoTask or opens LoginActivity for a result. A "NOloading"
 * preference set to "yes" when a detail screen is opened and reset to "no" on every onResume lets
 * one return from a detail screen skip the refresh. When the login or recharge screen returns
 * without a logged-in user, onActivityResult replaces the parent ActivityGroup's content with the
 * movie list. On the logged-in path the left button becomes logout through LogoutClickListener,
 * and resetUserInfo posts a quit request for the stored username.
 */
package com.pellevel.movie.userCenter;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.movie.recharge.MainChargeActivity;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

public class MyCenterActivity extends BaseActivity{
	
	/**
	 * Request code shared by the login and recharge screens, so onActivityResult applies the same
	 * login check after either returns.
	 */
	private static final int REQUEST_LOGIN = 0;
	LinearLayout contentLayout5;
	TextView ticketCountText = null;
	TextView movieCountText = null;
	TextView couponCountText = null;
	/**
	 * Sent as the "balance" extra when the account row is tapped; stays "0" unless another class
	 * assigns it.
	 */
	String balance = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftTextString("退出登录");
		setTitleText("我的玩主");
		getLeftButton().setBackgroundResource(R.drawable.back_icon);
		
		ticketCountText = (TextView)findViewById(R.id.ticket_count);
		movieCountText = (TextView)findViewById(R.id.movie_count);
		couponCountText = (TextView)findViewById(R.id.coupon_count);
	}

	@Override
	protected void onResume() {
		//从详情界面返回时不需要刷新界面
		if(!preferences.getString("NOloading", "").equals("yes")){
			//未登录先登录
			contentLayout5 = (LinearLayout)findViewById(R.id.myCenterStatus);
			// The status block is hidden before every refresh.
			contentLayout5.setVisibility(View.GONE);
			
			// Counts as logged in only when isLogin is true and both stored username and password
			// are non-empty.
			if(preferences.getBoolean("isLogin", false)&&!TextUtils.isEmpty(preferences.getString("username", ""))&&!TextUtils.isEmpty(preferences.getString("password", ""))) {
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");
				// Username and stored password are URL-encoded before being joined into the query.
				String requestUrl = ServerUrls.wzUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username) + "&pwd="+AppUtil.urlEncode(password)+"&appid=1&pver=1";
				// The password is also handed to the task on its own, beside the URL array.
				LoginInfoTask infoTask = new LoginInfoTask(this,this,"POST",new String[]{requestUrl},password);
				// The left button turns into logout only on the logged-in path.
				getLeftButton().setOnClickListener(new LogoutClickListener(this));
			} else {
				// The result of LoginActivity is handled in onActivityResult under REQUEST_LOGIN.
				startActivityForResult(new Intent(this, LoginActivity.class),REQUEST_LOGIN);
			}
		}
		//只跳过从详情返回的这一次
		preferences.edit().putString("NOloading", "no").commit();
		// The flag is reset before super.onResume, so only one resume after a detail screen skips
		// the refresh.
		super.onResume();
	}

	/**
	 * Repeats the logged-in branch of onResume.
	 */
	private void requestLoginInfo() {
		String username = preferences.getString("username", "");
		String password = preferences.getString("password", "");
		String requestUrl = ServerUrls.wzUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username) + "&pwd="+AppUtil.urlEncode(password)+"&appid=1&pver=1";
		new LoginInfoTask(this,this,"POST",new String[]{requestUrl},password);
		getLeftButton().setOnClickListener(new LogoutClickListener(this));
	}
	
	/**
	 * Repeats the whole login check of onResume.
	 */
	private void checkLogin() {
		contentLayout5 = (LinearLayout)findViewById(R.id.myCenterStatus);
		contentLayout5.setVisibility(View.GONE);
		if(preferences.getBoolean("isLogin", false)&&!TextUtils.isEmpty(preferences.getString("username", ""))&&!TextUtils.isEmpty(preferences.getString("password", ""))) {
			String username = preferences.getString("username", "");
			String password = preferences.getString("password", "");
			String requestUrl = ServerUrls.wzUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username) + "&pwd="+AppUtil.urlEncode(password)+"&appid=1&pver=1";
			new LoginInfoTask(this,this,"POST",new String[]{requestUrl},password);
			getLeftButton().setOnClickListener(new LogoutClickListener(this));
		} else {
			startActivityForResult(new Intent(this, LoginActivity.class),REQUEST_LOGIN);
		}
	}

	/**
	 * Requires the parent to be an ActivityGroup holding content_layout2, menu_layout and
	 * menu_tab2; it clears the container, updates the menu icons and embeds MovieListActivity's
	 * decor view under the id "buyticket".
	 */
	final void showMovieList() {
		LinearLayout contentLayout = (LinearLayout)getParent().findViewById(R.id.content_layout2);
		LinearLayout menuLayout = (LinearLayout)getParent().findViewById(R.id.menu_layout);
		Button titleButton = (Button)getParent().findViewById(R.id.menu_tab2);
		
		contentLayout.removeAllViews();
		Intent intent = new Intent();
		intent.setClass(this, MovieListActivity.class);
		MainActivity.updateMenuIcons(menuLayout, titleButton, this);
		contentLayout.addView(((ActivityGroup) this.getParent())
				.getLocalActivityManager().startActivity("buyticket", intent).getDecorView());
	}
	
	/**
	 * Builds the quit URL from the stored username and posts it with MyCenterPingTask.
	 */
	static void resetUserInfo(MyCenterActivity activity) {
		// 通知服务器退出登录
		String requestUrl = ServerUrls.wzUrl + "/quit.do?mid=" + activity.preferences.getString("username", "") + "&appid=1&pver=1";
		new MyCenterPingTask(activity,activity,"POST",requestUrl);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.ticket_layout:
			intent.setClass(this, MyCenterDetailsActivity.class);
			// Set to "yes" before opening details so that returning from them does not reload this
			// screen.
			preferences.edit().putString("NOloading", "yes").commit();
			intent.putExtra("detailType", "tGouPiao");
			startActivity(intent);
			break;
			
		case R.id.account_layout:
			intent.setClass(this, MyCenterDetailsActivity.class);
			preferences.edit().putString("NOloading", "yes").commit();
			intent.putExtra("detailType", "tZhangHu");
			intent.putExtra("balance", balance);
			startActivity(intent);
			break;
			
		case R.id.want_layout:
			intent.setClass(this, MyCenterDetailsActivity.class);
			preferences.edit().putString("NOloading", "yes").commit();
			intent.putExtra("detailType", "tXiangKan");
			startActivity(intent);
			break;
			
		case R.id.coupon_layout:
			intent.setClass(this, MyCenterDetailsActivity.class);
			preferences.edit().putString("NOloading", "yes").commit();
			intent.putExtra("detailType", "tYouHui");
			// The coupon screen receives an empty "phoneno" extra.
			intent.putExtra("phoneno", "");
			startActivity(intent);
			break;
			
		case R.id.my_center_recharge_btn:
			
			//充值
			String path = ServerUrls.payViewUrl + "/rechargePage.p?"+RequestSigner.sign()+"&uid="
					+preferences.getString("loginUid", "")
					+"&mobile="+preferences.getString("username", "")
					+"&comeFrom=android&actionType=recharge&rechargeType=1&st="+URLEncoder.encode(RequestSigner.sign());
			
			// The recharge URL travels as an extra and is also saved under the "recharhgeUrl" key.
			intent.putExtra("path", path);
			intent.putExtra("comFrom", "center");
			preferences.edit().putString("recharhgeUrl", path).commit();
			intent.setClass(this, MainChargeActivity.class);
			// NOloading is left unchanged here, and the shared request code sends the return
			// through the same login check.
			this.startActivityForResult(intent,REQUEST_LOGIN);	
			break;
		default:
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case REQUEST_LOGIN:
				// The inverse of the onResume login test: for example, backing out of
				// LoginActivity without logging in leaves isLogin false, so the movie list
				// replaces this tab.
				if(!preferences.getBoolean("isLogin", false)||TextUtils.isEmpty(preferences.getString("username", ""))||TextUtils.isEmpty(preferences.getString("password", ""))) {
					showMovieList();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
