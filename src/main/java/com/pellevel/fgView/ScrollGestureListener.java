/*
 * Gesture callbacks for WheelScroller. Plain scroll gestures are consumed without action, since
 * WheelScroller moves the wheel itself on ACTION_MOVE. A fling starts the shared Scroller and
 * posts the scroll message that ScrollHandler steps through.
 */
package com.pellevel.fgView;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	private WheelScroller wheelScroller;

	ScrollGestureListener(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public final boolean onScroll(
			MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public final boolean onFling(
			MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Reset to the fling's start Y of 0, the value ScrollHandler subtracts from on its first
		// step.
		wheelScroller.lastScrollY = 0;
		wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0,
				(int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		wheelScroller.scheduleMessage(wheelScroller.scrollMsg);
		return true;
	}
}
