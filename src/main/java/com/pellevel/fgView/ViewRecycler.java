package com.pellevel.fgView;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Caches views removed from the wheel layout for reuse. They go into two pools: views for real
 * items and blank views for slots outside the adapter range.
 */
public final class ViewRecycler {
	private WheelView wheel;
	private List<View> inRangeViews;
	private List<View> outRangeViews;

	public ViewRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Gets the first view of the list and removes it from the list
	 * 
	 * @param views
	 *            the list of views
	 * @return the view, or null if the list is null or empty
	 */
	private static View pollFirst(List<View> views) {
		View view = null;
		if (views != null && views.size() > 0) {
			view = views.get(0);
			views.remove(0);
		}
		return view;
	}

	/**
	 * Adds view to list
	 * 
	 * @param view
	 *            the view to be added
	 * @param views
	 *            the list of views
	 * @return new list
	 */
	private static List<View> appendView(View view, List<View> views) {
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}

	/**
	 * On a non-cyclic wheel, an index outside 0..count-1 is an empty slot, so its view goes to the
	 * out-of-range pool. On a cyclic wheel every index counts as in range.
	 */
	private void addView(View view, int itemIndex) {
		int count = wheel.getViewAdapter().getItemsCount();
		if ((itemIndex < 0 || itemIndex >= count) && !wheel.isCyclic()) {
			outRangeViews = appendView(view, outRangeViews);
		} else {
			inRangeViews = appendView(view, inRangeViews);
		}
	}

	/**
	 * Removes children whose item index falls outside range and returns the new first item index.
	 * Example: firstItem 5, range 6..8, children for 5..9: children 5 and 9 are removed and 6 is
	 * returned.
	 */
	public final int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
		int index = firstItem;
		// i advances only when a child is kept, because removeViewAt shifts the later children
		// down.
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				View view = layout.getChildAt(i);
				addView(view, index);
				layout.removeViewAt(i);
				// Only removals at the head move the first item; i stays 0 while leading children
				// are dropped.
				if (i == 0) { // first view
					firstItem++;
				}
			} else {
				i++; // move to next view
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * obtain the in-range view.
	 * 
	 * @return the view, or null if none is cached
	 */
	public final View obtainInRangeView() {
		return pollFirst(inRangeViews);
	}

	/**
	 * obtain the out-range view.
	 * 
	 * @return the view, or null if none is cached
	 */
	public final View obtainOutRangeView() {
		return pollFirst(outRangeViews);
	}

	public final void clearAll() {
		if (inRangeViews != null)
			inRangeViews.clear();
		if (outRangeViews != null)
			outRangeViews.clear();
	}
}
