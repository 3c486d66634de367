/*
 * Draws a line chart: y labels with horizontal grid lines, x labels along the bottom, a gray
 * border, and a polyline through the values of a LinkedHashMap in insertion order. Vertical
 * placement uses minValue, valueRange and chartHeight, and horizontal placement uses xStep.
 * setPoints creates the GestureDetector and registers the view as its own touch listener, so
 * touches are handled only after it has run. onDown and onScroll show and move a thin red
 * PopupWindow as a vertical cursor at the touch x and map that x to a point index. Each redraw
 * dismisses that cursor.
 */
package com.pellevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyCurveView extends View implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	/**
	 * Map order sets x order: the entry at position i is drawn at x = i * xStep + margin.
	 */
	private LinkedHashMap<String, Double> points;
	double maxValue;

	double minValue = 0;

	private String[] xLabels;

	private String[] yLabels;

	/**
	 * Value v is drawn (v - minValue) / valueRange * chartHeight + margin pixels above the bottom;
	 * e.g. minValue 0, valueRange 100, chartHeight 200, v 50 gives 140, drawn at getHeight() -
	 * 140.
	 */
	double valueRange;
	double chartHeight;

	private PopupWindow tooltip;

	private int lineColor = Color.BLUE;

	private CurveListener listener;

	private GestureDetector gestureDetector;

	private MyCurveView(Context context) {
		super(context);
	}

	public MyCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCurveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * y刻度标签的文字
	 * 
	 * @param yLabels
	 */
	private void setYLabels(String[] yLabels) {
		this.yLabels = yLabels;
	}

	/**
	 * x刻度标签的文字
	 * 
	 * @param xLabels
	 */
	private void setXLabels(String[] xLabels) {
		this.xLabels = xLabels;
	}

	/**
	 * 折线图的颜色
	 * 
	 * @param lineColor
	 */
	private void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Pixels kept free on the left for y labels and at the bottom for x labels; the border spans x
	 * from margin to getWidth() and y from 0 to getHeight() - margin.
	 */
	private final float margin = 40;

	/**
	 * 刻度标签的偏移量
	 */
	private int labelOffset = 0;

	/**
	 * 最大值
	 * 
	 * @param maxValue
	 */
	private void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 最小值
	 * 
	 * @param minValue
	 */
	private void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	private void setValueRange(double vr) {
		this.valueRange = vr;
	}

	/**
	 * 刻度标签的偏移量
	 * 
	 * @param labelOffset
	 */
	private void setLabelOffset(int labelOffset) {
		this.labelOffset = labelOffset;
	}

	/**
	 * 折线图数据
	 * 
	 * @param points
	 */
	private void setPoints(LinkedHashMap<String, Double> points) {
		this.points = points;
		// An empty map gives -1.
		lastIndex = points.size() - 1;
		// onTouch calls gestureDetector directly, so the detector is created here before the
		// listener is registered.
		gestureDetector = new GestureDetector(this);
		setOnTouchListener(this);
	}

	private void setListener(CurveListener listener) {
		this.listener = listener;
	}

	/**
	 * 在新线程中运行任务
	 */
	private void startThread() {
		new Thread(new CurveViewRunnable(this)).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Any cursor popup is dismissed on every redraw, so it is not left at a position from
		// before the chart changed.
		if (tooltip != null) {
			if (tooltip.isShowing()) {
				tooltip.dismiss();
			}
		}
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		if (yLabels != null) {
			paint.setTextSize(16);
			Rect bound = new Rect();
			// Only the first label is measured; its height drops the top label so its baseline
			// sits inside the view instead of at y = 0.
			paint.getTextBounds(yLabels[0], 0, yLabels[0].length(), bound);
			int fontHeight = bound.height();
			for (int i = 0; i < yLabels.length; i++) {
				String yLabel = yLabels[i];
				// 为了使顶部文字不会隐藏，需要调整文字的y坐标
				if (i == 0) {
					canvas.drawText(yLabel, 0, fontHeight, paint);
				} else {
					// Label i sits at i * (getHeight() - margin) / (n - 1); e.g. height 440 with 5
					// labels gives 100, 200, 300, 400. The last label lands on the border's bottom
					// edge.
					canvas.drawText(yLabel, 0, (float) i
							* (getHeight() - margin) / (yLabels.length - 1),
							paint);

					// The last label's line would repeat the border's bottom edge, and the i == 0
					// branch draws no line, so only inner grid lines are drawn.
					if (i != yLabels.length - 1)
						canvas.drawLine(margin, (float) i
								* (getHeight() - margin) / (yLabels.length - 1),
								getWidth(), (float) i * (getHeight() - margin)
										/ (yLabels.length - 1), paint);

				}
			}
		}
		if (xLabels != null) {
			paint.setTextSize(16);
			Rect bound = new Rect();
			// One extra character is added to the measured text so the last label is pulled left
			// by a little more than its width and stays inside the view.
			String s = xLabels[0] + "1";
			paint.getTextBounds(s, 0, s.length(), bound);
			int fontWidth = bound.width();
			for (int i = 0; i < xLabels.length; i++) {
				String xLabel = xLabels[i];
				if (i == xLabels.length - 1) {
					// Because i == n - 1, this equals getWidth() - fontWidth in integer pixels.
					canvas.drawText(xLabel, (getWidth() - fontWidth) * i
							/ (xLabels.length - 1),
							getHeight() - labelOffset, paint);
				} else if (i == 0) {
					canvas.drawText(xLabel, margin, getHeight() - labelOffset,
							paint);
				} else {
					// Integer division: width 400 with 3 labels puts label 1 at 200.
					canvas.drawText(xLabel, getWidth() * i
							/ (xLabels.length - 1), getHeight() - labelOffset,
							paint);
				}

			}
		}
		// Border and curve use stroke style. The border is still gray because lineColor is applied
		// only inside the loop below.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRect(margin, 0, getWidth(), getHeight() - margin, paint);
		if (points != null) {
			Iterator<Map.Entry<String, Double>> iter = points.entrySet().iterator();
			Map.Entry<String, Double> entry = null;
			Map.Entry<String, Double> nextEntry = null;
			int i = 0;
			// Walks the map in pairs: entry holds the previous end point, so each pass draws one
			// segment to nextEntry. A single point draws nothing.
			while (iter.hasNext()) {
				if (entry == null) {
					entry = iter.next();
				}
				// 起点的原点，坐标轴上的x，y坐标
				float sp_x = (float) (i * xStep) + margin;
				float sp_y = (float) ((entry.getValue() - minValue)
						/ valueRange * chartHeight) + margin;
				// 右侧点的原点，坐标轴上的x，y坐标
				float ep_x;
				float ep_y;

				if (iter.hasNext()) {
					i++;
					nextEntry = iter.next();
					ep_x = (float) (i * xStep) + margin;
					ep_y = (float) ((nextEntry.getValue() - minValue)
							/ valueRange * chartHeight) + margin;
					// 画线
					paint.setColor(lineColor);
					// y values are measured upward from the bottom, so they are subtracted from
					// getHeight() because canvas y grows downward.
					canvas.drawLine(sp_x, getHeight() - sp_y, ep_x, getHeight()
							- ep_y, paint);
					// ep点变成下次的sp点
					entry = nextEntry;
					nextEntry = null;
				}
			}
		}
	}

	// 触摸x坐标的左侧偏移量
	int leftOffset = 0;

	/**
	 * Horizontal pixels between neighbouring points; shared by drawing, onDown rounding and
	 * onScroll.
	 */
	double xStep;

	@Override
	public boolean onDown(MotionEvent e) {
		float x = e.getX();
		// Presses inside the left label margin are consumed without showing the cursor.
		if (x - leftOffset <= margin) {
			return true;
		}
		if (tooltip == null) {
			View v = new View(getContext());
			v.setBackgroundColor(Color.RED);
			v.setLayoutParams(new ViewGroup.LayoutParams(1, getHeight()));
			// The cursor is 2 px wide and as tall as the chart area. The -getHeight() y offset
			// lifts it from below the view up to the view's top.
			tooltip = new PopupWindow(v, 2,
					(getHeight() - (int) margin), false);
			tooltip.setBackgroundDrawable(new BitmapDrawable());
			tooltip.showAsDropDown(MyCurveView.this, (int) x - leftOffset,
					-getHeight());
		} else {
			if (tooltip.isShowing()) {
				tooltip.update(MyCurveView.this, (int) x - leftOffset,
						-getHeight(), -1, -1);
			} else {
				tooltip.showAsDropDown(MyCurveView.this, (int) x - leftOffset,
						-getHeight());
			}
		}
		if (listener != null) {
			// Rounds to the nearest point: margin 40, xStep 50 and x 115 give 75 / 50 + 0.5 = 2,
			// so index 2. Keys are copied to a list because LinkedHashMap has no positional
			// access.
			int index = (int) ((float) (x - leftOffset - margin) / xStep + 0.5);
			List<String> keys = new ArrayList<String>(points.keySet());
			if (index >= 0 && index < keys.size()) {
				String key = keys.get(index);
				double value = points.get(key);
				float y = e.getY();
				double openValue = points.get(key);
			}
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	int lastIndex;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean b = false;
		float x = e2.getX();
		// The cursor moves only once the drag has gone more than one xStep horizontally from the
		// press and y is within the chart area; other moves are consumed unchanged.
		if (Math.abs(x - e1.getX()) > xStep && (e2.getY() >= 0 && e2.getY() <= getHeight() - margin)) {

		} else {
			return true;
		}

		// Clamps the cursor between the left margin and the right edge.
		if (x >= getWidth() + leftOffset) {
			tooltip.update(MyCurveView.this, getWidth(), -getHeight(), -1, -1);
		} else if (x <= margin + leftOffset) {
			tooltip.update(MyCurveView.this, (int) margin, -getHeight(), -1, -1);
		} else {
			tooltip.update(MyCurveView.this, (int) x - leftOffset,
					-getHeight(), -1, -1);
		}
		if (listener != null) {
			// Truncates instead of rounding as onDown does, so x between two points maps to the
			// left one.
			int index = (int) ((x - leftOffset - margin) / xStep);
			// 如果滑动到了极限即index<=0,就不再处理了
			if (index <= 0) {
			} else {
				List<String> keys = new ArrayList<String>(points.keySet());
				if (index < keys.size()) {

					String key = keys.get(index);
					double value = points.get(key);
					float y = e2.getY();
					double openValue = points.get(key);
				}
			}

		}
		return b;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes to the detector; because onDown returns true, the view keeps receiving
		// the rest of each gesture.
		boolean b = gestureDetector.onTouchEvent(event);
		return b;
	}
}
