/*
 * Wheel adapter over the integers minValue..maxValue inclusive. Each item shows its number, passed
 * through String.format when a format is set. Every constructor chains down to the range 0..9 with
 * no format.
 */
package com.pellevel.fgView;

import android.content.Context;

/**
 * Wheel adapter for a range of numbers.
 */
public final class NumericWheelAdapter extends AbstractWheelAdapter {
    private static final int DEFAULT_MIN_VALUE = 0;
    
    private static int defaultMaxValue = 9;
    
	private int minValue;
	private int maxValue;
	
	private String format;

	private NumericWheelAdapter(Context context) {
		super(context, (byte) 0);
		minValue = DEFAULT_MIN_VALUE;
		maxValue = defaultMaxValue;
		format = null;
	}

	private NumericWheelAdapter(Context context, byte unused) {
		this(context, '\0');
	}

	private NumericWheelAdapter(Context context, char unused) {
		this(context);
	}

	@Override
	public final int getItemsCount() {
		// The range is inclusive, so 0..9 gives 10 items.
		return maxValue - minValue + 1;
	}
	
	@Override
	public final CharSequence getItemText(int index) {
		CharSequence charSequence = null;
		if (index >= 0 && index < getItemsCount()) {
			// Index 0 maps to minValue. For example, with a minimum of 0, index 4 shows "4".
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return charSequence;
	}
}
