/*
 * Title-less guide screen that shows the guide images in a Gallery with a row of dots, the current
 * one highlighted by GuideItemSelectedListener. Both the continue button and any key press call
 * goToMain. Started without a "class" extra, as StartupNewsTask does, it forwards the movie data
 * extras to MainActivity; with that extra it simply finishes.
 */
package com.pellevel.movie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageButton;

public class GuideActivity extends Activity {

	/**
	 * The dot currently highlighted. GuideItemSelectedListener resets it to the unselected image
	 * before storing the new one.
	 */
	View selectedIndicator = null;
	private Gallery gallery = null;

	// 转到主菜单页面
	void goToMain() {
		// 跳转到主界面
		Intent i = new Intent();
		// The same "class" extra also picks the continue button's image in onCreate.
		if (TextUtils.isEmpty(getIntent().getStringExtra("class"))) {
			i.putExtra("movieData", getIntent().getStringExtra("movieData"));
			i.putExtra("hasAct", getIntent().getStringExtra("hasAct"));
			i.setClass(this, MainActivity.class);
			startActivity(i);
			finish();
		} else {
			finish();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the content is set, because window features cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_guide_layout);
		ImageButton continueButton = (ImageButton) findViewById(R.id.continue_button);
		gallery = (Gallery) findViewById(R.id.guide_view);
		GuideImageAdapter adapter = new GuideImageAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setSpacing(10);

		// 初始化选中项的圆点
		View guide_coner1 = findViewById(R.id.guide_coner1);
		// The Gallery starts at position 0, so the first dot is highlighted up front.
		guide_coner1.setBackgroundResource(R.drawable.dot_cur);
		gallery.setOnItemSelectedListener(new GuideItemSelectedListener(this));
		if (!TextUtils.isEmpty(getIntent().getStringExtra("class"))) {
			continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_ok_p));
		} else {
			continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_home_p));
		}
		continueButton.setOnClickListener(new GuideButtonClickListener(this));
	}

	/*
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, Back included, leaves the guide on its first down event.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			goToMain();
			return true;
		} else {
			return false;
		}
	}
}
