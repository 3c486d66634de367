/*
 * A HorizontalScrollView that copies each change of its scroll offsets onto one other view set
 * with setSyncTarget; the copy goes one way only, and with no target the view scrolls normally.
 */
package com.pellevel.fgView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View syncTarget;

	private SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSyncTarget(View target) {
		this.syncTarget = target;
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.syncTarget != null) {
			// Both offsets are applied as absolute positions, so the target ends at the same x and
			// y as this view.
			this.syncTarget.scrollTo(l, t);
		}

	}

}
