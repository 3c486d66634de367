/*
 * Loads images into ImageViews from a shared RingCache or, on a miss, through a background
 * ImageLoaderThread. loadImage first drops queued requests for the same view. It then shows a
 * preset bitmap from the request's "asycimage" extra or a cached bitmap; otherwise it pushes the
 * request on the static pendingTasks stack and starts a worker unless one is marked running.
 * pendingTasks is guarded by synchronizing on itself, and workerRunning is cleared through
 * onLoadingFinished. showBitmap draws the picture, adding a faded mirror image for views whose
 * String tag starts with "movie".
 */
package com.pellevel.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Stack;

public final class AsyncImageLoader {
	/**
	 * Views whose tag starts with this prefix get the reflection effect in showBitmap.
	 */
	private static String tagPrefix = "movie";
	private static int maxTasks = 13;
	private static int maxRetries = 3;
	private static int cacheLimit = 20;
	private static int threadCount = 10;
	private static int timeoutMillis = 2000;

	public static RingCache cache = new RingCache();
	static Stack<ImageRequest> pendingTasks = new Stack<ImageRequest>();
	static boolean flushRequested = false;
	/**
	 * Set before a thread is started, so a second request made meanwhile only joins the queue and
	 * starts no other worker.
	 */
	static boolean workerRunning = false;

	/**
	 * Returns null when the URL is malformed, reading fails or the data cannot be decoded. With a
	 * known content length the body is read into an array of exactly that size in 2048-byte
	 * chunks; otherwise the stream is decoded directly.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			Log.i("HTTP", url);
			URL mURL = new URL(url);
			URLConnection connection = mURL.openConnection();
			int length = connection.getContentLength();
			is = connection.getInputStream();
			if (length != -1) {
				byte[] imgData = new byte[length];
				byte[] temp = new byte[2048];
				int readLen = 0;
				int destPos = 0;
				while ((readLen = is.read(temp)) > 0) {
					System.arraycopy(temp, 0, imgData, destPos, readLen);
					destPos += readLen;
				}
				bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			} else {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			System.out.println(e.toString());
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				System.out.println(e.toString());
			}
		}
		return bitmap;
	}

	/**
	 * Draws the image with a mirror of its lower half below it: for a 100x80 image the canvas is
	 * 100x120, a 4-pixel strip is drawn at rows 80 to 84, and the flipped 40-row half starts at
	 * row 84.
	 */
	private static void applyReflection(Bitmap originalImage, ImageView ivAd) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Bitmap createBitmap = null;
		Bitmap reflectionImage = null;
		Matrix matrix = new Matrix();
		matrix.preScale(1.0f, -1.0f);
		reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
		createBitmap = Bitmap.createBitmap(width, (height + height / 2), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(createBitmap);
		canvas.drawBitmap(originalImage, 0, 0, null);
		Paint defaultPaint = new Paint();
		canvas.drawRect(0, height, width, height + 4, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + 4, null);
		Paint paint = new Paint();
		// With DST_IN the gradient acts as an alpha mask, fading the reflection from alpha 0x70 at
		// the image's bottom edge to fully transparent.
		LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0, createBitmap.getHeight() + 4, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, createBitmap.getHeight() + 4, paint);
		ivAd.setImageBitmap(createBitmap);
		ivAd.setScaleType(ImageView.ScaleType.MATRIX);
		// Only the temporary flipped copy is recycled; the combined bitmap now belongs to the
		// view.
		if (!reflectionImage.isRecycled())
			reflectionImage.recycle();
		System.gc();
	}

	/**
	 * The index only advances when nothing is removed, since remove shifts the following entries
	 * down.
	 */
	private static void removePendingTasks(ImageView view) {
		synchronized (pendingTasks) {
			for (int i = 0; i < pendingTasks.size();) {
				if (pendingTasks.get(i).view == view) {
					pendingTasks.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * Uses the same composition as applyReflection when the view's tag, which must be a String,
	 * starts with tagPrefix; other views get the bitmap unchanged.
	 */
	static void showBitmap(ImageView view, Bitmap avatar) {
		if (avatar != null) {
			if (((String) view.getTag()).startsWith(tagPrefix)) {
				int width = avatar.getWidth();
				int height = avatar.getHeight();
				Bitmap createBitmap = null;
				Bitmap reflectionImage = null;
				Matrix matrix = new Matrix();
				matrix.preScale(1.0f, -1.0f);
				reflectionImage = Bitmap.createBitmap(avatar, 0, height / 2, width, height / 2, matrix, false);
				createBitmap = Bitmap.createBitmap(width, (height + height / 2), Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(createBitmap);
				canvas.drawBitmap(avatar, 0, 0, null);
				Paint defaultPaint = new Paint();
				canvas.drawRect(0, height, width, height + 4, defaultPaint);
				canvas.drawBitmap(reflectionImage, 0, height + 4, null);
				Paint paint = new Paint();
				LinearGradient shader = new LinearGradient(0, avatar.getHeight(), 0, createBitmap.getHeight() + 4, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawRect(0, height, width, createBitmap.getHeight() + 4, paint);
				view.setImageBitmap(createBitmap);
				view.setScaleType(ImageView.ScaleType.MATRIX);
				if (!reflectionImage.isRecycled())
					reflectionImage.recycle();
				System.gc();
			} else {
				view.setImageBitmap(avatar);
			}
		} else {
			if (((String) view.getTag()).startsWith(tagPrefix)) {
			}
		}
	}

	/**
	 * Turning flushing on also drops every queued request.
	 */
	private static void setFlushing(boolean flushing) {
		flushRequested = flushing;
		if (flushing) {
			synchronized (pendingTasks) {
				pendingTasks.clear();
			}
		}
	}

	static void onLoadingStarted() {
		workerRunning = true;
	}

	static void onLoadingFinished() {
		workerRunning = false;
	}

	public final void loadImage(ImageRequest request) {
		ImageView view = request.view;
		synchronized (pendingTasks) {
			// Drops older requests for the same view so that only the latest one for it is queued.
			for (int i = 0; i < pendingTasks.size();) {
				if (pendingTasks.get(i).view == view) {
					pendingTasks.remove(i);
				} else {
					i++;
				}
			}
		}
		// A bitmap already placed in the extras under "asycimage" is shown as it is, skipping both
		// the cache and the reflection.
		Object localObject = request.extras.get("asycimage");
		if (localObject != null) {
			request.view.setImageBitmap((Bitmap) localObject);
		} else {
			Bitmap bitmap = (Bitmap) cache.get(request.url);
			if (bitmap != null) {
				showBitmap(request.view, bitmap);
			} else {
				synchronized (pendingTasks) {
					pendingTasks.push(request);
				}
				if (!workerRunning) {
					workerRunning = true;
					ImageLoaderThread thread = new ImageLoaderThread(this);
					// Priority 4 is one step below Thread.NORM_PRIORITY (5).
					thread.setPriority(4);
					thread.start();
				}
			}
		}
	}
}
