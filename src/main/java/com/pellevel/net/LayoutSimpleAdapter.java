/*
 * SimpleAdapter bound to one fixed row layout, movie_details_discuss_item. Callers give only the
 * data and the from/to mapping of map keys to view ids, and getView adds nothing to the default
 * row binding.
 */
package com.pellevel.net;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.pellevel.movie.R;

import java.util.List;
import java.util.Map;

public class LayoutSimpleAdapter extends SimpleAdapter {
    public LayoutSimpleAdapter(Context context, List<? extends Map<String, Object>> data, String[] from, int[] to) {
        super(context, data, R.layout.movie_details_discuss_item, from, to);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
