/*
 * Loads the movie ranking list into the activity's list view. The reply is parsed into a
 * MovieListBean and read again as JSON for respCode and respMsg, which sit under "state" as either
 * an array's first object or a single object. On "0000" the adapter is attached and the list is
 * shown; otherwise the server message is alerted.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MovieListBean;

import org.json.JSONObject;

/**
 * 异步获取电影排行数据
 *
 */
final class RankingResponseHandler extends BaseRequestTask {

	private MovieRankingOrFutureActivity activity;
	private MovieListAdapter adapter;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 * @param listAdapter
	 */
	RankingResponseHandler(final MovieRankingOrFutureActivity host,
			final Activity ctx, final String method, final String[] urls,
			final MovieListAdapter listAdapter) {
		super(ctx, method, urls);
		this.activity = host;
		this.adapter = listAdapter;
	}

	@Override
	protected final void onResponse(String... v) {
		try {
			MovieListBean mlist = AppUtils.parseJson(v[0], MovieListBean.class);
			String code = null, msg = null;
			try {
				JSONObject jsonObject = new JSONObject(v[0]);
				code = jsonObject.getJSONArray("state").getJSONObject(0).optString(
						"respCode");
				msg = jsonObject.getJSONArray("state").getJSONObject(0).optString(
						"respMsg");
			} catch (Exception e) {
				JSONObject jsonObject = new JSONObject(v[0]);
				code = jsonObject.getJSONObject("state")
						.optString("respCode");
				msg = jsonObject.getJSONObject("state").optString("respMsg");
			}
			// The bean is stored before the code check and reset to null on any code other than
			// "0000" or on any exception, so a rejected reply leaves no list on the activity.
			activity.hotMovieList = mlist;
			if ("0000".equals(code)) {
				// 使用ListView的Adapter
				activity.movieListView.setAdapter(adapter);
				activity.movieListView.setVisibility(View.VISIBLE);
			} else {
				AppUtils.showAlert(activity, "提示", msg);
				activity.hotMovieList = null;
			}
		} catch (Exception e) {
			activity.hotMovieList = null;
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取玩主影片排行数据失败！");
		}
	}
}
