/*
 * Home screen with a row of menu buttons. Each button hosts a child activity whose window is
 * placed in a content layout through the local activity manager. onClick switches tabs: it clears
 * the content, updates every menu icon and starts the tab's activity under a fixed tag. The
 * recharge tab needs a stored login; without one it opens LoginActivity for a result, and
 * onActivityResult then picks a tab. Back on the ticket list asks to exit, while on any other tab
 * it returns to the ticket list.
 */
package com.pellevel.movie;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.actions.MainActionsActivity;
import com.pellevel.movie.buyTicket.ChooseCinemaActivity;
import com.pellevel.movie.buyTicket.ChooseCinemaAndTimeActivity;
import com.pellevel.movie.buyTicket.MovieListActivity;
import com.pellevel.movie.moreInfo.MainMoreInfoActivity;
import com.pellevel.movie.recharge.MainChargeActivity;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.movie.userCenter.MyCenterActivity;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

public class MainActivity extends BaseActivity {
	/**
	 * Tags that identify each tab's child activity in the local activity manager.
	 */
	private static String buyTicketTab = "buyticket";
	private static final String rechargeTab = "recharge";
	private static final String actionTab = "action";
	private static final String userCenterTab = "usercenter";
	private static final String moreInfoTab = "moreinfo";
	// 跳转登陆Activity
	private static final int REQUEST_LOGIN = 0;

	/**
	 * Holds the decor view of whichever tab is shown.
	 */
	private LinearLayout contentLayout2 = null;
	/**
	 * Row of menu Buttons whose icons updateMenuIcons swaps.
	 */
	private LinearLayout menuLayout = null;

	/**
	 * Chooses each menu button's top icon by naming convention: the button's id resource name plus
	 * "_p" for the pressed button v, and "_s" for every other button. The name is resolved through
	 * getResourceId against the app's R$drawable class name; for example, a button with id
	 * menu_tab3 uses menu_tab3_p when pressed. Every child of parent must be a Button with both
	 * drawables present.
	 */
	public static void updateMenuIcons(ViewGroup parent, View v, BaseActivity activity) {
		parent.requestFocus();
		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				int id = 0;
				if (v == view) {
					id = getResourceId(activity.getPackageName() + ".R$drawable",
							activity.getResources().getResourceEntryName(view.getId()) + "_p");
				} else {
					id = getResourceId(activity.getPackageName() + ".R$drawable",
							activity.getResources().getResourceEntryName(view.getId()) + "_s");
				}
				Drawable drawable = activity.getResources().getDrawable(id);
				((Button) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request is handled here.
		switch (requestCode) {
		// 跳转账号登陆
		case REQUEST_LOGIN:
			// 登陆成功则切换到充值，否则切换到购票
			String uid = preferences.getString("loginUid", "");
			String mobile = preferences.getString("username", "");
			// Logged in means the isLogin flag plus a non-empty loginUid and username. Success
			// opens the recharge tab; otherwise the ticket tab is shown.
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0 && mobile.length() > 0) {
				onClick(findViewById(R.id.menu_tab3));
			} else {
				onClick(findViewById(R.id.menu_tab2));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Cleared first so only the chosen tab's window remains. The recharge tab's login branch
		// leaves it empty until onActivityResult picks a tab.
		contentLayout2.removeAllViews();
		Intent i = new Intent();
		// The same flags go on every intent built here, including the one that starts
		// LoginActivity.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		switch (v.getId()) {
		// 切换购票Tab
		case R.id.menu_tab2:
			// 更换按钮状态
			updateMenuIcons(menuLayout, v, this);

			// 切换内容
			i.setClass(this, MovieListActivity.class);
			// Cinema and movie extras received by MainActivity are passed on to the ticket list,
			// such as the movieData and hasAct from StartupNewsTask or GuideActivity.
			i.putExtra("cinName", getIntent().getStringExtra("cinName"));
			i.putExtra("cinid", getIntent().getStringExtra("cinid"));
			i.putExtra("cinAddress", getIntent().getStringExtra("cinAddress"));
			i.putExtra("movieData", getIntent().getStringExtra("movieData"));
			i.putExtra("hasAct", getIntent().getStringExtra("hasAct"));
			contentLayout2.addView(getLocalActivityManager().startActivity(buyTicketTab, i).getDecorView());
			break;
		// 充值
		case R.id.menu_tab3:
			// 更换按钮状态
			updateMenuIcons(menuLayout, v, this);

			String uid = preferences.getString("loginUid", "");
			String mobile = preferences.getString("username", "");
			if (preferences.getBoolean("isLogin", false) && uid.length() > 0 && mobile.length() > 0) {
				// The URL carries the signer output twice: raw in the query and URL-encoded as st.
				// It is stored under the key "recharhgeUrl", and readers must use that exact
				// spelling.
				String rechargeUrl = ServerUrls.payViewUrl + "/rechargePage.p?" + RequestSigner.sign() + "&uid=" + uid + "&mobile=" + mobile
						+ "&comeFrom=android" + "&actionType=" + "recharge" + "&rechargeType=" + 1 + "&st=" + URLEncoder.encode(RequestSigner.sign());
				preferences.edit().putString("recharhgeUrl", rechargeUrl).commit();
				i.setClass(this, MainChargeActivity.class);
				contentLayout2.addView(getLocalActivityManager().startActivity(rechargeTab, i).getDecorView());
			} else {
				// No tab content is added in this branch. The REQUEST_LOGIN result later decides
				// which tab to show.
				i.setClass(this, LoginActivity.class);
				startActivityForResult(i, REQUEST_LOGIN);
			}
			break;
		// 活动
		case R.id.menu_tab4:
			// 更换按钮状态
			updateMenuIcons(menuLayout, v, this);

			// 切换内容
			i.setClass(this, MainActionsActivity.class);
			contentLayout2.addView(getLocalActivityManager().startActivity(actionTab, i).getDecorView());
			break;
		// 个人中心
		case R.id.menu_tab5:
			preferences.edit().putString("NOloading", "no").commit();
			// 更换按钮状态
			updateMenuIcons(menuLayout, v, this);

			// 切换内容
			i.setClass(this, MyCenterActivity.class);
			contentLayout2.addView(getLocalActivityManager().startActivity(userCenterTab, i).getDecorView());
			break;
		// 更多
		case R.id.menu_tab6:
			// 更换按钮状态
			updateMenuIcons(menuLayout, v, this);

			// 切换内容
			i.setClass(this, MainMoreInfoActivity.class);
			contentLayout2.addView(getLocalActivityManager().startActivity(moreInfoTab, i).getDecorView());
			break;
		default:
			break;
		}
		// BaseActivity's own click handling still runs after the tab switch.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		contentLayout2 = (LinearLayout) findViewById(R.id.content_layout2);
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		// whichMenu picks the starting tab by child activity class name. A missing or empty value
		// opens the ticket tab, and an unknown name opens none.
		String whichMenu = getIntent().getStringExtra("whichMenu");
		if (TextUtils.isEmpty(whichMenu) || whichMenu.equals("MovieListActivity")) {
			onClick(findViewById(R.id.menu_tab2));
		} else if (whichMenu.equals("MainChargeActivity")) {
			onClick(findViewById(R.id.menu_tab3));
		} else if (whichMenu.equals("MainActionsActivity")) {
			onClick(findViewById(R.id.menu_tab4));
		} else if (whichMenu.equals("MyCenterActivity")) {
			onClick(findViewById(R.id.menu_tab5));
		} else if (whichMenu.equals("MainMoreInfoActivity")) {
			onClick(findViewById(R.id.menu_tab6));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String localName = null;
			try {
				// Any exception leaves localName null. Back is then handled as on a non-ticket tab
				// and switches to the ticket list.
				localName = getCurrentActivity().getClass().getSimpleName(); // 获取LocalActivity名称
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On the ticket list, Back asks before exiting: ExitConfirmListener ends the process,
			// and DismissDialogListener just closes the prompt.
			if (localName != null && localName.equals("MovieListActivity")) {
				// 生成一个Builder，用来创建对象
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// 设置Dialog的内容
				builder.setMessage("确定要退出示例应用吗?");
				// 设置Dialog的Title
				builder.setTitle("提示");
				// 设置一个PositiveButton
				builder.setPositiveButton("确认", new ExitConfirmListener(this));
				// 设置一个NegativeButton
				builder.setNegativeButton("取消", new DismissDialogListener(this));
				// 创建Dialog
				builder.create().show();
			} else {
				onClick(findViewById(R.id.menu_tab2));
			}
			// The first Back press is consumed in both branches, so it does not reach the default
			// handling.
			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		// areaList, cinemaList in buyticket package
		ChooseCinemaAndTimeActivity.areaList = null;
		ChooseCinemaActivity.cinemaList = null;
		super.onResume();
	}
}
