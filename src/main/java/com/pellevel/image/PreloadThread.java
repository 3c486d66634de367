/*
 * Downloads, on its own thread, the bitmap for each url that the shared AsyncImageLoader cache
 * lacks, and stores it there; null urls and failed downloads are skipped.
 */
package com.pellevel.image;

import android.graphics.Bitmap;

import com.pellevel.net.AsyncImageLoader;

final class PreloadThread extends Thread {
	private final String[] urls;

	PreloadThread(String[] urls) {
		this.urls = urls;
	}

	@Override
	public final void run() {
		for (String url : urls) {
			if (url != null && AsyncImageLoader.cache.get(url) == null) {
				Bitmap bitmap = AsyncImageLoader.downloadBitmap(url);
				if (bitmap != null) {
					// Only the put holds the cache's lock.
					synchronized (AsyncImageLoader.cache) {
						AsyncImageLoader.cache.put(url, bitmap);
					}
				}
			}
		}
	}
}
