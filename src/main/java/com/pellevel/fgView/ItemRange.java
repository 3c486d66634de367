package com.pellevel.fgView;

/**
 * The item range is for wheel layout.
 */
public final class ItemRange {
	private int firstItem;
	private int itemCount;

	/**
	 * The default constructor
	 */
	public ItemRange() {
		this(0, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param first
	 *            the first item number
	 * @param count
	 *            the items count
	 */
	public ItemRange(int first, int count) {
		firstItem = first;
		itemCount = count;
	}

	public int getFirstItem() {
		return firstItem;
	}

	/**
	 * Tests if specified the index is valid
	 * 
	 * @param index
	 *            the item index
	 * @return true if the index is valid
	 */
	public boolean contains(int index) {
		// Inclusive at both ends. With count 0 the last item is first - 1, so no index is
		// contained.
		return index >= firstItem && index <= getLastItem();
	}

	/**
	 * The last item number in the range
	 * 
	 * @return the last item number
	 */
	public int getLastItem() {
		// Example: first 3, count 4 gives last item 6.
		return firstItem + itemCount - 1;
	}

	/**
	 * Gets the item count
	 * 
	 * @return the item count
	 */
	public int getItemCount() {
		return itemCount;
	}
}
