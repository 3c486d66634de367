package com.pellevel.fgView;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The class calculates the scrolling in the wheel
 */
public final class WheelScroller {
	private static final int SCROLL_DURATION = 400;

	final int scrollMsg = 0;
	private final int finishMsg = 1;
	private Context context;
	private static int defaultValue = 1;
	private GestureDetector gestureDetector;
	private float lastTouchY;
	Scroller scroller;
	int lastScrollY;
	ScrollCallback listener;

	private boolean scrolling;

	public WheelScroller(
			Context context, ScrollCallback listener) {

		gestureDetector = new GestureDetector(context, gestureListener);
		// Long press is off so a finger held still is still treated as part of a drag.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Set the the specified scrolling interpolator
	 * 
	 * @param interpolator
	 *            the interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * Scroll the wheel
	 * 
	 * @param distance
	 *            the scrolling distance
	 */
	public void scrollBy(int distance) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// The animation runs from Y 0 to distance, and lastScrollY is reset so the handler's first
		// delta is measured from 0.
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		scheduleMessage(scrollMsg);

		startScrolling();
	}

	/**
	 * Stops scrolling
	 */
	public void stopScroll() {
		scroller.forceFinished(true);
	}
	/**
	 * At most one scroll or finish message is pending; any queued one is dropped first.
	 */
	final void scheduleMessage(int what) {
		cancelMessages();
		handler.sendEmptyMessage(what);
	}

	/**
	 * Cancel scrolling messages
	 */
	private void cancelMessages() {
		handler.removeMessages(scrollMsg);
		handler.removeMessages(finishMsg);
	}

	Handler handler = new ScrollHandler(this);

	private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(
			this);

	/**
	 * Processes touch screen events
	 * 
	 * @param event
	 *            the tocuh event
	 * @return true if the touch screen event have been processed, or false in
	 *         otherwise.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A new touch stops any running fling and its queued messages so the wheel follows the
			// finger.
			scroller.forceFinished(true);
			cancelMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// Perform scrolling
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				startScrolling();
				listener.onScroll(distance);
				lastTouchY = event.getY();
			}
			break;

		default:
			break;
		}

		// An up event the detector took as a fling is left to the fling animation; otherwise the
		// scroll ends here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			onTouchUp();
		}

		return true;
	}

	/**
	 * Posts the finish message, which ScrollHandler repeats until the scroller settles and then
	 * calls stopScrolling.
	 */
	final void onTouchUp() {
		listener.onScrollEnd();
		scheduleMessage(finishMsg);
	}

	/**
	 * Starts scrolling
	 */
	private void startScrolling() {
		// The flag makes onScrollStart and onScrollStop fire once per scroll.
		if (!scrolling) {
			scrolling = true;
			listener.onScrollStart();
		}
	}

	final void stopScrolling() {
		if (scrolling) {
			listener.onScrollStop();
			scrolling = false;
		}
	}
}
