/*
 * Reports the outcome of adding the movie to the user's want-to-see list. The reply is parsed into
 * a StateBean whose single state object holds the code: "0000" shows the success alert, and other
 * codes show the server message.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;

/**
 * 对返回的数据进行封装处理
 *
 */
final class WishAddHandler extends BaseRequestTask {

	private MovieDetailsActivity activity;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 */
	WishAddHandler(final MovieDetailsActivity host, final Activity ctx,
			final String method, final String... urls) {
		super(ctx, method, urls);
		this.activity = host;
	}

	@Override
	protected final void onResponse(String... v) {
		try {
			//封装state数据
			StateBean state = AppUtils.parseJson(v[0], StateBean.class);

			//判断提示消息
			if ("0000".equals(state.getState().getRespCode())) {
				AppUtils.showAlert(activity, "提示", "添加想看影片成功," + "同时您可以到用户中心想看列表中查看！");
			} else {
				AppUtils.showAlert(activity, "提示", state.getState().getRespMsg());
			}
		} catch (Exception e) {
			// Any failure, parsing included, shows the generic failure alert without logging.
			AppUtils.showAlert(activity, "提示", "添加想看影片失败！");
		}
	}
}
