package com.pellevel.movie.buyTicket;

import android.view.View;

import com.pellevel.fgView.ScaleLinearLayout;

final class PriceChoiceClickListener implements View.OnClickListener {
    private CinemaSeatActivity activity;    
    private ScaleLinearLayout layout;
    PriceChoiceClickListener(CinemaSeatActivity owner, ScaleLinearLayout relativeLayout) {
        super();
        activity = owner;
        layout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        layout.setVisibility(View.GONE);
        // A null tag becomes the string "null", and any tag without "@" throws
        // ArrayIndexOutOfBoundsException at index 1.
        String[] seatingInfoAry = (""+view.getTag()).split("@");
        String eid = seatingInfoAry[0];
        activity.price = Double.parseDouble(seatingInfoAry[1]);
        activity.loadSeatMap(eid);
    }
}
