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
			Bitmap bts;
			synchronized (AsyncImageLoader.pendingTasks) {
				request = AsyncImageLoader.pendingTasks.pop();
			}
			id = request.url;
			try {
				bts = (Bitmap) AsyncImageLoader.loader.get(id);
				if (bts == null) {
					bts = AsyncImageLoader.downloadBitmap(id);
					if (bts != null)
						AsyncImageLoader.loader.put(id, bts);

				}
				if (bts != null) {
					if(!((String)request.view.getTag()).startsWith("movie")){
						request.extras.put("asycimage", bts);
					}
							
				}
				if (bts != null && ((!((String)request.view.getTag()).startsWith("movie") && ((String)request.view.getTag()).equals(id))
						|| (((String)request.view.getTag()).substring("movie".length()).equals(id)))) {
					BitmapSetter requestor = new BitmapSetter(loader, bts,
							request.view);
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
