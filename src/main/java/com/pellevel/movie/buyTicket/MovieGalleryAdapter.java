/*
 * Supplies the poster images for a Gallery on the movie list screen, each drawn with a fading
 * mirror image below it. Each position gets one ImageView, created on first request and kept in an
 * array for reuse. A new view first shows the default image through setReflectedBitmap. An
 * ImageLoadTask is then started with the position's URL.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pellevel.AppUtils;
import com.pellevel.movie.R;

public final class MovieGalleryAdapter extends BaseAdapter {

	/**
	 * Positions index both this array and images. The count comes from activity.movies, so that
	 * list must not be longer than urls.
	 */
	private String[] urls;
	final MovieListActivity activity;
	
	private ImageView[] images;
	
	public MovieGalleryAdapter(MovieListActivity context, String[] urls) {
		this.activity = context;
		this.urls = urls;
		images = new ImageView[urls.length];
	}

	private void loadImage(final ImageView imageView, String url) {
        new ImageLoadTask(this, imageView).execute(url);
	}
    
    /**
     * Draws the bitmap with a faded mirror image below it. All sizes come from the default image;
     * a bitmap of another size is scaled to it first.
     */
    public final boolean setReflectedBitmap(Bitmap bitmap, ImageView imageView) {
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            
            Bitmap ii = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_default);
            final int width = ii.getWidth();
            final int height = ii.getHeight();
            Bitmap input = bitmap;
            // The input is scaled to the default image's size. If a new bitmap results, the input
            // is recycled, so callers must not use the bitmap they passed in after this call.
            bitmap = Bitmap.createScaledBitmap(input, width, height, true);
            if (bitmap != input) {
                input.recycle();
            }
            Bitmap reflectionImage;
            // Screens at least 1000 pixels wide mirror the bottom third of the image, and others
            // the bottom fifth. For a 300-pixel-high image that gives a 100- or 60-pixel band and
            // a total height of 400 or 360.
            if (activity.screenWidth >= 1000) {
                // The mirrored band is the bottom third (or fifth) of the bitmap.
                reflectionImage = Bitmap.createBitmap(bitmap, 0, height - height / 3, width, height / 3, matrix, false);
            } else {
                reflectionImage = Bitmap.createBitmap(bitmap, 0, height - height / 5, width, height / 5, matrix, false);
            }
            Bitmap bitmapWithReflection;
            if (activity.screenWidth >= 1000) {
                bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 3), Bitmap.Config.ARGB_4444);
            } else {
                bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 5), Bitmap.Config.ARGB_4444);
            }

            Canvas canvas = new Canvas(bitmapWithReflection);
            canvas.drawBitmap(bitmap, 0, 0, null);
            Paint paint = new Paint();
            canvas.drawRect(0, height, width, height + 0, paint);

            canvas.drawBitmap(reflectionImage, 0, height + 0, null);
            Paint paint2 = new Paint();
            // DST_IN keeps the reflection's pixels scaled by the gradient's alpha. This fades the
            // band from 0x70 opacity at its top edge to fully transparent at the bottom.
            paint2.setShader(new LinearGradient(0, bitmap.getHeight(), 0, bitmapWithReflection.getHeight() + 0, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 0, paint2);

            imageView.setImageBitmap(bitmapWithReflection);
            imageView.setLayoutParams(new Gallery.LayoutParams(bitmapWithReflection.getWidth(), bitmapWithReflection.getHeight()));

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Once they have been drawn onto the combined bitmap, the scaled image and the band
            // are no longer needed, so they are recycled. Only bitmapWithReflection stays attached
            // to the view.
            if (!bitmap.isRecycled()) {
    	        bitmap.recycle();
            }
            if (!reflectionImage.isRecycled()) {
            	reflectionImage.recycle();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Returns true even when an exception was caught and logged.
        return true;
    }

	public final int getCount() {
        return activity.movies.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored. Each position's view is built once, and the cached instance is
	 * returned on every later call.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView i;
		if(images[position] == null){
			i = new ImageView(activity); 
			images[position] = i;
            Bitmap ii = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_default);
            setReflectedBitmap(ii, i);
            loadImage(images[position], urls[position]);
        }
		return images[position];
	}

}
