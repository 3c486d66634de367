/*
 * A Runnable that holds a decoded bitmap and its target view and, when run, hands both to
 * AsyncImageLoader.showBitmap.
 */
package com.pellevel.net;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

final class BitmapSetter implements Runnable {

    private AsyncImageLoader loader;

    private Bitmap bitmap;

    private ImageView imageView;

    public BitmapSetter(AsyncImageLoader loader, Bitmap bitmap, ImageView imageView) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * Uses separate x and y factors, so the aspect ratio is not kept; for example 200x100 to
     * 100x100 scales x by 0.5 and y by 1.0.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    @Override
    public final void run() {
        AsyncImageLoader.showBitmap(imageView, bitmap);
    }

}
