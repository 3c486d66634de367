/*
 * Worker that empties AsyncImageLoader's shared pendingTasks stack, one request at a time. Each
 * bitmap comes from the shared cache, or is downloaded and then cached, and is applied by posting
 * a BitmapSetter to the view's Activity UI thread. The run sits between onLoadingStarted and
 * onLoadingFinished, and it stops early once flushRequested is set.
 */
package com.pellevel.net;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoaderThread extends Thread {
	private AsyncImageLoader loader;

	ImageLoaderThread(final AsyncImageLoader owner) {
		loader = owner;
	}

	@Override
	public final void run() {

		AsyncImageLoader.onLoadingStarted();

		while (AsyncImageLoader.pendingTasks.size() > 0 && !AsyncImageLoader.flushRequested) {
			ImageRequest request;
			String id;
			Bitmap bitmap;
			synchronized (AsyncImageLoader.pendingTasks) {
				request = AsyncImageLoader.pendingTasks.pop();
			}
			id = request.url;
			try {
				bitmap = (Bitmap) AsyncImageLoader.cache.get(id);
				if (bitmap == null) {
					bitmap = AsyncImageLoader.downloadBitmap(id);
					if (bitmap != null)
						AsyncImageLoader.cache.put(id, bitmap);

				}
				if (bitmap != null) {
					if(!((String)request.view.getTag()).startsWith("movie")){
						request.extras.put("asycimage", bitmap);
					}
							
				}
				// Applies the bitmap only while the view's tag still names this url, either as the
				// plain url or as "movie" plus the url (substring(5) strips that prefix). A view
				// reused for a later request carries the newer tag, so the older bitmap is
				// dropped.
				if (bitmap != null && ((!((String)request.view.getTag()).startsWith("movie") && ((String)request.view.getTag()).equals(id))
						|| (((String)request.view.getTag()).substring("movie".length()).equals(id)))) {
					BitmapSetter requestor = new BitmapSetter(loader, bitmap,
							request.view);
					// The view's context must be an Activity; otherwise the cast throws, the catch
					// prints the error and the loop moves on to the next request.
					Activity activity = (Activity) request.view.getContext();
					activity.runOnUiThread(requestor);
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}

		AsyncImageLoader.onLoadingFinished();
	}
}
