/*
 * Handles a click on a price value the same way: it hides the layout, splits the tag "eid@price",
 * stores the parsed price on the activity and loads the seat map for eid.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

import com.pellevel.fgView.ScaleLinearLayout;

final class PriceChoiceValueClickListener implements View.OnClickListener {
    private CinemaSeatActivity activity;
    private ScaleLinearLayout layout;
    PriceChoiceValueClickListener(CinemaSeatActivity owner, ScaleLinearLayout relativeLayout) {
        super();
        activity = owner;
        layout = relativeLayout;
    }
    
    @Override
    public final void onClick(View v) {
        layout.setVisibility(View.GONE);
        String str = ("" + v.getTag());
        String eid = str.split("@")[0];
        // The tag is split twice, once per part; a tag lacking "@" throws here after eid was
        // already read.
        Double price = Double.valueOf(str.split("@")[1]);
        activity.price = price;
        activity.loadSeatMap(eid);
    }
}
