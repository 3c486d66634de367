/*
 * First step of sharing. The next button forwards this activity's own intent, with flag set to 1,
 * to ShareContentActivity for a result. When that screen returns result 10 for request 11, this
 * activity finishes as well, so a successful share closes the whole chain.
 */
package com.pellevel.movie.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

/**
 * 分享地址
 */
public class ShareAddressActivity extends BaseActivity {
	/** 分享内容请求码 */
	private static final int REQUEST_SHARE_CONTENT = 11;

	/** 页面请求码 */
	private static final int REQUEST_CODE_PAGE = 1;

	/** 分享成功返回码 */
	private static final int RESULT_SHARED = 10;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 分享成功结束页面
		if (requestCode == REQUEST_SHARE_CONTENT) {
			if (resultCode == RESULT_SHARED) {
				Log.i("FINISH_CODE", resultCode + "");
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The incoming intent is reused, so all its extras travel on; putting content back keeps
		// the same value.
		final Intent intent = this.getIntent();

		switch (v.getId()) {
		case R.id.btn_next:
			intent.putExtra("content", intent.getStringExtra("content"));
			intent.putExtra("flag", REQUEST_CODE_PAGE);
			intent.setClass(this, ShareContentActivity.class);
			startActivityForResult(intent, REQUEST_SHARE_CONTENT);
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set title
		setTitleText("分享地址");
		getLeftButton().setBackgroundResource(R.drawable.btn_bg_red);
		setLeftTextString("取消");
	}
}
