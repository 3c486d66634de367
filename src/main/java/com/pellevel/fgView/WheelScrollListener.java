package com.pellevel.fgView;

/**
 * Implementers say whether a title is requested off and inflate their content for a given font
 * factor.
 */
public interface WheelScrollListener {
	public boolean requestNoTitle();
	public void inflateContent(int fontFactor);
}
