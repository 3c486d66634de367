package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MovieBean;

/**
 * 异步获取即将上映数据
 *
 */
final class ComingSoonResponseHandler extends BaseRequestTask {

	private MovieRankingOrFutureActivity activity;
	private ComingSoonListAdapter adapter;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 * @param listAdapter
	 */
	ComingSoonResponseHandler(final MovieRankingOrFutureActivity host,
			final Activity ctx, final String method, final String[] urls,
			final ComingSoonListAdapter listAdapter) {
		super(ctx, method, urls);
		this.activity = host;
		this.adapter = listAdapter;
	}

	@Override
	protected final void onResponse(String... v) {
		try {

			//解析返回的数据
			MovieBean localList = AppUtils.parseJson(v[0], MovieBean.class);
			// The parsed bean is kept on the activity because ComingSoonItemClickListener reads it by
			// row position.
			activity.willOnMovie = localList;

			//判断返回码
			if ("0000".equals(activity.willOnMovie.getState().getRespCode())) {
				// 使用ListView的Adapter
				activity.movieListView.setAdapter(adapter);
				activity.movieListView.setVisibility(View.VISIBLE);
			} else {
				// The message is read before the field is cleared, because both come from the same
				// bean.
				AppUtils.showAlert(activity, "提示", activity.willOnMovie.getState().getRespMsg());
				activity.willOnMovie = null;
			}
		} catch (Exception e) {
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取即将上映影片数据失败！");
		}
	}
}
