/*
 * Steps WheelScroller's Scroller one message at a time. Each message computes the new offset,
 * reports the change in Y to the callback and re-posts itself while the Scroller runs. Once it
 * finishes, a scroll message leads to onTouchUp, which posts the finish message, and a finish
 * message stops scrolling.
 */
package com.pellevel.fgView;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	private WheelScroller wheelScroller;

	ScrollHandler(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public final void handleMessage(Message msg) {
		int diffDistance;
		wheelScroller.scroller.computeScrollOffset();
		int currY = wheelScroller.scroller.getCurrY();
		// Previous minus current, so a step from Y 0 to Y 30 reports -30.
		diffDistance = wheelScroller.lastScrollY - currY;
		wheelScroller.lastScrollY = currY;
		if (diffDistance != 0) {
			wheelScroller.listener.onScroll(diffDistance);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - wheelScroller.scroller.getFinalY()) <= 0) {
			currY = wheelScroller.scroller.getFinalY();
			wheelScroller.scroller.forceFinished(true);
		}
		if (!wheelScroller.scroller.isFinished()) {
			wheelScroller.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == wheelScroller.scrollMsg) {
			wheelScroller.onTouchUp();
		} else {
			wheelScroller.stopScrolling();
		}
	}
}
