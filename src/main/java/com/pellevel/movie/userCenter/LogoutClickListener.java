/*
 * Click handler that asks for logout confirmation. Its dialog runs LogoutConfirmListener on
 * confirm and LogoutCancelListener on cancel, and both receive this listener to reach the
 * activity.
 */
package com.pellevel.movie.userCenter;

import android.app.AlertDialog;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	/**
	 * Package-visible so LogoutConfirmListener can reach this activity's preferences and methods.
	 */
	final MyCenterActivity activity;
	
	LogoutClickListener(MyCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要退出用户中心？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new LogoutConfirmListener(this));
		builder.setNegativeButton("取消", new LogoutCancelListener(this));
		builder.create();
		builder.show();
	}
}
