/*
 * Recomputes the activity's valid flag on every text change, and NicknameLengthWatcher reads that
 * flag.
 */
package com.pellevel.movie.userCenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellevel.AppUtils;

import java.io.UnsupportedEncodingException;

/**昵称按 GB2312 字节计长，超过10个字节时记为无效
 */
final class NicknameWatcher implements TextWatcher {
	private RegisterSecondActivity activity;

	NicknameWatcher(RegisterSecondActivity activity) {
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
		try {
			// GB2312 takes two bytes per Chinese character and one per ASCII letter. Five Chinese
			// characters make 10 bytes and pass, while five Chinese characters plus one letter
			// make 11 bytes and fail.
			activity.valid = s.toString().getBytes("gb2312").length <= 10;
		} catch (UnsupportedEncodingException e) {
			// If the charset is unavailable, valid keeps its previous value.
			AppUtils.logException(e);
		}
	}
}
