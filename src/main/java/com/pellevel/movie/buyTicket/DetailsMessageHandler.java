/*
 * Handles the message MovieDetailHandler posts after filling the details page: code 0 shows the
 * loading layout and collapses the intro text, and other codes do nothing.
 */
package com.pellevel.movie.buyTicket;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pellevel.movie.R;

/**
 * 电影详细页面消息处理器
 * 主要功能：
 * 1.说明消息队列完成后的工作
 *
 */
final class DetailsMessageHandler extends Handler {

	private MovieDetailsActivity activity;

	DetailsMessageHandler(final MovieDetailsActivity host) {
		this.activity = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// 进度可见性
				activity.loadingLayout.setVisibility(View.VISIBLE);

				// 设置最大行数
				activity.introText.setMaxLines(activity.collapsedLines);

				// 设置展开按钮背景
				activity.expandButton.setBackgroundResource(R.drawable.expand_down);

				// 简介行数较少且屏幕较宽时隐藏展开按钮
				if (activity.fullLines <= 3 && activity.screenWidth >= 480) {
					// For example, a 3-line intro at width 480 lands here, while the same intro at
					// width 320 keeps the button.
					activity.expandButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
