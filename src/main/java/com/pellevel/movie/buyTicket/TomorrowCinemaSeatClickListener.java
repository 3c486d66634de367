/*
 * Opens seat selection for a showing tapped in the tomorrow list, passing the cinema id, name,
 * price and showing id.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.View;

/**
 * 电影列表同时选择影院和时间的影院点击监听器
 *
 */
final class TomorrowCinemaSeatClickListener implements View.OnClickListener {

	private CinemaTimeTask host;
	private String name;

	/**
	 * 实例化
	 * @param host
	 * @param name
	 */
	TomorrowCinemaSeatClickListener(CinemaTimeTask host, String name) {
		this.host = host;
		this.name = name;
	}

	/**
	 * The host activity's intent is reused with its class switched; the tag is split on "@", e.g.
	 * "1234@45" gives eid 1234 and price 45, and a tag without "@" throws.
	 */
	@Override
	public final void onClick(View v) {

		// 取意图对象
		Intent intent = host.activity.getIntent();

		// 取标签字符串
		String id = v.getTag().toString();

		// 要跳转的类
		intent.setClass(host.activity, CinemaSeatActivity.class);

		// 将影院ID存进去，因为在CinemaSeatActivity这个下页面要用
		intent.putExtra("cinid", host.activity.cinemaId);

		// 将名称存进去
		intent.putExtra("name", name);

		// 将价格存进去
		intent.putExtra("price", id.split("@")[1]);

		// 将这个场次存进去
		intent.putExtra("eid", id.split("@")[0]);

		// 开启下个界面
		host.activity.startActivity(intent);
	}
}
