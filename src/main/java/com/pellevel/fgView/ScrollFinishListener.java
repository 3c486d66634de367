package com.pellevel.fgView;

/**
 * The scroll finish listener
 */
public interface ScrollFinishListener {
	/**
	 * when scroll finished, this method will be called.
	 */
	void onFinished();
}
