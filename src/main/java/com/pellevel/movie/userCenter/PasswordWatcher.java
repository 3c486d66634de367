/*
 * Shows a toast while the password field holds any non-digit character, checked on every text
 * change once RegisterFirstActivity attaches the watcher.
 */
package com.pellevel.movie.userCenter;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {
	private RegisterFirstActivity activity = null;
	
	PasswordWatcher(RegisterFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {	// 改变之后调用
	
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {	// 改变之前调用
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {		// 改变过程中 输入字符
		// The pattern also matches empty text, so clearing the field gives no toast; the length is
		// not checked here.
		if (!activity.passwordEdit.getText().toString().matches("\\d*")){
			activity.showToast("密码由6-16位纯数字组成");
		}
	}
}
