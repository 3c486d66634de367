package com.pellevel.fgView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class ScaleLinearLayout extends LinearLayout implements Animation.AnimationListener {

	/**
	 * -1 means no animation, so that direction changes visibility immediately.
	 */
	private int id1 = -1;
	private int id2 = -1;

	@SuppressWarnings("unused")
	private ScaleLinearLayout(Context context) {
		super(context);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unused")
	private ScaleLinearLayout(Context context, AttributeSet attrs, int id1,
			int id2) {
		super(context, attrs);
		this.id1 = id1;
		this.id2 = id2;
	}

	public final void setAnimations(int id1, int id2) {
		this.id1 = id1;
		this.id2 = id2;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Calls super to bypass the override, which would otherwise start the exit animation
		// again.
		super.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE && id1 != -1) {
			super.setVisibility(visibility);
			// The view is made visible first so the entry animation can be seen.
			this.startAnimation(AnimationUtils.loadAnimation(this.getContext(),
					id1));
		} else if (View.GONE == visibility && id2 != -1) {
			// hiding is completed in onAnimationEnd
			Animation anim = AnimationUtils
					.loadAnimation(this.getContext(), id2);
			// Only the exit animation gets this listener, so onAnimationEnd fires only after
			// hiding.
			anim.setAnimationListener(this);
			this.startAnimation(anim);
		} else {
			super.setVisibility(visibility);
		}
	}
}
