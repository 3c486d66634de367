/*
 * Wheel adapter over a fixed array: the item count is the array length, and each item's text is
 * the element itself if it is a CharSequence, otherwise its toString().
 */
package com.pellevel.fgView;

import android.content.Context;

/**
 * The simple Array wheel items
 */
public final class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

	private T items[];

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context, (byte) 0);
		this.items = items;
	}

	private T getItem(int index) {
		return items[index];
	}

	@Override
	public final int getItemsCount() {
		return items.length;
	}

	@Override
	public final CharSequence getItemText(int index) {
		CharSequence charSequence = null;
		// An index outside 0..length-1 returns null. For example, with 3 items, index 3 or -1
		// gives null.
		if (index >= 0 && index < items.length) {
			T item = getItem(index);
			return (item instanceof CharSequence)
					? (CharSequence) item
					: item.toString();
		}
		return charSequence;
	}
}
