/*
 * Shows the show times of one movie at one cinema. onCreate fills the movie and cinema headers
 * from the intent, clears the cinema list's shared cache and starts CinemaTimeTask with the movie
 * and cinema ids. The detail button and its padding frame open CinemaDetailActivity for a result,
 * and the return plays a slide-left transition.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.fgView.ScaleLinearLayout;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

import java.util.HashMap;

public class CinemaTimeActivity extends BaseActivity {
	/**
	 * Identifies returns from CinemaDetailActivity in onActivityResult.
	 */
	private static final int REQUEST_CODE_DETAIL = 1;
	String movieId;
	String cinemaId;
	ScaleLinearLayout timeContainer;
	public static HashMap<String,Object> timeCache = null; 

    private Button actionButton = null;

    private void requestShowTimes() {
    	String url = ServerUrls.newTicketUrl + "/req.do?processcode=ThreeDayEventAction&movid="
    		+ movieId + "&cinid=" + cinemaId;
    	new CinemaTimeTask(this, this, "POST", url);
    }
	/**
	 * 6 dp converted to pixels once, when the class is initialised.
	 */
	static final int CORNER_RADIUS = AppUtils.dpToPx(6.0F);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_DETAIL){
			// When the detail screen closes, the slide-left animation pair replaces the default
			// transition; the result code and data are not read.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:finish();break;
		// The detail button and its padding frame open the same screen, passing cinid, movid and
		// movieName.
		case R.id.detail_button:
		case R.id.arrow_padding:
			Intent intent = new Intent(this,CinemaDetailActivity.class);
			intent.putExtra("cinid", this.cinemaId);
			intent.putExtra("movid", this.movieId);
			intent.putExtra("movieName",getIntent().getStringExtra("movieName"));
			startActivityForResult(intent, REQUEST_CODE_DETAIL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout id is set before super.onCreate, so it is already in place while
		// BaseActivity.onCreate runs.
		setLayoutId(R.layout.time_text);
		super.onCreate(savedInstanceState);
		hideTitleBar();
		String str=getIntent().getStringExtra("movieName");
		// Titles over 7 characters become their first 7 plus "...": a 10-character title shows 7
		// characters and the dots. Null or empty titles skip the cut.
		if(!TextUtils.isEmpty(str)&&str.length()>7){
			str=str.substring(0,7)+"...";
		}
		findViewById(R.id.movie_name_container).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.movie_name)).setText(str);
		this.movieId = getIntent().getStringExtra("movid");
		this.cinemaId = getIntent().getStringExtra("cinid");
		timeContainer = (ScaleLinearLayout) findViewById(R.id.show_time_container);
		timeContainer.setAnimations(R.anim.slide_down_in, -1);
		TextView nameView = (TextView) findViewById(R.id.cinema_name);
		nameView.setText(getIntent().getStringExtra("cinName"));
		TextView addressView = (TextView) findViewById(R.id.cinema_addr);
		addressView.setSingleLine(false);
		addressView.setText(getIntent().getStringExtra("cinAddress"));
		// This screen shows one cinema, so the expand arrow used by the list rows is hidden.
		findViewById(R.id.arrow_button).setVisibility(View.GONE);
		
		// Empties and drops the cinema list's shared cache; the field stays null afterwards.
		if(CinemaAndTimeItemActivity.cinemaCache!=null){
			CinemaAndTimeItemActivity.cinemaCache.clear();
			CinemaAndTimeItemActivity.cinemaCache = null;
		}
		
		actionButton = (Button) findViewById(R.id.wide_button);
		actionButton.setOnTouchListener(new MovieDetailTouchListener(this));
		
		FrameLayout arrowPaddingView = (FrameLayout) findViewById(R.id.arrow_padding);
		arrowPaddingView.setVisibility(View.VISIBLE);
		ImageButton arrowButton = (ImageButton) findViewById(R.id.detail_button);
		
		arrowButton.setOnClickListener(this);
		arrowPaddingView.setOnClickListener(this);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=ThreeDayEventAction&movid="
		+ movieId + "&cinid=" + cinemaId;
    	new CinemaTimeTask(this, this, "POST", url);
	}
}
