/*
 * Shows cinemas on a Google map, either one cinema passed in the intent or a list fetched from the
 * server. onCreate sets the zoom and marker, adds a hidden balloon view to the map, then branches
 * on the "flag" extra. The cinemaDetail flag places a SingleItemOverlay at the given coordinates
 * and animates the map to it. The two list flags call requestData, which hides the map container
 * and starts MapCinemaListTask, and give the balloon's detail frame a click listener for their
 * origin. Overlay focus changes go to the shared focusListener, which holds this activity.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.pellevel.movie.R;
import com.pellevel.net.ServerUrls;
import com.pellevel.net.SingleItemOverlay;

import java.util.HashMap;

public class CiemaMapActivity extends MapActivity {
	HashMap<String, Object> itemCache;
	HashMap<String, Object> detailCache;
	private MapController mapController = null;
	MapView mapView = null;
	private String latitude = "";
	private String longitude = "";
	String cinemaName = "";
	String cinemaAddress = "";
	String cinemaId = "";
	String movieId = "";
	private TextView nameView = null;
	private Button backButton = null;
	/**
	 * MapActivity requires this override; returning false reports that the map shows no route.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
	Drawable marker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed before setContentView, since window features must be requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.ciemamap);
		mapView = (MapView) findViewById(R.id.ciema_map);
		
		mapController = mapView.getController();
		// This is the starting zoom for every flag. The single-cinema branch later moves to 13,
		// and an unknown flag leaves the map here with no overlay.
		mapController.setZoom(11); // Zoon 1 is world view 
		mapView.displayZoomControls(true);
		mapView.setBuiltInZoomControls(true);
		mapView.getZoomControls().setKeepScreenOn(true);
		marker=getResources().getDrawable(R.drawable.charge);
		itemCache = new HashMap<String, Object>();
		// The marker gets its own intrinsic size with its top-left at the origin; a drawable whose
		// bounds were never set has zero size.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		detailCache = new HashMap<String, Object>(); 
		//初始化气球, 缺省为不可见
		calloutView = getLayoutInflater().inflate(R.layout.callout, null);
		// The balloon is added as a child of the map with no geo point and bottom-centre
		// alignment, then hidden until something makes it visible.
		mapView.addView(calloutView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, 
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		calloutView.setVisibility(View.GONE);
		
		FrameLayout mapDetailView = (FrameLayout) calloutView.findViewById(R.id.map_detail);
		String flag = getIntent().getStringExtra("flag");
		if("cinemaDetail".equals(flag)){
			latitude = getIntent().getStringExtra("lat");
			longitude = getIntent().getStringExtra("lon");
			cinemaName = getIntent().getStringExtra("name");
			cinemaId = getIntent().getStringExtra("cinid");
			cinemaAddress = getIntent().getStringExtra("addr");
			nameView = (TextView) findViewById(R.id.title_text);
			// Names longer than 8 characters are cut to their first 7 plus "...": a 10-character
			// name shows 7 characters and the dots, while an 8-character one is shown whole.
			String name = cinemaName.length()>8 ? cinemaName.substring(0,7) + "...": cinemaName;
			nameView.setText(name);
			backButton = (Button) findViewById(R.id.backButton);
			backButton.setText("返回");
			backButton.setOnClickListener(new FinishClickListener(this));
			SingleItemOverlay overlay = new SingleItemOverlay(marker, this.latitude, this.longitude, cinemaName, cinemaAddress);
			mapView.getOverlays().add(overlay);
			overlay.setOnFocusChangeListener(focusListener);
			mapView.getController().setZoom(13);
			mapView.getController().animateTo(overlay.getCenter());
			findViewById(R.id.left_bar).setVisibility(View.GONE);
		}else if("ChooseCinemaAndTimeActivity".equals(flag)){
			String cityId = getIntent().getStringExtra("cityid");
			movieId = getIntent().getStringExtra("movid");
			// The city and movie ids from the intent are appended as query parameters to the
			// ticket server's request path.
			String url = ServerUrls.newTicketUrl + "/req.do?processcode=11103" + "&city=" + cityId+"&movid=" +movieId;
			requestData(url);
			mapDetailView.setOnClickListener(new CinemaTimeClickListener(this));
		}else if("ChooseCinemaActivity".equals(flag)){
			// Here the "path" extra is passed unchanged to requestData, which forwards it to
			// MapCinemaListTask as the request address.
			String cityId = getIntent().getStringExtra("path");
			requestData(cityId);
			mapDetailView.setOnClickListener(new CinemaMapBackClickListener(this));
		}
	}


	/**
	 * Repeats the cinemaDetail setup from onCreate, except that it leaves the left bar visible.
	 */
	private void initCinemaOverlay() {
		latitude = getIntent().getStringExtra("lat");
		longitude = getIntent().getStringExtra("lon");
		cinemaName = getIntent().getStringExtra("name");
		cinemaId = getIntent().getStringExtra("cinid");
		cinemaAddress = getIntent().getStringExtra("addr");
		nameView = (TextView) findViewById(R.id.title_text);
		String name = cinemaName.length()>8 ? cinemaName.substring(0,7) + "...": cinemaName;
		nameView.setText(name);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setText("返回");
		backButton.setOnClickListener(new FinishClickListener(this));
		SingleItemOverlay overlay = new SingleItemOverlay(marker, this.latitude, this.longitude, cinemaName, cinemaAddress);
		mapView.getOverlays().add(overlay);
		overlay.setOnFocusChangeListener(focusListener);
		mapView.getController().setZoom(13);
		mapView.getController().animateTo(overlay.getCenter());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Field initializers run while the activity is constructed, so this listener already exists
	 * when onCreate attaches it to the overlay.
	 */
	final ItemizedOverlay.OnFocusChangeListener focusListener = new OverlayFocusListener(this);
	
	/**
	 * Hides the map container, then hands the request to MapCinemaListTask with this activity
	 * passed twice.
	 */
	private void requestData(String cityId) {
		// The map container is hidden before the request starts; nothing in this class shows it
		// again.
		FrameLayout mapDetailView = (FrameLayout) findViewById(R.id.map_container);
		mapDetailView.setVisibility(View.GONE);
		new MapCinemaListTask(this, this, "POST", cityId);
	}
	
	 /* 气球外View */ 
    View calloutView = null;
}
