/*
 * Splash screen that shows a server-provided image for a few seconds, then forwards to the guide
 * on first launch or to the main screen afterwards. onCreate stretches the splash view to the
 * display size and reads the stored url. onResume either starts the image load and schedules
 * MSG_NEXT on handler, or navigates at once when no url is stored. onPause drops the pending
 * message and a key press skips the wait; navigateNext finishes this activity on both of its
 * branches.
 */
package com.pellevel.movie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellevel.net.ImageRequest;
import com.pellevel.net.AsyncImageLoader;
import com.pellevel.activity.BaseActivity;

import java.util.HashMap;

public class LoadingActivity extends BaseActivity {
	
	private String serverUrl = "";
	
	private ImageView splashView = null;

	/**
	 * Message code that onResume schedules on handler and that onPause and onKeyDown remove.
	 */
	static final int MSG_NEXT = 0;

	
	Handler handler = new SplashHandler(this);
	
	final void navigateNext(){
		
		// isfist defaults to "1", so a fresh install reaches GuideActivity once; both branches
		// store "2" so later launches go to MainActivity, and both forward the movieData extra.
		String isfist = preferences.getString("isfist", "1");
		if(isfist.equals("1")){
			preferences.edit().putString("isfist", "2").commit();
			
			Intent intent = new Intent();
			intent.putExtra("movieData", getIntent().getStringExtra("movieData"));
			intent.setClass(LoadingActivity.this, GuideActivity.class);
			startActivity(intent);
			finish();
		}else{
			preferences.edit().putString("isfist", "2").commit();
			Intent intent = new Intent();
			intent.putExtra("movieData", getIntent().getStringExtra("movieData"));
			intent.setClass(LoadingActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		hideTitleBar();
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		
		splashView = (ImageView) findViewById(R.id.iv_splash);
		splashView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		
		serverUrl = preferences.getString("url", "");
		splashView.setOnTouchListener(new SplashTouchListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			navigateNext();
			
			// Drops the delayed MSG_NEXT so the wait cannot trigger a second navigation after this
			// one.
			handler.removeMessages(MSG_NEXT);
			handler.removeCallbacksAndMessages(MSG_NEXT);
		}
		
		// Returning false leaves the key unconsumed.
		return false;
	}
	
	@Override
	protected void onResume() {
		
		if(serverUrl != null && serverUrl.length() > 0){
			AsyncImageLoader imageLoader = new AsyncImageLoader();
    		imageLoader.loadImage(new ImageRequest(imageLoader, new HashMap<>(), serverUrl,  splashView));
                
			Message m = new Message();
			m.what = MSG_NEXT;
			// 3000 ms of splash time before MSG_NEXT arrives.
			handler.sendMessageDelayed(m, 3000);
		}else {
			navigateNext();
		}
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		handler.removeMessages(MSG_NEXT);	// onResume sends it again
		super.onPause();
	}
}
