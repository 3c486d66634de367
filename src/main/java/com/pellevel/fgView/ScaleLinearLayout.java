/*
 * A LinearLayout whose setVisibility plays an optional animation. Showing makes the view visible
 * first and then runs the show animation, while hiding runs the hide animation and sets GONE only
 * when it ends, through this layout acting as its own animation listener. An id of -1 means no
 * animation, so the call passes straight through.
 */
package com.pellevel.fgView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class ScaleLinearLayout extends LinearLayout implements Animation.AnimationListener {

	private int showAnimationId = -1;
	private int hideAnimationId = -1;

	@SuppressWarnings("unused")
	private ScaleLinearLayout(Context context) {
		super(context);
	}

	public ScaleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unused")
	private ScaleLinearLayout(Context context, AttributeSet attrs, int showAnimationId,
			int hideAnimationId) {
		super(context, attrs);
		this.showAnimationId = showAnimationId;
		this.hideAnimationId = hideAnimationId;
	}

	public final void setAnimations(int showAnimationId, int hideAnimationId) {
		this.showAnimationId = showAnimationId;
		this.hideAnimationId = hideAnimationId;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// super is called here so the override does not start the hide animation again; until this
		// runs the view stays visible.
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
		if (visibility == View.VISIBLE && showAnimationId != -1) {
			super.setVisibility(visibility);
			this.startAnimation(AnimationUtils.loadAnimation(this.getContext(),
					showAnimationId));
		} else if (View.GONE == visibility && hideAnimationId != -1) {
			// hiding is completed in onAnimationEnd
			Animation anim = AnimationUtils
					.loadAnimation(this.getContext(), hideAnimationId);
			anim.setAnimationListener(this);
			this.startAnimation(anim);
		} else {
			// INVISIBLE, and any value whose animation id is -1, is applied at once.
			super.setVisibility(visibility);
		}
	}
}
