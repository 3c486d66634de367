/*
 * Shows the registration agreement in a WebView, loaded from an HTML file bundled in the app's
 * assets, under a title from string resources.
 */
package com.pellevel.movie.userCenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

/**查看注册协议详情
 */
public class WebViewActivity extends BaseActivity {
	private WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitleText(this.getString(R.string.user_protocol_detail));
		
		webView = (WebView)this.findViewById(R.id.wv_window);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);	//滚动条 覆盖在内容内
		webView.loadUrl("file:///android_asset/" + "register_protocol.html");
	}

}
