// Stand-in for the Maps v1 add-on (com.google.android.maps): keeps overlays, zoom and centre; draws no tiles.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays, zoom and centre that MapController sets, and draws the overlays in list
 * order beneath the child views.
 */
public class MapView extends ViewGroup {
	public static class LayoutParams extends ViewGroup.LayoutParams {
		// Alignments share android.view.Gravity's values.
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final View zoomControls;
	int zoomLevel = 1;
	GeoPoint center;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomControls = new ZoomControls(context);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public View getZoomControls() {
		return zoomControls;
	}

	// Zoom controls are not shown: there is no map to zoom.
	public void displayZoomControls(boolean takeFocus) {
	}

	/**
	 * Ignored here; in the Maps add-on, true shows built-in zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	// Children sit by their alignment within the view, as in a FrameLayout (no projection of their point).
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Rect container = new Rect(0, 0, r - l, b - t);
		Rect out = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int gravity = Gravity.TOP | Gravity.LEFT;
			if (child.getLayoutParams() instanceof LayoutParams) {
				gravity = ((LayoutParams) child.getLayoutParams()).alignment;
			}
			Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), container, out);
			child.layout(out.left, out.top, out.right, out.bottom);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (int i = 0; i < overlays.size(); i++) {
			// Only the non-shadow pass; the add-on draws each overlay twice, shadow first.
			overlays.get(i).draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}
}
