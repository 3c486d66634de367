/*
 * Shows an about screen: a fixed app name and date text, the version passed in the "ver" extra,
 * and the same formatted feedback footer as the password screen, with a click listener on it.
 */
package com.pellevel.movie.moreInfo;

import android.os.Bundle;
import android.widget.TextView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;

public class HelpAboutActivity extends BaseActivity {
	String footerText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView AppNameTextView = (TextView) findViewById(R.id.tv_app_name);
		TextView dateTextView = (TextView) findViewById(R.id.tv_date);
		TextView verTextView = (TextView) findViewById(R.id.tv_ver);
		TextView fotterTextView=(TextView) findViewById(R.id.tv_feedback);

		String ver=getIntent().getStringExtra("ver");
		getTitleView().setText(R.string.more_item_help_about);
		verTextView.setText(ver);
		AppNameTextView.setText("玩主影院");
		dateTextView.setText("2011-12-28");
		String apiPhone="-";
		String defaultPhone="-";
		// Both phone arguments are "-", placed in the format string in the order default phone
		// first, then API phone.
		footerText = String.format(getResources().getString(R.string.tv_feedback), defaultPhone, apiPhone);
		fotterTextView.setText(footerText);
		fotterTextView.setOnClickListener(new HelpAboutClickListener(
				HelpAboutActivity.this));
	}
}
