/*
 * Handles the confirm button of the find-password dialog. It reads the phone number typed into
 * mobileInput; if the number is non-empty, it starts a FindPwdTask POST to find_pwd.do with the
 * number as mid, otherwise it shows a toast.
 */
package com.pellevel.movie.userCenter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.pellevel.net.ServerUrls;

final class FindPwdDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Package-visible so FindPwdTask can reach the activity's preferences and show its alert.
	 */
	final LoginActivity activity;
	private EditText mobileInput;
	
	FindPwdDialogListener(LoginActivity activity, EditText mobileInput) {
		this.activity = activity;
		this.mobileInput = mobileInput;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		String mobile = mobileInput.getText().toString();
		// The text is not trimmed, so a field holding only spaces passes this check.
		if (mobile.length() > 0) {
			String url = ServerUrls.wzUrl + "/find_pwd.do?" +
					"mid=" + mobile +
					"&pver=1";
			
			new FindPwdTask(this, activity, "POST", url);
			
		} else {
			Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
