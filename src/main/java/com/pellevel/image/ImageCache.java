package com.pellevel.image;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pellevel.net.AsyncImageLoader;

/**
 * The list screens' view of the app's image cache: a cached bitmap, or null to load it.
 */
public final class ImageCache {

	public ImageCache(Activity activity) {
	}

	public Bitmap getBitmap(String url) {
		return (Bitmap) AsyncImageLoader.cache.get(url);
	}

	/**
	 * Downloads into the cache, off the UI thread, the images it does not hold yet.
	 */
	public void preload(String[] urls) {
		new PreloadThread(urls).start();
	}
}
