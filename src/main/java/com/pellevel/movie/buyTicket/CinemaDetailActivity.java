/*
 * Shows one cinema's details and opens it on the map. onCreate inflates the content stub, looks up
 * the detail views, keeps the detail block invisible and starts CinemaDetailTask for the cinema id
 * from the intent. Tapping the map item checks for the maps library, then starts CiemaMapActivity
 * with the cinema's coordinates, name and address.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;

public class CinemaDetailActivity extends BaseActivity {


	TextView nameView = null;
	TextView addressView = null;
	TextView phoneView = null;
	TextView featureView = null;
	TextView hoursView = null;
	TextView parkingView = null;
	RatingBar ratingBar = null;
	RatingBar serviceRatingBar = null;
	private String extraText = "";
	/**
	 * Coordinates, name and address start empty and are forwarded as they stand when the map item
	 * is tapped.
	 */
	String longitude = "";
	String latitude = "";
	String cinemaName = "";
	String cinemaAddress = "";
	private String cinemaId = "";
	LinearLayout detailLayout = null;
	@Override
	public void onClick(View v) {
		// The base class handles the click first, for every view, before the map case here.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.map_nav_item:
			try{
				// Probes for the Google Maps library; if the class is absent, the exception is
				// caught below and an alert is shown instead of the map. The catch also covers
				// failures in building or starting the intent.
				Class.forName("com.google.android.maps.MapActivity");
				Intent intent = new Intent(this,CiemaMapActivity.class);
				intent.putExtra("lon", this.longitude);
				intent.putExtra("lat", this.latitude);
				intent.putExtra("name", this.cinemaName);
				intent.putExtra("cinid", cinemaId);
				intent.putExtra("movid", getIntent().getStringExtra("movid"));
				intent.putExtra("addr", this.cinemaAddress);
				intent.putExtra("movieName", getIntent().getStringExtra("movieName"));
				// This flag makes CiemaMapActivity take its single-cinema branch, which reads lat,
				// lon, name, cinid and addr.
				intent.putExtra("flag", "cinemaDetail");
				String comeFrom= getIntent().getStringExtra("comeFrom");
				// comeFrom is forwarded only when the incoming intent carried a non-empty value.
				if(!TextUtils.isEmpty(comeFrom)){
					intent.putExtra("comeFrom",comeFrom);
				}
				startActivity(intent);
			}catch(Exception e){
				AppUtils.showAlert(this, "提示", "您的手机暂不支持地图功能！");
			}

	
			break;
				
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("影院详情");
		cinemaId = getIntent().getStringExtra("cinid");
		((ViewStub) findViewById(R.id.content_stub)).inflate();
		this.detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		// INVISIBLE rather than GONE keeps the detail block's space in the layout while it is
		// hidden.
		this.detailLayout.setVisibility(View.INVISIBLE);
		nameView = (TextView) findViewById(R.id.cinema_detail_name);
		addressView = (TextView) findViewById(R.id.address_nav_text);
		phoneView = (TextView) findViewById(R.id.phone_nav_text);
		featureView = (TextView) findViewById(R.id.movie_nav_text);
		hoursView = (TextView) findViewById(R.id.hours_nav_text);
		parkingView = (TextView) findViewById(R.id.parking_nav_text);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		serviceRatingBar = (RatingBar) findViewById(R.id.service_rating_bar);
		
		// Detail request for one cinema id; the task also receives this activity.
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=11017&cinid=" + cinemaId;
		new CinemaDetailTask(this, this, "POST", url);
	}

	/**
	 * Performs the same stub inflation and view lookups as onCreate.
	 */
	private void initViews() {
		((ViewStub) findViewById(R.id.content_stub)).inflate();
		this.detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		this.detailLayout.setVisibility(View.INVISIBLE);
		nameView = (TextView) findViewById(R.id.cinema_detail_name);
		addressView = (TextView) findViewById(R.id.address_nav_text);
		phoneView = (TextView) findViewById(R.id.phone_nav_text);
		featureView = (TextView) findViewById(R.id.movie_nav_text);
		hoursView = (TextView) findViewById(R.id.hours_nav_text);
		parkingView = (TextView) findViewById(R.id.parking_nav_text);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		serviceRatingBar = (RatingBar) findViewById(R.id.service_rating_bar);
	}

	private void requestDetail() {
		String url = ServerUrls.newTicketUrl + "/req.do?processcode=11017&cinid=" + cinemaId;
		new CinemaDetailTask(this, this, "POST", url);
	}

	/**
	 * Builds the same map intent as the map_nav_item case, without the library probe.
	 */
	private void openMap() {
		Intent intent = new Intent(this,CiemaMapActivity.class);
		intent.putExtra("lon", this.longitude);
		intent.putExtra("lat", this.latitude);
		intent.putExtra("name", this.cinemaName);
		intent.putExtra("cinid", cinemaId);
		intent.putExtra("movid", getIntent().getStringExtra("movid"));
		intent.putExtra("addr", this.cinemaAddress);
		intent.putExtra("movieName", getIntent().getStringExtra("movieName"));
		intent.putExtra("flag", "cinemaDetail");
		String comeFrom= getIntent().getStringExtra("comeFrom");
		if(!TextUtils.isEmpty(comeFrom)){
			intent.putExtra("comeFrom",comeFrom);
		}
		startActivity(intent);
	}

}
