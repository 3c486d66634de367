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

	public Bitmap get(String url) {
		return (Bitmap) AsyncImageLoader.loader.get(url);
	}

	public void put(String url, byte[] bytes) {
		synchronized (AsyncImageLoader.loader) {
			AsyncImageLoader.loader.put(url, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
	}
}
