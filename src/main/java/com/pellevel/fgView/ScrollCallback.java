package com.pellevel.fgView;

/**
 * Receives the scrolling computed by WheelScroller.
 */
public interface ScrollCallback {
	// distance > 0 moves the items down (finger moved down)
	void onScroll(int distance);

	void onScrollStart();

	void onScrollStop();

	// touch released or fling finished: the wheel snaps to an item
	void onScrollEnd();
}
