/*
 * Hides the price layout when a price item is clicked. It reads the tag as "eid@price", sets the
 * activity's price from the second part and requests the seat map for the first part. The price
 * must be set before loadSeatMap so later seat totals use it.
 */
package com.pellevel.movie.buyTicket;

import android.view.View;

import com.pellevel.fgView.ScaleLinearLayout;

final class PriceChoiceItemClickListener implements View.OnClickListener {
    private CinemaSeatActivity activity;    
    private ScaleLinearLayout layout;
    PriceChoiceItemClickListener(CinemaSeatActivity owner, ScaleLinearLayout relativeLayout) {
        super();
        activity = owner;
        layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        layout.setVisibility(View.GONE);
        String item = ("" + view.getTag());
        String[] seatingInfoAry = item.split("@");
        String eid = seatingInfoAry[0];
        // A non-numeric price part throws NumberFormatException, which escapes the click handler.
        Double price = Double.parseDouble(seatingInfoAry[1]);
        activity.price = price;
        activity.loadSeatMap(eid);
    }
}
