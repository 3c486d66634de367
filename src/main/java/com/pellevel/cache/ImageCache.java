package com.pellevel.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pellevel.net.AsyncImageLoader;

/**
 * The downloaded images, kept decoded in the app's image cache by URL.
 */
public final class ImageCache {

	public ImageCache(Activity activity) {
	}

	// a copy: the caller may recycle it, the lists still draw the cached one
	public Bitmap get(String url) {
		Bitmap bitmap = (Bitmap) AsyncImageLoader.cache.get(url);
		return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
	}

	public void put(String url, byte[] bytes) {
		synchronized (AsyncImageLoader.cache) {
			AsyncImageLoader.cache.put(url, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
	}
}
