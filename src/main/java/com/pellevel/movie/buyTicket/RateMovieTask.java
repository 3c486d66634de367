/*
 * Parses the rating reply as a MarkBean and checks the first state entry's response code. On
 * "0000" it shows a toast, sets result 10 and finishes the activity. Any other code, or any
 * exception while parsing, shows the rating-failure alert and leaves the activity open.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MarkBean;
import com.pellevel.fgBean.StateBean;

final class RateMovieTask extends BaseRequestTask {
    private MovieCommentActivity activity;
    RateMovieTask(MovieCommentActivity owner, Activity parent, String method, String... urls) {
        super(parent, method, urls);
        activity = owner;
    }

    @Override
    protected final void onResponse(String... result) {
        try {
            MarkBean markBean = AppUtils.parseJson(result[0], MarkBean.class);
            StateBean stateBean = (StateBean) markBean.getState().get(0);
            String respCode = stateBean.getRespCode();
            if ("0000".equals(respCode)) {
                Toast.makeText(activity, "影片评分成功！", Toast.LENGTH_SHORT).show();
                // Result 10 sets a rating-only submission apart from the 9 and 11 set by the
                // comment tasks.
                activity.setResult(10);
                activity.finish();
            } else {
                AppUtils.showAlert(activity, "提示", "对影片评分失败！");
            }
        } catch (Exception e) {
            AppUtils.showAlert(activity, "提示", "对影片评分失败！");
        }
    }
}
