/*
 * Loads an image from a URL off the UI thread and puts it into an ImageView, showing an optional
 * placeholder first. AsyncTask runs onPreExecute, then doInBackground on a worker thread, then
 * onPostExecute with that result on the UI thread. loadDrawable checks the shared AppUtils.cache
 * before fetching through RequestSigner, and caches what it fetches. Any failure leaves the view
 * as it was, so the placeholder stays.
 */
package com.pellevel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

final class BitmapLoadTask extends AsyncTask {
    private final ImageView imageView;
    private final Activity activity;
    private final int placeholderId;

    BitmapLoadTask(int placeholderId, ImageView imageView, Activity activity) {
        this.placeholderId = placeholderId;
        this.imageView = imageView;
        this.activity = activity;
    }

    /**
     * Returns null when the cache misses and the request gives no stream or throws; exceptions are
     * only logged.
     */
    private BitmapDrawable loadDrawable(String... urls) {
        BitmapDrawable bitmapDrawable = null;
        try {
            int index;
            // The cache key drops everything from the last "&w=" on, so URLs that differ only in
            // that tail share one entry: "…?id=5&w=100" and "…?id=5&w=200" both map to "…?id=5".
            // Without "&w=" the whole URL is the key.
            if (urls[0].lastIndexOf("&w=") != -1) {
                index = urls[0].lastIndexOf("&w=");
            } else {
                index = urls[0].length();
            }

            if (AppUtils.cache.get(urls[0].substring(0, index)) != null) {
                bitmapDrawable = AppUtils.cache.get(urls[0].substring(0, index));
            } else {
                InputStream content = RequestSigner.requestStream(activity, urls[0], "GET");
                if (content != null) {
                    // The stream is decoded in full here, so it can be closed before the drawable
                    // is cached.
                    bitmapDrawable = new BitmapDrawable(content);
                    content.close();
                    AppUtils.cache.put(urls[0].substring(0, index), bitmapDrawable);
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return bitmapDrawable;
    }

    private void showDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * The params array is cast to String[], so the task must be started with String URLs; only the
     * first is used.
     */
    protected final Object doInBackground(Object[] params) {
        return this.loadDrawable((String[]) params);
    }

    /**
     * Runs on the UI thread; a null result leaves the current image, which may be the placeholder.
     */
    protected final void onPostExecute(Object obj) {
        BitmapDrawable drawable = (BitmapDrawable) obj;
        if (drawable != null) {
            this.imageView.setImageDrawable(drawable);
        }

    }

    protected final void onPreExecute() {
        // A placeholder id of 0 means none, and the view keeps what it showed.
        if (placeholderId != 0) {
            this.imageView.setImageDrawable(this.activity.getResources().getDrawable(placeholderId));
        }

    }
}
