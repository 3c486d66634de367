/*
 * Splash screen. It fills static screen and app settings, fades in the splash image and seeds
 * preferences on first use. It then starts VersionCheckTask, whose callback starts
 * StartupNewsTask; that task opens GuideActivity or MainActivity with the news responses and
 * finishes this screen.
 */
package com.pellevel.movie;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.pellevel.AppConfig;
import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.DeviceFlags;
import com.pellevel.ScreenConfig;
import com.pellevel.activity.BaseActivity;
import com.pellevel.net.ServerUrls;
import com.pellevel.net.UpdateBase;

public class InitialActivity extends BaseActivity {
	private UpdateBase versionCheckTask = null;

	/**
	 * 获取新闻并跳转页面
	 */
	private void requestStartupNews() {
		// Builds the same two news URLs as VersionCheckTask.onVersionChecked. The city id falls
		// back to "10" when none is saved.
		String wzStarUrl = ServerUrls.wzUrl + "/funguideActivity.do?method=news";
		String newsUrl = ServerUrls.newTicketUrl + "/req.do?processcode=11002&city=" + preferences.getString("cityid", "10") + "&tag=all";//宣传公告

		new StartupNewsTask(this, this, "POST", newsUrl, wzStarUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		// The cache is set up and emptied before any request task is created here.
		BaseRequestTask.initCache();
		BaseRequestTask.clearCache();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Display metrics go into static fields that other screens read; for example,
		// GuideImageAdapter sizes its images from ScreenConfig.
		AppConfig.densityDpi = dm.densityDpi;
		ScreenConfig.screenWidth = dm.heightPixels;
		ScreenConfig.screenHeight = dm.widthPixels;

		// Text copies of the sizes, so they must be built after the fields above are set.
		AppConfig.screenHeightText = "" + ScreenConfig.screenHeight;
		AppConfig.screenWidthText = "" + ScreenConfig.screenWidth;

		// update config

		AppConfig.setBankCode(ScreenConfig.bankCode);

		AppConfig.setChannelName(DeviceFlags.channelName);
		AppConfig.enabled = DeviceFlags.isSpecialModel;
		AppConfig.setSortOrder(ScreenConfig.sortOrder);
		AppConfig.setAppKey(ScreenConfig.appKey);

		ImageView iv = (ImageView) findViewById(R.id.initical_image);

		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(3000);
		iv.setAnimation(aa);

		// 手机登陆账号
		if (TextUtils.isEmpty(preferences.getString("uid", ""))) {
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			preferences.edit().putString("uid", tm.getDeviceId()).commit();
		}

		// An empty "isfist" marks the first launch: it becomes "1" and auto-login is turned on.
		// StartupNewsTask reads "1" to show the guide, then writes "2".
		if (TextUtils.isEmpty(preferences.getString("isfist", ""))) {
			preferences.edit().putString("isfist", "1").commit();
			preferences.edit().putBoolean("isAutoLogin", true).commit();
		}

		// Stays empty if the package lookup fails, so the check is still sent with an empty ver
		// parameter.
		String versionName = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppUtils.logException(e);
		}
		// The version check runs first. Its onVersionChecked callback starts the news request that
		// leads to the next screen.
		versionCheckTask = new VersionCheckTask(this, this, ServerUrls.sysinfoUrl + "project_id=" + AppConfig.appKey + "&os=android&ver=" + versionName + "&build=" + AppConfig.mapType);
		versionCheckTask.startRequest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of any key, with no repeat, ends the whole process during the splash.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			System.exit(0);
			return true;
		}

		return false;
	}
}
