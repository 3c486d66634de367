/*
 * Final step of a password change, created by ChangePasswordTask. On code "0000" it marks the user
 * logged out in preferences, clears the three password fields and shows a notice; both its OK
 * button and cancelling it finish ChangePasswordActivity. Any other code shows the server's
 * message.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

final class ChangePasswordResultTask extends BaseRequestTask {
	/**
	 * Package-visible so PasswordSuccessListener and PasswordCancelListener can reach the activity
	 * through it.
	 */
	final ChangePasswordTask parentTask;

	ChangePasswordResultTask(final ChangePasswordTask parentTask,
			final Activity context, final String method, final String... urls) {
		super(context, method, urls);
		this.parentTask = parentTask;
	}

	@Override
	protected final void onResponse(final String... datas) {
		try{
			StateBean jsondata = AppUtils.parseJson(datas[0], StateBean.class);
			// Both strings start empty, so a missing state object sends the flow to the else
			// branch with an empty message instead of throwing.
			String respcode = "";
			String respmsg = "";
			try {
				respcode = jsondata.getState().getRespCode();
				respmsg = jsondata.getState().getRespMsg();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("0000".equals(respcode)) {
				// the user has to log in again with the new password
				SharedPreferences.Editor editor = parentTask.activity.preferences
						.edit();
				editor.putString("loginUid", "");
				editor.putString("password", "");
				editor.putBoolean("isLogin", false);
				editor.commit();
				parentTask.oldPwdInput.setText("");
				parentTask.newPwdInput.setText("");
				parentTask.confirmPwdInput.setText("");
				AlertDialog.Builder builder = new AlertDialog.Builder(parentTask.activity);
				builder.setMessage("密码修改成功！");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new PasswordSuccessListener(this));
				builder.setOnCancelListener(new PasswordCancelListener(this));
				builder.create();
				builder.show();
			} else {
				parentTask.activity.showMessage(respmsg);
			}
		}catch(Exception e){
			// Covers parse failures and errors inside the success branch, and shows a generic
			// message ("Failed to change password!").
			parentTask.activity.showMessage("修改密码失败！");
		}
	}

}
