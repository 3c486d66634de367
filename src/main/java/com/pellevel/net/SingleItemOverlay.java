/*
 * Map overlay that holds exactly one marker, placed from latitude and longitude text with a title
 * and a description. The constructor builds the single OverlayItem and then calls populate.
 * ItemizedOverlay needs populate before it asks for items through size and createItem.
 */
package com.pellevel.net;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public final class SingleItemOverlay extends ItemizedOverlay {
    private List<OverlayItem> items;
    private Drawable marker;

    public SingleItemOverlay(Drawable drawable, String latitude, String longitude, String title, String des) {
        super(drawable);
        this.items = new ArrayList<OverlayItem>();
        this.marker = drawable;

        // Values are trimmed, then parsed. Non-numeric text throws NumberFormatException and null
        // throws NullPointerException. The int cast to microdegrees truncates toward zero, so
        // 116.5 gives 116500000.
        Double latitudeValue = Double.parseDouble(latitude.trim());
        double longitudeValue = Double.parseDouble(longitude.trim());

        // GeoPoint takes microdegrees
        this.items.add(new OverlayItem(new GeoPoint((int) (latitudeValue * 1E6D), (int) (longitudeValue * 1E6D)), title, des));
        // populate must come after the add, since it reads size and createItem to build the
        // overlay's item list.
        this.populate();
    }

    protected final OverlayItem createItem(int i) {
        return this.items.get(i);
    }

    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        // Sets the marker's bounds so that its bottom centre sits on the point.
        this.boundCenterBottom(this.marker);
    }

    public final int size() {
        return this.items.size();
    }
}
