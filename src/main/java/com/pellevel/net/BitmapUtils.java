/*
 * Scales bitmaps to cover a target box and keeps the centered part. Each method chooses the axis
 * factor that makes the bitmap cover the box, the height factor when the source is relatively
 * wider than the box and the width factor otherwise, skips resampling when that factor lies in 0.9
 * to 1.0, then cuts a width by height window centered on the excess. cropWithFlags adds a branch
 * that draws sources smaller than the box centered onto a blank canvas, and flag bits that control
 * scaling and recycling.
 */
package com.pellevel.net;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public final class BitmapUtils {

	private static final int MODE_NONE = 0;
	private static final int MODE_ALIGN = 1;

	private static int defaultAlign = 2;

	private static int maxWidth = 320;
	
	private static int dpi = 96;

	/**
	 * 将参数 bitmap 按比例缩放，并居中裁剪为指定的宽高
	 */
	@SuppressWarnings("unused")
	public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
		if (bitmap == null)
			return null;

		int w;
		int h;
		float scale;

		if (bitmap.getWidth() < bitmap.getHeight())
			scale = (float) width / (float) bitmap.getWidth();
		else
			scale = (float) height / (float) bitmap.getHeight();

		Matrix matrix = new Matrix();
		Bitmap scaledBitmap = bitmap;
		matrix.setScale(scale, scale);

		w = bitmap.getWidth();
		h = bitmap.getHeight();
		float widthRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
		float scaleRatio = ((float) width) / height;

		// Example: a 400x200 source (ratio 2.0) into a 100x100 box (ratio 1.0) takes this branch,
		// scale 100/200 = 0.5 gives 200x100, then dw = 100 and dh = 0 crop x 50 to 150.
		if (widthRatio > scaleRatio) {
			scale = (float) height / (float) bitmap.getHeight();
			// A factor from 0.9 to 1.0 skips resampling and crops the source directly; for example
			// 110x110 into 100x100 gives 0.909, so the crop starts at 5,5.
			if (scale < 0.9F || scale > 1.0F)
				matrix.setScale(scale, scale);
			else
				matrix = null;
			if (matrix != null) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		} else {
			scale = (float) width / (float) bitmap.getWidth();
			if (scale < 0.9F || scale > 1.0F)
				matrix.setScale(scale, scale);
			else
				matrix = null;
			if (matrix != null) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		}

		if (bitmap != null) {
			int dw = Math.max(0, bitmap.getWidth() - width);
			int dh = Math.max(0, bitmap.getHeight() - height);
			// createBitmap can return its source unchanged when the region is the whole bitmap,
			// and that result must not be recycled.
			Bitmap ret = Bitmap.createBitmap(bitmap, dw / 2, dh / 2, width, height);
			if (ret == bitmap) {
				return bitmap;
			} else {
				// scaledBitmap still refers to the caller's input, so only the intermediate scaled
				// copy is recycled.
				if (bitmap != scaledBitmap) {
					bitmap.recycle();
				}
				return ret;
			}
		} else {
			return null;
		}
	}

	/**
	 * 将图片对象按比例缩放，并使用设定的画板对其进行修剪
	 *
	 * @param matrix        用于缩放的矩阵
	 * @param bitmap        被缩放和修剪的图片对象
	 * @param width         指定的画板宽度
	 * @param height        指定的画板高度
	 * @param align         标志位：1 表示原图小于画板时仍进行缩放，2 表示处理后回收原图
	 * @return              处理后的图片对象
	 */
	private static Bitmap cropWithFlags(Matrix matrix, Bitmap bitmap, int width, int height, int align) {
		// Bit 1 forces the scale-and-crop path even for small sources; bit 2 lets the method
		// recycle the caller's bitmap.
		boolean viewDistinction = (align & 1) != 0;
		boolean scaleToFlags = (align & 2) != 0;
		int dw = bitmap.getWidth() - width;
		int dh = bitmap.getHeight() - height;

		// 原图的宽或高小于设定的画板，且 viewDistinction 为 false 时，居中绘制到画板上
		if (viewDistinction == false && (dw < 0 || dh < 0)) {        
			Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(ret);
			// At least one of dw, dh is negative here; that axis starts at 0. Example: 80x200 into
			// 100x100 gives source rect 0,50 to 80,150 and destination 10,0 to 90,100, centering
			// horizontally and cropping vertically.
			int left = Math.max(0, dw / 2);
			int top = Math.max(0, dh / 2);
			Rect rect = new Rect(left, top, Math.min(width, bitmap.getWidth()) + left, Math.min(height, bitmap.getHeight()) + top);
			int orgLeft = (width - rect.width()) / 2;
			int orgTop = (height - rect.height()) / 2;
			canvas.drawBitmap(bitmap, rect, new Rect(orgLeft, orgTop, width - orgLeft, height - orgTop), null);

			// Without bit 2 the caller keeps ownership of the input, which stays usable.
			if (scaleToFlags == true) {
				bitmap.recycle();
			}
			return ret;
		} else {
			float widthRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
			float scaleRatio = ((float) width) / height;

			if (widthRatio > scaleRatio) {
				float scale = (float) height / (float) bitmap.getHeight();
				if (scale < 0.9F || scale > 1.0F) {
					// The caller's matrix is overwritten in place, so it must be non-null whenever
					// scaling is needed.
					matrix.setScale(scale, scale);
				} else {
					matrix = null;
				}
			} else {
				float scale = (float) width / (float) bitmap.getWidth();
				if (scale < 0.9F || scale > 1.0F) {
					matrix.setScale(scale, scale);
				} else {
					matrix = null;
				}
			}
			Bitmap oribitmap = bitmap;
			if (matrix != null) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}

			if (bitmap != null) {
				int dws = Math.max(0, bitmap.getWidth() - width);
				int dhs = Math.max(0, bitmap.getHeight() - height);
				Bitmap ret = Bitmap.createBitmap(bitmap, dws / 2, dhs / 2, width, height);
				if (ret == bitmap) {
					return bitmap;
				} else {
					// Recycles the bitmap the crop came from: the scaled copy when scaling
					// happened, otherwise the caller's input only when bit 2 is set.
					if (scaleToFlags == true || bitmap != oribitmap) {
						bitmap.recycle();
					}
					return ret;
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * 将参数 bitmap 按比例缩放，并居中裁剪为指定的宽高
	 */
	private static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height) {
		// Same covering and cropping rule as scaleToFit, and likewise never recycles the caller's
		// bitmap.
		if (bitmap == null) {
			return null;
		}

		float scale;
		int w;
		int h;

		if (bitmap.getWidth() < bitmap.getHeight()) {
			scale = (float) width / (float) bitmap.getWidth();
		} else {
			scale = (float) height / (float) bitmap.getHeight();
		}

		Matrix matrix = new Matrix();
		Bitmap scaledBitmap = bitmap;
		matrix.setScale(scale, scale);

		w = bitmap.getWidth();
		h = bitmap.getHeight();
		float widthRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
		float scaleRatio = ((float) width) / height;

		if (widthRatio > scaleRatio) {
			scale = (float) height / (float) bitmap.getHeight();
			if (scale < 0.9F || scale > 1.0F) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		} else {
			scale = (float) width / (float) bitmap.getWidth();
			if (scale < 0.9F || scale > 1.0F) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		}
		Bitmap oribitmap = bitmap;
		if (matrix != null) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		if (bitmap != null) {
			int dw = Math.max(0, bitmap.getWidth() - width);
			int dh = Math.max(0, bitmap.getHeight() - height);
			Bitmap ret = Bitmap.createBitmap(bitmap, dw / 2, dh / 2, width, height);
			if (ret == bitmap) {
				return bitmap;
			} else {
				if (bitmap != scaledBitmap) {
					bitmap.recycle();
				}
				return ret;
			}
		} else {
			return null;
		}
	}

}
