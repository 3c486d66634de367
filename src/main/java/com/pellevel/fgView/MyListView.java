/*
 * A ListView that requests more rows as the user reaches the end. setAdapter registers the view as
 * its own scroll listener and adds a hidden footer with a spinner and loading text. onScroll
 * records whether the last row is in view and the listener reports more pages, and when scrolling
 * then goes idle while the footer is hidden, currentPage is raised and handed to loadPage. Callers
 * show the footer with setLoadingVisible during a load, which holds back further requests until
 * they hide it, and call resetPage when starting over.
 */
package com.pellevel.fgView;

import android.content.Context;
import android.graphics.Color;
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

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private static String TAG = "ListPageView";
	private boolean canLoadMore = false;
	private LinearLayout footerLayout;
	/**
	 * Incremented before each loadPage call, so the first extra request asks for page 2;
	 * resetPage returns it to 1.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private String loadingText = "加载中,请稍后....";
	private int textColor = Color.WHITE;
	private Drawable indeterminateDrawable;
	private LoadMoreListener loadListener;

	private MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int getPageSize() {
		return pageSize;
	}

	private void setIndeterminateDrawable(Drawable indeterminateDrawable) {
		this.indeterminateDrawable = indeterminateDrawable;
	}

	private void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}

	private int getCurrentPage() {
		return currentPage;
	}

	private void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public final void resetPage() {
		this.currentPage = 1;
	}

	private void setIndeterminateDrawableRes(int indeterminateDrawableRes) {
		this.indeterminateDrawable = getResources().getDrawable(indeterminateDrawableRes);
	}

	private void initFooterView() {
		if (getFooterViewsCount() == 0) {
			footerLayout = new LinearLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			footerLayout.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar mProgressBar = new ProgressBar(getContext());
			if (indeterminateDrawable != null) {
				mProgressBar.setIndeterminateDrawable(indeterminateDrawable);
			}
			footerLayout.addView(mProgressBar);
			TextView mTextView = new TextView(getContext());
			mTextView.setTextColor(Color.WHITE);
			mTextView.setText(loadingText);
			mTextView.setTextColor(textColor);
			footerLayout.addView(mTextView);
			footerLayout.setVisibility(View.GONE);
			addFooterView(footerLayout);
		}
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setLoadListener(LoadMoreListener listener) {
		this.loadListener = listener;
	}

	public final void setLoadingVisible(Boolean isShow) {
		if (footerLayout != null) {
			// isShow is a boxed Boolean, so passing null throws when it is unboxed here.
			int visiblity = isShow ? View.VISIBLE : View.GONE;
			if (isShow) {
				// Scrolls to the end so the footer comes into view; getAdapter is non-null here
				// because footerLayout is only created inside setAdapter.
				setSelection(getAdapter().getCount());
			}
			footerLayout.setVisibility(visiblity);
			// The children are toggled too, so the spinner and the text follow the footer's
			// visibility.
			for (int i = 0; i < footerLayout.getChildCount(); i++) {
				footerLayout.getChildAt(i).setVisibility(visiblity);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reset on every scroll event, so a load is only possible while the last row is visible
		// and hasMorePages returned true.
		canLoadMore = false;
		// totalItemCount includes the footer row, so this holds once the footer's slot reaches the
		// bottom, for example first 5 plus 6 visible equals 11 items in all.
		if (loadListener != null && firstVisibleItem + visibleItemCount == totalItemCount) {
			canLoadMore = loadListener.hasMorePages();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (canLoadMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// While the footer is shown a load is taken to be in progress, so going idle again
			// does not request the same page twice.
			if (footerLayout != null && !footerLayout.isShown()) {
				if (loadListener != null) {
					currentPage++;
					loadListener.loadPage(currentPage);
					Log.v(TAG, String.valueOf(currentPage));
				}
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		setOnScrollListener(this);
		// The footer is built only when the list has no footers, so a second setAdapter call
		// reuses the first one; if another footer was added earlier, footerLayout stays null and
		// setLoadingVisible does nothing.
		if (getFooterViewsCount() == 0) {
			footerLayout = new LinearLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			footerLayout.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar mProgressBar = new ProgressBar(getContext());
			if (indeterminateDrawable != null) {
				mProgressBar.setIndeterminateDrawable(indeterminateDrawable);
			}
			footerLayout.addView(mProgressBar);
			TextView mTextView = new TextView(getContext());
			mTextView.setTextColor(Color.WHITE);
			mTextView.setText(loadingText);
			mTextView.setTextColor(textColor);
			footerLayout.addView(mTextView);
			footerLayout.setVisibility(View.GONE);
			addFooterView(footerLayout);
		}
		// The footer is added before super.setAdapter, which older Android versions require for
		// addFooterView to take effect.
		super.setAdapter(adapter);
	}

}
