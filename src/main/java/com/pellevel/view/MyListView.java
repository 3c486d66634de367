/*
 * Adds paging to a ListView: setAdapter attaches a hidden footer holding a spinner and loading
 * text, and registers the list as its own scroll listener. onScroll sets loading when the last row
 * is visible and the LoadMoreListener reports more pages. onScrollStateChanged then advances
 * pageIndex once scrolling stops while that flag is set and the footer is not on screen. The
 * footer copies the drawable, text and color when it is built, so later changes to them do not
 * reach an existing footer.
 */
package com.pellevel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellevel.fgView.LoadMoreListener;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private MyListView(Context context) {
		super(context);
	}

	private Drawable indeterminateDrawable;
	private String loadingText = "加载中,请稍后....";
	private int loadingTextColor = 0xff000000;

	/**
	 * Recomputed on every scroll callback, so it is true only while the bottom is reached.
	 */
	private Boolean loading = false;
	/**
	 * Starts at 1 and resetPageIndex returns it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	private int getPageSize() {
		return pageSize;
	}

	private void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private void setIndeterminateDrawable(Drawable drawable) {
		indeterminateDrawable = drawable;
	}

	private void loadIndeterminateDrawable(int rid) {
		indeterminateDrawable = getResources().getDrawable(rid);
	}

	private void setLoadingText(String text) {
		loadingText = text;
	}

	private void setLoadingTextColor(int color) {
		loadingTextColor = color;
	}

	private LoadMoreListener loadMoreListener;

	private void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	private LinearLayout footerLayout;

	/**
	 * Does nothing before a footer exists. Showing it also selects position
	 * getAdapter().getCount(), moving the list to its end, and every child gets the same
	 * visibility.
	 */
	private void setFooterVisible(Boolean b) {
		if (footerLayout != null) {
			int visibility = View.VISIBLE;
			if (!b) {
				visibility = View.GONE;
			} else {
				setSelection(getAdapter().getCount());
			}
			footerLayout.setVisibility(visibility);
			for (int i = 0; i < footerLayout.getChildCount(); i++) {
				footerLayout.getChildAt(i).setVisibility(visibility);
			}
		}
	}

	private void resetPageIndex() {
		pageIndex = 1;
	}

	private int getPageIndex() {
		return pageIndex;
	}

	private void initFooter() {
		// The footer-count check keeps a second footer from being added.
		if (getFooterViewsCount() == 0) {
			footerLayout = new LinearLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			footerLayout.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar footerProgress = new ProgressBar(getContext());
			if (indeterminateDrawable != null) {
				footerProgress.setIndeterminateDrawable(indeterminateDrawable);
			}
			footerLayout.addView(footerProgress);
			TextView textView = new TextView(getContext());
			textView.setText(loadingText);
			textView.setTextColor(loadingTextColor);
			footerLayout.addView(textView);
			footerLayout.setVisibility(View.GONE);
			addFooterView(footerLayout);
		}
	}

	private static String TAG = "ListPageView";

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Replaces any scroll listener set earlier, because paging depends on these callbacks.
		setOnScrollListener(this);
		if (getFooterViewsCount() == 0) {
			footerLayout = new LinearLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			footerLayout.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar footerProgress = new ProgressBar(getContext());
			if (indeterminateDrawable != null) {
				footerProgress.setIndeterminateDrawable(indeterminateDrawable);
			}
			footerLayout.addView(footerProgress);
			TextView textView = new TextView(getContext());
			textView.setText(loadingText);
			textView.setTextColor(loadingTextColor);
			footerLayout.addView(textView);
			footerLayout.setVisibility(View.GONE);
			addFooterView(footerLayout);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		loading = false;
		if (loadMoreListener != null) {
			// Bottom check: first 15 plus 6 visible equals a total of 21.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				loading = loadMoreListener.hasMorePages();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loading&& (scrollState == SCROLL_STATE_IDLE)) {
			// A GONE footer is not shown, so pageIndex advances while the footer is hidden.
			if (footerLayout != null && !footerLayout.isShown()) {
				if (loadMoreListener != null) {
					pageIndex++;
					Log.v(TAG, String.valueOf(pageIndex));
				}
			}
		}
	}

}
