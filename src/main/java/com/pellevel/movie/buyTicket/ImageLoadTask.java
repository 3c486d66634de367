/*
 * Loads a bitmap for the URL given as the first execute parameter on a background thread. It first
 * checks an ImageCache built on the adapter's activity, and otherwise fetches the bytes through
 * RequestSigner and caches them raw. Back on the UI thread, a non-null bitmap is passed to the
 * adapter's setReflectedBitmap together with the target ImageView.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.pellevel.RequestSigner;
import com.pellevel.AppUtils;
import com.pellevel.cache.ImageCache;

import java.io.IOException;
import java.io.InputStream;

/** 
 * 异步加载图片
 */
final class ImageLoadTask extends AsyncTask {
    private MovieGalleryAdapter owner;
    private ImageView imageView;
    
    ImageLoadTask(MovieGalleryAdapter owner, ImageView imgView) {
        super();
        this.owner = owner;
        imageView = imgView;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        String[] rs = { (String) params[0] };
        return loadBitmap(rs);
    }    

	private Bitmap loadBitmap(String... parms) {
		InputStream is = null;
		ImageCache cache = null;
		Bitmap cinemaBitmap = null;
		try {
			cache = new ImageCache(owner.activity);
			// A cache hit returns before any network request is made.
			if (cache.get(parms[0]) != null)
				return cache.get(parms[0]);
			is = RequestSigner.requestStream(owner.activity, parms[0], "GET");
			byte[] bytes = AppUtils.readBytes(is);
			cinemaBitmap = BitmapFactory
					.decodeByteArray(bytes, 0, bytes.length);
			if (is != null) {
				// The undecoded bytes are stored under the URL key, so later calls decode them
				// from the cache instead of fetching again.
				cache.put(parms[0], bytes);
				is.close();
			}
		} catch (IOException e) {
			AppUtils.logException(e);
		} finally {
			try {
				// Closes the stream when an IOException interrupted the try block before the close
				// inside it.
				if (is != null) is.close();
			} catch (IOException e) {
				AppUtils.logException(e);
			}
		}
		// Stays null after an IOException, and onPostExecute then leaves the ImageView untouched.
		return cinemaBitmap;
	}    
    
    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bm = (Bitmap)result;
        if (bm != null) owner.setReflectedBitmap(bm, imageView);
    }
}
