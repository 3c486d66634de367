package com.pellevel.fgView;

/**
 * Read-only access to a wheel's item count, label and current index.
 */
public interface WheelItems {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemCount();

	/**
	 * Gets label
	 * 
	 * @return the label
	 */
	public String getLabel();
    public int getCurrentIndex();
}
