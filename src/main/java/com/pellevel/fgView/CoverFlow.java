/*
 * Extends Gallery to draw a cover-flow strip. Every constructor turns on static transformations,
 * so for each child the gallery calls getChildStaticTransformation, which converts the child's
 * distance from centerX into a Y rotation and a depth applied through one shared Camera. centerX
 * stays 0 until onSizeChanged first runs, and single taps near the center open the selected item.
 */
package com.pellevel.fgView;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow extends Gallery {

	/**
	 * Graphics Camera used for transforming the matrix of ImageViews
	 */
	private Camera mCamera = new Camera();

	/**
	 * Angle in degrees given to a child one full child width from the center; rotations at or
	 * above it also skip the extra depth step.
	 */
	private int maxRotation = 65;
	private int centerX;

	private int depthOffset = -80;

	private CoverFlow(Context context) {
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	private int getMaxRotation() {
		return this.maxRotation;
	}

	private static int getViewCenter(View view) {
		return view.getLeft() + (view.getWidth() / 2);
	}

	private void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	/**
	 * Children must be ImageViews whose layout params give explicit pixel width and height, since
	 * those sizes set the pivot of the rotation.
	 */
	private void applyTransformation(ImageView child, Transformation t, int rotationAngle) {
		this.mCamera.save();
		Matrix matrix = t.getMatrix();
		int height = child.getLayoutParams().height;
		int width = child.getLayoutParams().width;
		int rotation = Math.abs(rotationAngle);
		this.mCamera.translate(0.0F, 0.0F, 100.0F);
		if (rotation < this.maxRotation) {
			// Example with the defaults: at 0 degrees zoom is -80, so total depth is 100 - 80 =
			// 20; at 32 degrees it is -80 + 48 = -32, total 68; from 65 degrees up this step is
			// skipped and depth stays 100, so the centered child sits nearest the camera.
			float zoomAmount = (float) (this.depthOffset + rotation * 1.5D);
			this.mCamera.translate(0.0F, 0.0F, zoomAmount);
		}

		this.mCamera.rotateY((float) rotationAngle);
		this.mCamera.getMatrix(matrix);
		// Moving the origin to the child's middle before the rotation and back after it makes the
		// child turn about its center instead of its left edge.
		matrix.preTranslate(-(width / 2), -(height / 2));
		matrix.postTranslate(width / 2, height / 2);
		// Undoes this child's translate and rotate so the shared Camera starts clean for the next
		// child.
		this.mCamera.restore();
	}

	private int getDepthOffset() {
		return this.depthOffset;
	}

	private void setDepthOffset(int depthOffset) {
		this.depthOffset = depthOffset;
	}

	private int computeCenterX() {
		return (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2 + this.getPaddingLeft();
	}

	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == this.centerX)
			this.applyTransformation((ImageView) child, t, 0);
		else {
			// Example: centerX 500, child center 400 and width 200 give 100 / 200 * 65 = 32.5, cut
			// to 32; children left of center get positive angles and those right of it negative
			// ones.
			int rotationAngle = (int) ((float) (this.centerX - childCenter) / (float) childWidth * (float) this.maxRotation);
			this.applyTransformation((ImageView) child, t, rotationAngle);
		}

		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		boolean handled;
		// Taps within half the selected view's width of the center open the selected item; other
		// taps, and all while no item is selected, go to Gallery.
		if (this.getSelectedView() != null && Math.abs(event.getX() - this.computeCenterX()) <= (float) (this.getSelectedView().getWidth() / 2)) {
			this.performItemClick(this.getSelectedView(), this.getSelectedItemPosition(), this.getSelectedItemId());
			handled = true;
		} else {
			handled = super.onSingleTapUp(event);
		}

		return handled;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.centerX = this.computeCenterX();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public boolean performItemClick(View view, int position, long id) {
		if (view == this.getSelectedView()) {
			// Requires an item click listener to be set, since it is called without a null check;
			// true is returned whether or not it was called.
			this.getOnItemClickListener().onItemClick(this, view, position, id);
		}

		return true;
	}
}
