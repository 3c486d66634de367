/*
 * Shows a toast that nicknames are limited to 10 characters on each text change while the
 * activity's valid flag is false.
 */
package com.pellevel.movie.userCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class NicknameLengthWatcher implements TextWatcher {
	private RegisterSecondActivity activity;

	NicknameLengthWatcher(RegisterSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// NicknameWatcher 先算出 valid
		if (!activity.valid) {
			// This fires on every keystroke while the text stays too long, not just once when the
			// limit is crossed.
			Toast.makeText(activity, "昵称只能设置10个字符以内", Toast.LENGTH_SHORT).show();
		}
	}
}
