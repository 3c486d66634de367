/*
 * Request task that fills MovieDetailsActivity's comment list from the first response string,
 * parsed as DiscussBean. A "0000" respCode in the first state entry makes the list visible, takes
 * respMsg as the total page count, appends the movie entries as comments and hides the loading
 * footer. Any other code on page 1 replaces the list with a "no comments" text.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.DiscussBean;
import com.pellevel.fgBean.StateBean;

final class CommentLoadTask extends BaseRequestTask {
	private TextView commentView;
	private MovieDetailsActivity activity;
	CommentLoadTask(MovieDetailsActivity activity, Activity fragment,
			String method, boolean showDialog,
			String[] urls,
			TextView commentView) {
		super(fragment, method, showDialog, urls);
		this.activity = activity;
		this.commentView = commentView;
	}
    
	@SuppressWarnings("unchecked")
	@Override
	protected final void onResponse(String... result) {
		try {
			DiscussBean commentBean = AppUtils.parseJson(result[0],
					DiscussBean.class);
			// A non-"0000" reply for a later page changes nothing, so earlier pages stay shown.
			if ("0000".equals(((StateBean) commentBean.getState().get(0)).getRespCode())) {
				activity.commentList.setVisibility(View.VISIBLE);
				// respMsg must parse as an integer; otherwise the catch below only hides the
				// loading footer.
				activity.totalPage = Integer.parseInt(((StateBean) commentBean.getState().get(0)).getRespMsg());
				// 填充评论数据
				activity.appendComments(commentBean.getMovie());
				activity.commentList.setLoadingVisible(false);
				commentView.setVisibility(View.GONE);

			} else if (activity.pageNum == 1) {
				activity.commentList.setVisibility(View.GONE);
				commentView.setText("暂无评论！");
				commentView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			activity.commentList.setLoadingVisible(false);
		}
	}
}
