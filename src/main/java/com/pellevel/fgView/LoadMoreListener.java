package com.pellevel.fgView;

/**
 * A paged list's source: says whether another page follows and loads the given page.
 */
public interface LoadMoreListener {
	public boolean hasMorePages();
	public void loadPage(int page);
}
