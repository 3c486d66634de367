package com.pellevel.fgView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel showing the adapter's texts, the current item in the centre row. Dragging and
 * flinging (through WheelScroller) move the items; each item height moved changes the current
 * item, and on release the wheel snaps to the item nearest the centre.
 */
public class WheelView extends View implements ScrollCallback {
	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelAdapter viewAdapter;
	private int currentItem;
	// pixels the items are moved from their rest position, always less than one item height
	private int scrollingOffset;
	private int itemHeight;
	private Paint textPaint;
	private Paint centrePaint;
	private WheelScroller scroller;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		itemHeight = (int) (textPaint.getTextSize() * 2);
		centrePaint = new Paint();
		centrePaint.setColor(0x22000000);
		scroller = new WheelScroller(context, this);
	}

	public void setAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	// This wheel stops at its first and last item.
	public boolean isCyclic() {
		return false;
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			width = Math.max(width, (int) textPaint.measureText(viewAdapter.getItemText(i).toString()));
		}
		setMeasuredDimension(resolveSize(width + itemHeight, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centre = getHeight() / 2;
		canvas.drawRect(0, centre - itemHeight / 2, getWidth(), centre + itemHeight / 2, centrePaint);
		int first = Math.max(0, currentItem - VISIBLE_ITEMS / 2 - 1);
		int last = Math.min(getItemsCount() - 1, currentItem + VISIBLE_ITEMS / 2 + 1);
		float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
		for (int i = first; i <= last; i++) {
			int y = centre + (i - currentItem) * itemHeight + scrollingOffset;
			textPaint.setColor(Math.abs(y - centre) <= itemHeight / 2 ? Color.BLACK : Color.GRAY);
			canvas.drawText(viewAdapter.getItemText(i).toString(), getWidth() / 2, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scroller.onTouchEvent(event);
	}

	@Override
	public void onScroll(int distance) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += distance;
		// each whole item height moved down takes the previous item to the centre, up the next
		int item = currentItem - scrollingOffset / itemHeight;
		item = Math.max(0, Math.min(count - 1, item));
		scrollingOffset -= (currentItem - item) * itemHeight;
		currentItem = item;
		// no pulling past the first or the last item
		if ((item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onScrollStop() {
	}

	@Override
	public void onScrollEnd() {
		// moves to the item nearest the centre at once
		if (scrollingOffset > itemHeight / 2) {
			onScroll(itemHeight - scrollingOffset);
		} else if (scrollingOffset < -itemHeight / 2) {
			onScroll(-itemHeight - scrollingOffset);
		} else {
			onScroll(-scrollingOffset);
		}
	}
}
