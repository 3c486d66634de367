/*
 * Adapts a list of maps to rows of one fixed layout. getView goes through the four-argument
 * bindView, which inflates a row when none is recycled and caches the child views found by the
 * bindTo ids as a View array in its tag. The two-argument bindView then reads each bindFrom key
 * from that row's map and applies the value by view type: Checkable takes a Boolean, Button
 * visibility follows a shared preference, TextView takes text, and ImageView takes a drawable id
 * or a URL loaded asynchronously. Each row's map is also given an "ID" entry holding its position.
 */
package com.pellevel.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pellevel.movie.R;

import java.util.List;
import java.util.Map;

public final class ImageListAdapter extends LayoutSimpleAdapter {

    /**
     * Kept so rows can be read and written; the maps must be mutable because binding stores "ID"
     * in them.
     */
    private List<? extends Map<String, Object>> data;

    private SimpleAdapter.ViewBinder viewBinder;

    private int layoutRes;

    private String[] bindFrom;
    private int[] bindTo;

    private LayoutInflater inflater;
    private static Bitmap placeholder;

    /**
     * Constructor
     *
     * @param context   The context where the View associated with this SimpleAdapter is running
     * @param data      列表项数据
     * @param bindFrom  数据中用于绑定的键
     * @param bindTo    与键对应的视图 id
     */
    public ImageListAdapter(Context context, List<? extends Map<String, Object>> data,
            String[] bindFrom, int[] bindTo) {
        super(context, data, bindFrom, bindTo);
        this.data = data;

        // The row layout is fixed here whatever layout the caller may want.
        layoutRes = R.layout.movie_details_discuss_item;
        this.bindFrom = bindFrom;
        this.bindTo = bindTo;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }   

    private View bindView(int position, View convertView, ViewGroup parent, int resource) {
        final View v;
        if (convertView == null) {
            v = inflater.inflate(resource, parent, false);

            final int[] to = bindTo;
            final int count = to.length;
            // holder[i] pairs with bindFrom[i] during binding, so bindTo must be at least as long
            // as bindFrom, in matching order.
            final View[] holder = new View[count];

            for (int i = 0; i < count; i++) {
                holder[i] = v.findViewById(to[i]);
            }
            // Recycled rows reuse this lookup; a convertView without a View array tag would fail
            // the cast when bound.
            v.setTag(holder);
        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }

    private void bindView(int position, View view) {
        final Map<String, Object> dataSet = data.get(position);
        if (dataSet == null) {
            return;
        }
        // Writing the position under "ID" lets a bindFrom entry "ID" display it and the map carry
        // its row index.
        dataSet.put("ID", position);
        final SimpleAdapter.ViewBinder binder = viewBinder;
        final View[] holder = (View[]) view.getTag();
        final String[] from = bindFrom;

        for (int i = 0, count = from.length; i < count; i++) {
            final View v = holder[i];

            if (v != null) {
                final Object data = dataSet.get(from[i]);
                // Missing values bind as an empty string rather than "null".
                String text = data == null ? "" : data.toString();
                boolean bound = false;

                if (binder != null) {
                    bound = binder.setViewValue(v, data, text);
                }

                // 绑定器已处理该视图时抛出异常
                if (bound) {
                    throw new IllegalStateException(v.getClass().getName() + " is not a "
                            + " view that can be bounds by this SimpleAdapter");
                }

                // Checks Checkable before Button and Button before TextView, since a check box is
                // both Checkable and a Button, and Button is a TextView.
                if (v instanceof Checkable) {
                    if (data instanceof Boolean) {
                        ((Checkable)v).setChecked(((Boolean) data).booleanValue());
                    } else {
                        throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a " + data.getClass());
                    }
                } else if (v instanceof Button) {
                    SharedPreferences config = v.getContext().getSharedPreferences("RedPoint", 0);
                    // The match is a substring test on the stored string, so stored "12,34" hides
                    // rows whose text is "12", "3" or "2,3".
                    if (config.getString("redPointId", "").contains(text + "")) {
                        v.setVisibility(View.INVISIBLE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                } else if (v instanceof TextView) {
                    setViewText((TextView) v, text);
                } else if (v instanceof ImageView) {
                    if (data != null) {
                        final ImageView imageView = (ImageView) v;
                        // An Integer is treated as a drawable id and set as the background; any
                        // other non-null value is used as an image URL.
                        if (data instanceof Integer) {
                            int imageResourceId = (Integer) data;
                            imageView.setBackgroundResource(imageResourceId);
                        } else {
                            loadImage(dataSet, imageView, text);
                        }
                    }
                }
            }
        }
    }

    public static void loadImage(Map<String, ?> dataSet, ImageView imageView, String url) {
        // The default drawable is set before the request is queued on a new AsyncImageLoader, so a
        // recycled row drops its previous image at once.
        imageView.setImageResource(R.drawable.img_movie_def);
        AsyncImageLoader imageLoader = new AsyncImageLoader();
        imageLoader.loadImage(new ImageRequest(imageLoader, dataSet, url, imageView));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, layoutRes);
    }

    @Override
    public final void setViewImage(ImageView view, int value) {
        view.setImageResource(value);
    }

}
