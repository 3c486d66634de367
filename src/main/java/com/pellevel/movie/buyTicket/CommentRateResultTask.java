/*
 * Handles the paired replies to submitting a movie rating and a comment, parsing each as a
 * MarkBean and reading the response code of its first state entry. If either reply carries "0000",
 * it shows a success toast, sets activity result 9 and shares the activity's comment text.
 * Otherwise it shows a comment-failure alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MarkBean;
import com.pellevel.fgBean.StateBean;

/**
 * 异步线程 提交影片评分结果
 * 
 */
final class CommentRateResultTask extends BaseRequestTask {
    private MovieCommentActivity activity;
    CommentRateResultTask(MovieCommentActivity owner, Activity parent, String method, String... urls) {
        super(parent, method, urls);
        activity = owner;
    }

    @Override
    protected final void onResponse(String... args) {
        try {
            MarkBean markBean = AppUtils.parseJson(args[0],
                    MarkBean.class);
            MarkBean markBean2 = AppUtils.parseJson(args[1],
                    MarkBean.class);
            String respCode1 = ((StateBean) markBean.getState().get(0))
                    .getRespCode();
            String respCode2 = ((StateBean) markBean2.getState()
                    .get(0)).getRespCode();
            if ("0000".equals(respCode1) || "0000".equals(respCode2)) {
                // The rating-only toast appears only when the rating succeeded and the comment did
                // not; when both succeed, the comment toast is shown.
                if ("0000".equals(respCode1) && !"0000".equals(respCode2)) {
                    Toast.makeText(activity, "对影片评分成功！", Toast.LENGTH_SHORT).show();
                } else {
                    // 提交评论成功
                    Toast.makeText(activity, "对影片评论成功！", Toast.LENGTH_SHORT).show();
                }
                // 返回结果
                activity.setResult(9);
                activity.shareComment(activity.commentText);
            } else {
                AppUtils.showAlert(activity, "提示",
                                "对影片评论失败！");
            }
        } catch (Exception e) {
            // Fewer than two replies, a null bean or an empty state list all land here and show
            // the rating-failure alert.
            e.printStackTrace();
            AppUtils.showAlert(activity, "提示", "对影片评分失败！");
        }
    }
}
