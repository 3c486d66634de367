/*
 * Downloads an image on a worker thread and shows it in an ImageView. doInBackground fetches the
 * bytes through AbstractLoginManager.fetchBytes with the given HTTP method. onPostExecute then
 * decodes them on the UI thread. A null result, from an error or a non-200 status, leaves the view
 * unchanged.
 */
package com.pellevel.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

final class ImageDownloadTask extends AsyncTask<String, Integer, byte[]> {
    private String method;
    private ImageView view;

    ImageDownloadTask(String method, ImageView imageView) {
        this.method = method;
        this.view = imageView;
    }

    private void showImage(byte[] data) {
        if (data != null) {
            Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
            this.view.setImageBitmap(image);
        }
    }

    /**
     * Only urls[0] is fetched. Any exception, a network failure included, is printed and becomes a
     * null result.
     */
    private byte[] download(String... urls) {
        byte[] captchaimg = null;

        try {
            captchaimg = AbstractLoginManager.fetchBytes(urls[0], this.method);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return captchaimg;
    }

    @Override
    protected final byte[] doInBackground(String... urls) {
        return this.download(urls);
    }

    @Override
    protected final void onPostExecute(byte[] captchaimg) {
        if (captchaimg != null) {
            Bitmap image = BitmapFactory.decodeByteArray(captchaimg, 0, captchaimg.length);
            this.view.setImageBitmap(image);
        }

    }
}
