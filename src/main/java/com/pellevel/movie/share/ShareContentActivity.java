/*
 * Second step of sharing. The user edits the message, prefilled from the content extra, and the
 * confirm button builds a signed feed URL and opens ShareWebActivity with it. Result 10 from that
 * screen is passed back with setResult and this activity finishes, so its caller can close too.
 */
package com.pellevel.movie.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

/**
 * 分享内容
 */
public class ShareContentActivity extends BaseActivity {
	/** 页面请求码 */
	private static final int REQUEST_CODE_WEB = 1;

	/** 分享成功返回码 */
	private static final int RESULT_SHARED = 10;

	/** 分享内容 */
	private EditText messageInput = null;

	/** 分享内容 */
	private String content = "";

	/** 进入该页面标志 */
	private int flag = 0;

	/**
	 * Reads the edited text into content. Only flag 1 builds a URL; any other flag, including the
	 * default 0, returns an empty path.
	 */
	private String buildShareUrl() {
		content = messageInput.getText().toString();

		String path = "";
		if (flag != 0) {
			switch (flag) {
			case 1:
				String name = this.getString(R.string.app_name);
				String caption = this.getString(R.string.share_caption);

				String description = this.getString(R.string.share_description);
				// The image is the icon under baseUrl and the target is siteUrl; the signature
				// from RequestSigner.sign() follows the '?' with no name and no encoding.
				String image = ServerUrls.baseUrl
						+ "/webview/images/icon.png";
				// Each value passes through AppUtil.urlEncode.
				path = ServerUrls.payUrl
						+ "/transpond/feed?"
						+ RequestSigner.sign()
						+ "&description="
						+ AppUtil.urlEncode(description)
						+ "&name="
						+ AppUtil.urlEncode(name)
						+ "&message="
						+ AppUtil.urlEncode(content)
						+ "&caption="
						+ AppUtil.urlEncode(caption)
						+ "&image="
						+ AppUtil.urlEncode(image)
						+ "&target_url="
						+ AppUtil.urlEncode(ServerUrls.siteUrl);
				break;
			default:
				break;
			}
		}
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_CODE_WEB) {
			if (resultCode == RESULT_SHARED) {
				// Passing 10 on lets ShareAddressActivity, which waits for the same code, finish
				// in turn.
				setResult(RESULT_SHARED);
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent shareIntent = new Intent();
			String url = buildShareUrl();
			shareIntent.putExtra("path", url);
			shareIntent.setClass(ShareContentActivity.this, ShareWebActivity.class);
			startActivityForResult(shareIntent, REQUEST_CODE_WEB);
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

		setTitleText("分享内容");
		setRightTextString("确定分享");
		getRightButton().setBackgroundResource(R.drawable.btn_bg_green);
		messageInput = (EditText) this.findViewById(R.id.input_content);

		final Intent intent = getIntent();
		// Defaults to 0 when absent, which makes buildShareUrl return an empty path.
		flag = intent.getIntExtra("flag", 0);
		content = intent.getStringExtra("content");
		// A null or empty extra leaves the input field as laid out.
		if (!TextUtils.isEmpty(content)) {
			messageInput.setText(content);
		}
	}
}
