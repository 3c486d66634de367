/*
 * Parses the comment reply as a MarkBean and checks the first state entry's response code. On
 * "0000" it clears the comment input, shows a toast, sets result 11 and shares the comment. Any
 * other code or an exception shows the comment-failure alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MarkBean;
import com.pellevel.fgBean.StateBean;

final class SubmitCommentTask extends BaseRequestTask {
    private MovieCommentActivity activity;
    SubmitCommentTask(MovieCommentActivity owner, Activity parent, String method, String... urls) {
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
                // 提交评论成功
                activity.commentEdit.setText("");
                Toast.makeText(activity, "影片评论成功！", Toast.LENGTH_SHORT).show();
                // 返回结果
                activity.setResult(11);
                // Shares activity.commentText rather than the edit box, so clearing the box first
                // does not empty what is shared.
                activity.shareComment(activity.commentText);
            } else {
                AppUtils.showAlert(activity, "提示",
                                "对影片评论失败！");
            }  
        } catch (Exception e) {
            AppUtils.showAlert(activity, "提示", "对影片评论失败！");
        }
    }

}
