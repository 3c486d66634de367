/*
 * Full-screen page that loads the URL from the path extra in a JavaScript-enabled WebView, with
 * the back key stepping through page history before leaving the screen.
 */
package com.pellevel.movie.buyTicket;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

public class BuyTicketActivity extends BaseActivity {
	
	private WebView wv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		
		String path = getIntent().getStringExtra("path");
		
		System.out.println(path);
		
		wv =(WebView) findViewById(R.id.buy_ticket_wv);
		wv.requestFocus();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new BuyTicketChromeClient(this));
		wv.loadUrl(path);
		wv.setWebViewClient(new BuyTicketWebClient(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the WebView has history; otherwise the key goes to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
