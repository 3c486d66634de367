// Stand-in for the Maps v1 add-on (com.google.android.maps): a layer drawn over the map.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	// No map is rendered, so an overlay draws nothing by default.
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
