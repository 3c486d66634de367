/*
 * Shows the map's callout bubble for whichever marker gains focus, filled with the marker's title
 * and snippet and pinned to its point, and records the chosen cinema on the activity.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.pellevel.movie.R;

/**
 * 覆盖物获取焦点的监听器
 *
 */
final class OverlayFocusListener implements ItemizedOverlay.OnFocusChangeListener {
	private CiemaMapActivity activity;

	/**
	 * 实例化
	 * @param activity
	 */
	OverlayFocusListener(CiemaMapActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem item) {
		// The callout is hidden first, so losing focus (a null item) leaves it hidden.
		if (activity.calloutView != null) {
			activity.calloutView.setVisibility(View.GONE);
		}
		if (item != null) {
			// 一个布局参数对象
			MapView.LayoutParams lp =
					(MapView.LayoutParams) activity.calloutView.getLayoutParams();

			// 将覆盖项的点赋值给布局参数的point
			lp.point = item.getPoint();

			TextView title = (TextView)activity.calloutView.findViewById(R.id.cLocation);
			TextView snippet = (TextView)activity.calloutView.findViewById(R.id.cAddress);

			title.setText(item.getTitle());

			snippet.setText(item.getSnippet());

			// Except when opened with flag "cinemaDetail", the snippet, which MapCinemaListTask
			// sets to the address, is looked up in itemCache for the cinema id, and that id in
			// detailCache for the name.
			if (!"cinemaDetail".equals(activity.getIntent().getStringExtra(
					"flag"))) {
				activity.cinemaId = (String) activity.itemCache.get(item.getSnippet());
				activity.cinemaName =
						(String) activity.detailCache.get(activity.cinemaId);
				activity.cinemaAddress = item.getSnippet();
			}

			// 设置布局的位置
			activity.mapView.updateViewLayout(activity.calloutView, lp);

			// 可见性改变为可见
			activity.calloutView.setVisibility(View.VISIBLE);
		}
	}
}
