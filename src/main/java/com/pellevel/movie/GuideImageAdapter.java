/*
 * Gallery adapter for the six guide drawables shown by GuideActivity. A position serves as both
 * the item and its id.
 */
package com.pellevel.movie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pellevel.ScreenConfig;

final class GuideImageAdapter extends BaseAdapter {
	private GuideActivity activity;
	private int[] imageIds = new int[] {
		R.drawable.guide_1, R.drawable.guide_2, 
		R.drawable.guide_3, R.drawable.guide_4, 
		R.drawable.guide_5, R.drawable.guide_6
	};
	
	GuideImageAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return imageIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and only gets its size and background replaced.
		View imageView = null == convertView ? new ImageView(activity) : convertView;
		// InitialActivity stores the display's widthPixels in screenHeight and its heightPixels in
		// screenWidth. This width-then-height pair therefore sizes each image to the full display.
		imageView.setLayoutParams(new Gallery.LayoutParams(ScreenConfig.screenHeight, ScreenConfig.screenWidth));
		// The position indexes imageIds directly, so it must stay below getCount().
		imageView.setBackgroundResource(imageIds[position]);
		return imageView;
	}
}
