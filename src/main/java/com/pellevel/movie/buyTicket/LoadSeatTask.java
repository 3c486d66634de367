/*
 * Parses the seat-map reply into a SeatBean and checks the response code of its first state entry.
 * On "0000" it stores the seat layout, shows fprice in the seat count title and the response
 * message in text_seat_desc. It then draws the seats with the activity's three seat drawables and
 * margins, and only then records the schedule id. Any other code shows the response message as an
 * alert, and exceptions are only logged.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.SeatBean;
import com.pellevel.movie.R;

/**
 * 获取座位信息
 * 
 */
final class LoadSeatTask extends BaseRequestTask {
    
    private CinemaSeatActivity activity;
    private String scheduleId;
    LoadSeatTask(CinemaSeatActivity owner, Activity parent, String method, String[] urls,String eid) {
        super(parent, method, urls);
        activity = owner;
        scheduleId = eid;
    }

    @Override
    protected final void onResponse(String... parameters) {
        try {
            SeatBean seatBean = AppUtils.parseJson(parameters[0], SeatBean.class);
            // A null bean is ignored without any message to the user.
            if (seatBean != null) {
                String code = ((SeatBean) seatBean.getState().get(0)).getRespCode();
                if ("0000".equals(code)) {
                    activity.seatLayout = seatBean.getSeats();
                    String totalSeatCount = seatBean.getFprice();
                    activity.seatCountTitle.setText(totalSeatCount);
                    ((TextView) (activity.findViewById(R.id.text_seat_desc)))
                            .setText(((SeatBean) seatBean.getState().get(0))
                                    .getRespMsg());
                    // 显示座位
                    activity.drawSeats(activity.seatDrawable, activity.selectedSeatDrawable, activity.soldSeatDrawable, 
                            activity.marginDp, activity.sideMarginDp);
                    // The schedule id is set only after the seats are drawn, so a failed load
                    // keeps the previous eid, which SubmitOrderTask later puts in the payment URL.
                    activity.eid = scheduleId;
                } else {
                    AppUtils.showAlert(activity, "提示", ((SeatBean) seatBean.getState()
                            .get(0)).getRespMsg());
                }
            }      
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
