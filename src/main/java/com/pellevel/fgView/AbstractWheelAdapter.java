package com.pellevel.fgView;

import android.content.Context;

/**
 * Items of a WheelView: a count and the text of each item.
 */
public abstract class AbstractWheelAdapter {

	// Both arguments are unused; subclasses pass (context, (byte) 0).
	protected AbstractWheelAdapter(Context context, byte unused) {
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}
