/*
 * Fills the movie details page from the server's detail reply. The JSON is parsed into a
 * MoveDetailBean. When the first state entry's code is "0000", the first movie's poster, name,
 * rating, year, director, type, trailer, synopsis and up to three stills are written into the
 * activity's views and fields. Most fields are read in their own try, so a missing one leaves an
 * empty default instead of aborting. It ends by posting message 0 to the activity's handler, where
 * DetailsMessageHandler collapses the synopsis; other codes show the server message.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.MoveDetailBean;
import com.pellevel.movie.R;
import com.pellevel.net.ImageListAdapter;

import java.util.HashMap;

/**
 * 电影详细页面数据处理任务
 * 主要功能：封装处理获取到的数据
 *
 */
final class MovieDetailHandler extends BaseRequestTask {
	private MovieDetailsActivity activity;

	/**
	 * 实例化
	 * @param host
	 * @param ctx
	 * @param method
	 * @param urls
	 */
	MovieDetailHandler(final MovieDetailsActivity host, final Activity ctx,
			final String method, final String... urls) {
		super(ctx, method, urls);
		this.activity = host;
	}

	/*
	 * 参数为服务器返回的电影详细数据
	 */
	@Override
	protected final void onResponse(String... v) {
		try {
			//封装电影详细数据
			MoveDetailBean detailBean = AppUtils.parseJson(v[0], MoveDetailBean.class);

			//判断提示信息
			if ("0000".equals(detailBean.getState().get(0).getRespCode())) {
				// 设置图片
				ImageView posterPic = (ImageView) activity.findViewById(
						R.id.posterPic);
				String posterUrl = detailBean.getMovie().get(0).getUrl();
				// A poster already held by the activity's imageLoader is set directly; otherwise
				// ImageListAdapter loads it from the URL. An empty movie list fails here, before
				// any view is filled, and ends in the generic failure alert.
				Bitmap bi = this.activity.imageLoader.getBitmap(posterUrl);
				if (bi != null) {
					posterPic.setImageBitmap(bi);
				} else {
					// 对应的电影图片的URL
					ImageListAdapter.loadImage(
							new HashMap<String, String>(), posterPic, posterUrl);
				}

				// 设置名字
				TextView movieName = (TextView) activity.findViewById(
						R.id.movieName);
				try {
					activity.movieName = detailBean.getMovie().get(0).getName();
				} catch (Exception e) {
					activity.movieName = "";
				}
				// 设置视图的字符串
				movieName.setText(activity.movieName);

				// 设置ratingbar的值
				RatingBar scoreBar = (RatingBar) activity.findViewById(R.id.scoreBar);
				Float ratedScore = 0.0f;
				try {
					ratedScore = Float.parseFloat(
							detailBean.getMovie().get(0).getAverage());
				} catch (Exception e) {
				}
				// The bar takes half the server score, e.g. average "8.6" gives 4.3; an unparsable
				// or missing score leaves 0.
				scoreBar.setRating(ratedScore / 2);

				// 设置分数
				TextView ratedScoreText = (TextView) activity.findViewById(
						R.id.ratedScore);
				String average = "";
				try {
					average = detailBean.getMovie().get(0).getAverage();
				} catch (Exception e) {
				}
				ratedScoreText.setText(average);

				TextView ratedPerson = (TextView) activity.findViewById(
						R.id.ratedPerson);
				String count = "";
				try {
					count = detailBean.getMovie().get(0).getCount();
				} catch (Exception e) {
				}
				ratedPerson.setText("(" + count + "人)");

				//设置影片年份
				TextView movieAge = (TextView) activity.findViewById(
						R.id.movieAge);
				String age = "";
				try {
					age = detailBean.getMovie().get(0).getOn_time();
				} catch (Exception e) {
				}
				movieAge.setText("年代：" + age);

				// 设置导演
				TextView director = (TextView) activity.findViewById(R.id.director);
				String dire = "";
				try {
					dire = detailBean.getMovie().get(0).getDirector();
				} catch (Exception e) {
				}
				director.setText("主演：" + dire);

				// 设置类型
				TextView movieType = (TextView) activity.findViewById(R.id.movieType);
				String type = "";
				try {
					type = detailBean.getMovie().get(0).getType();
				} catch (Exception e) {
				}
				movieType.setText("类型：" + type);

				// 设置预告片
				String label = "";
				try {
					label = detailBean.getMovie().get(0).getTrailor();
				} catch (Exception e) {
				}
				// The trailer address is kept in activity.label, which TrailerClickListener sends
				// to the video player; backButton is shown only when such an address exists.
				if (label != null && label.length() > 0) {
					activity.label = detailBean.getMovie().get(0).getTrailor();
					activity.backButton.setVisibility(View.VISIBLE);
				} else {
					activity.backButton.setVisibility(View.GONE);
				}

				// 设置内容
				try {
					activity.placeholder = detailBean.getMovie().get(0).getBody();
				} catch (Exception e) {
					activity.placeholder = "";
				}

				//设置影片简介，并取影片的前三张图片视图
				activity.introText.setText(activity.placeholder);
				// fullLines records the full synopsis height in lines before DetailsMessageHandler
				// limits it to collapsedLines, and it decides there whether the expand button
				// stays.
				activity.fullLines = activity.introText.getLineCount();
				ImageView pic1 = (ImageView) activity.findViewById(R.id.pic1);
				ImageView pic2 = (ImageView) activity.findViewById(R.id.pic2);
				ImageView pic3 = (ImageView) activity.findViewById(R.id.pic3);

				// On a screen narrower than 480 the activity switches to its compact layout and
				// the poster is sized 80 by 100 pixels.
				if (activity.screenWidth < 480) {
					MovieDetailsActivity.setCompactLayout(activity);
					posterPic.setLayoutParams(
							new FrameLayout.LayoutParams(80, 100));
				}

				// 设置图片数量
				int picCount = 0;
				try {
					picCount = detailBean.getMovie().get(0).getPics().size();
				} catch (Exception e) {
				}
				TextView imageCount = (TextView) activity.findViewById(R.id.imageCount);
				// The count shows the full number of stills, while at most the first three are
				// loaded; e.g. 5 stills show "5" and fill pic1 to pic3, 2 stills hide pic3, and 0
				// hides all three.
				imageCount.setText("" + picCount);
				if (picCount == 1) {
					// 装载图片
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic1,
							detailBean.getMovie().get(0).getPics().get(0).getUrl());
					pic2.setVisibility(View.INVISIBLE);
					pic3.setVisibility(View.INVISIBLE);
				} else if (picCount == 2) {
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic1,
							detailBean.getMovie().get(0).getPics().get(0).getUrl());
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic2,
							detailBean.getMovie().get(0).getPics().get(1).getUrl());
					pic3.setVisibility(View.INVISIBLE);
				} else if (picCount == 0) {
					pic1.setVisibility(View.INVISIBLE);
					pic2.setVisibility(View.INVISIBLE);
					pic3.setVisibility(View.INVISIBLE);
				} else {
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic1,
							detailBean.getMovie().get(0).getPics().get(0).getUrl());
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic2,
							detailBean.getMovie().get(0).getPics().get(1).getUrl());
					ImageListAdapter.loadImage(
							new HashMap<String, String>(),
							pic3,
							detailBean.getMovie().get(0).getPics().get(2).getUrl());
				}
				Message msg = new Message();
				msg.what = 0;
				// What 0 is the only code DetailsMessageHandler acts on, and it arrives 100 ms
				// later on the activity's handler.
				activity.handler.sendMessageDelayed(msg, 100);
			} else {
				AppUtils.showAlert(activity, "提示", detailBean.getState().get(0).getRespMsg());
			}
		} catch (Exception e) {
			// Any other failure, including an unparsable reply or a missing state entry, is logged
			// and shown as the generic failure alert.
			AppUtils.logException(e);
			AppUtils.showAlert(activity, "提示", "获取数据失败！");
		}
	}
}
