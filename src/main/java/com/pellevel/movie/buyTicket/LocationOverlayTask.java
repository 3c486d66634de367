/*
 * Reverse-geocodes the position from a LocationProvider off the UI thread and marks it on the
 * cinema map. doInBackground builds either a comma-joined text of latitude, longitude and address
 * or a failure message. onPostExecute then either alerts that message or adds a marker overlay,
 * wires it to the activity's focus listener, zooms to level 13 and centers on it.
 */
package com.pellevel.movie.buyTicket;

import android.os.AsyncTask;

import com.pellevel.location.GeoResult;
import com.pellevel.location.Geocoder;
import com.pellevel.location.LocationProvider;
import com.pellevel.AppUtils;
import com.pellevel.net.SingleItemOverlay;

/**
 * 获取位置覆盖物
 *
 */
final class LocationOverlayTask extends AsyncTask {

	private CiemaMapActivity activity;
	private LocationProvider location;

	/**
	 * 实例化
	 * @param host
	 * @param lpd
	 */
	LocationOverlayTask(CiemaMapActivity host, LocationProvider lpd) {
		this.activity = host;
		this.location = lpd;
	}

	/**
	 * Any geocoder exception is printed and treated like a null result, so the caller only ever
	 * gets one of the two text forms.
	 */
	private String fetchLocationText() {
		GeoResult gr = null;

		//尝试获取地理位置
		try {
			Geocoder gcer = new Geocoder(this.activity);
			gr = gcer.reverseGeocode(location.getLatitude(), location.getLongitude());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (gr == null) {
			return "GPS获取地理位置信息失败！";
		} else {
			// Example: latitude 31.2 and longitude 121.4 give "31.2,121.4," followed by the
			// address; city, district and street are joined with no separator, so the third field
			// holds the whole address.
			return gr.latitude + "," + gr.longitude + "," + gr.city + gr.district + gr.street;
		}
	}

	private void showLocationMarker(String locationText) {
		SingleItemOverlay markerOverlay =
				new SingleItemOverlay(activity.marker, locationText.split(",")[0],
				                      locationText.split(",")[1],
				                      locationText.split(",")[2], null);
		this.activity.mapView.getOverlays().add(markerOverlay);
		markerOverlay.setOnFocusChangeListener(this.activity.focusListener);

		this.activity.mapView.getController().setZoom(13);
		this.activity.mapView.getController().animateTo(markerOverlay.getCenter());

		super.onPostExecute(locationText);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchLocationText();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The text is split on commas into the first three overlay arguments. MapCinemaListTask
		// passes latitude, longitude and name in the same order.
		String locationText = (String) result;
		if (!locationText.contains(",")) {	// the failure message: no marker to place
			AppUtils.showAlert(activity, "提示", locationText);
			return;
		}
		SingleItemOverlay markerOverlay =
				new SingleItemOverlay(activity.marker, locationText.split(",")[0],
				                      locationText.split(",")[1],
				                      locationText.split(",")[2], null);
		this.activity.mapView.getOverlays().add(markerOverlay);
		markerOverlay.setOnFocusChangeListener(this.activity.focusListener);

		this.activity.mapView.getController().setZoom(13);
		this.activity.mapView.getController().animateTo(markerOverlay.getCenter());

		super.onPostExecute(locationText);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
