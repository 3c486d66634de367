/*
 * Toggles a seat in or out of the activity's selection, keyed by the view's tag. It updates the
 * seat's background, the joined seat string, the selected count and the total price, then
 * refreshes the count and price labels. selectedCount is kept by hand alongside selectedSeatKeys
 * and must move in step with it.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pellevel.AppUtils;

final class SeatClickListener implements View.OnClickListener {

    private CinemaSeatActivity activity;
    private Drawable normalBackground;
    private Drawable selectedBackground;
    SeatClickListener(CinemaSeatActivity owner, Drawable seatNormalBg, Drawable seatSelectedBg) {
        activity = owner;
        normalBackground = seatNormalBg;
        selectedBackground = seatSelectedBg;
    }
    
    @Override
    public final void onClick(View view) {
        String seatKey = view.getTag().toString();
        if (activity.selectedSeatKeys.contains(seatKey)) {
            view.setBackgroundDrawable(normalBackground);
            activity.selectedSeatKeys.remove(seatKey);
            //选择座位
            String sb = CinemaSeatActivity.joinSeats(activity.selectedSeatKeys);
            // The join above runs on the set after removal, so the seat string already excludes
            // this seat.
            activity.selectedCount--;
            // 座位串
            activity.selectedSeats = sb;
            // 总额
            activity.totalPrice = activity.selectedCount * activity.price;
            // Pins the total at 0 once no seats remain selected.
            if (activity.selectedCount <= 0) activity.totalPrice = 0;
        } else {
            // The cap of four is checked only when adding, and it returns before any state or
            // background changes.
            if (activity.selectedCount == 4) {
                AppUtils.showAlert(activity, "提示", "最多可以选择四个座位！");
                return;
            }
            view.setBackgroundDrawable(selectedBackground);
            activity.selectedSeatKeys.add(seatKey);
            //选择座位
            String sb = CinemaSeatActivity.joinSeats(activity.selectedSeatKeys);
            // The total is count times unit price, so three seats at 35.0 give 105.0.
            activity.selectedCount++;
            // 座位串
            activity.selectedSeats = sb;
            //总额
            activity.totalPrice = activity.selectedCount * activity.price;
        }
        // 座位数
        activity.ticketCountView.setText(activity.selectedCount + "个");
        // 票总额
        activity.priceView.setText(activity.totalPrice + "元");
    }
}
