/*
 * Adapts a list of string-keyed maps to list rows, picking one of four row layouts by the
 * activity's detailType: ticket purchases, account records, wanted movies and coupons. getView
 * dispatches to one builder per type, and each builder reads string values from the map, with
 * account amounts converted from cents to yuan. Only movie rows reuse convertView; the other types
 * inflate a fresh row on every call. Any exception while building a row yields an empty view and,
 * once per adapter, an error dialog. Posters come from the activity's wantSeeHelper cache or load
 * asynchronously.
 */
package com.pellevel.movie.userCenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.AsyncImageLoader;
import com.pellevel.net.ImageListAdapter;
import com.pellevel.net.ImageRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**我的详情列表Adapter
 */
final class MyCenterAdapter extends ArrayAdapter<HashMap<String, Object>> {
	/**
	 * Owner activity; it supplies detailType, resources, the poster cache, and the context for
	 * dialogs and the showtime listener.
	 */
	final MyCenterDetailsActivity activity;
	
	/**
	 * Used only by loadImage below.
	 */
	private AsyncImageLoader loader = new AsyncImageLoader();
	/**
	 * Stays true for this adapter's lifetime; MyCenterDetailsLoadTask makes a new adapter per
	 * load, which starts it at false again.
	 */
	private boolean failureShown = false;
	
	public MyCenterAdapter(MyCenterDetailsActivity activity, Context context, List objects) {
		super(context, 0, objects);	//参数resource为0，直接重写getView()
		this.activity = activity;
	}

	@Override
	public final long getItemId(int p) {
		// The row position doubles as the id, since the rows carry no id of their own.
		return p;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Kept as the result when detailType matches none of the four types, so an unknown type
		// returns convertView unchanged, possibly null.
		View view = convertView;
		@SuppressWarnings("unchecked")
		HashMap<String, Object> data = getItem(position);
		try {
			if ("tGouPiao".equals(activity.detailType)) {
				view = buildPurchaseView(data);
			} else if ("tZhangHu".equals(activity.detailType)) {
				String act = (String)data.get("act");
				view = buildRecordView(data, act);
			} else if ("tXiangKan".equals(activity.detailType)) {
				// a movie without the hot flag is a row too, without the buy button
				view = buildMovieView(data, convertView);
			} else if ("tYouHui".equals(activity.detailType)) {
				view = buildCouponView(data);
			}
		} catch (Exception e) {
			// Also catches parse failures, such as a non-numeric amount or a remark shorter than
			// four characters.
			AppUtils.logException(e);
			view = new View(getContext());	// an empty row, not a stale or null one
			if (!failureShown) {	// one dialog, not one for each row on each scroll
				failureShown = true;
				AppUtil.showMessageDialog(activity, "获取数据失败！");
			}
		}
		return view;
	}

	/**根据act  1充值记录/2消费/其他为初始金额   构造账户记录数据项View
	 */
	private View buildRecordView(HashMap<String, Object> data, String act) {
		View view = null;
		// Inflated without a parent, so a new row is made on every call and nothing is reused.
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_center_item_record, null);
		TextView payTimeView = (TextView)view.findViewById(R.id.tv_item_record_pay_time);
		TextView payAmountView = (TextView)view.findViewById(R.id.tv_item_record_amount);
		TextView nameView = (TextView)view.findViewById(R.id.tv_item_record_detail_name);
		TextView giftAmountView = (TextView)view.findViewById(R.id.tv_item_record_gift_amount);
		if ("1".equals(act)) {
			String createdAt = (String)data.get("createdAt");
			String payAmount = (String)data.get("pay_amount");
			String payType = (String)data.get("remark");
			String donatedAmount = (String)data.get("donated_amount");
			nameView.setTextColor(activity.getResources().getColor(R.color.textRblue));
			nameView.setText(payType);
			
			// Amounts arrive in cents as strings, so "1500" shows as 充值金额: 15.0. A null or
			// non-numeric value throws, and getView then shows an empty row.
			payAmountView.setText("充值金额: " + (Double.valueOf(payAmount) / 100));
			giftAmountView.setText("赠送金额: " + (Double.valueOf(donatedAmount) / 100));
			
			payTimeView.setText(MyCenterDetailsActivity.formatDateTime(createdAt));
		} else if ("2".equals(act)) {
			String createdAt = (String)data.get("createdAt");
			String consumeAmount = (String)data.get("amount");
			String payType = (String)data.get("remark");
			nameView.setTextColor(activity.getResources().getColor(R.color.textRgray));
			nameView.setText(payType);
			// abs is taken so a spend sent as a negative value, such as "-3550", shows as 35.5.
			double amount = Math.abs(Double.valueOf(consumeAmount) / 100);
			payAmountView.setText("消费金额: " + amount);
			
			payTimeView.setText(MyCenterDetailsActivity.formatDateTime(createdAt));
		} else {
			String createdAt = (String)data.get("createdAt");
			String payType = (String)data.get("remark");
			String amount = (String)data.get("amount");
			String donatedAmount = (String)data.get("donated_amount");
			// Initial-balance rows use pure red rather than a color resource.
			nameView.setTextColor(Color.rgb(255, 0, 0));
			// Keeps the first four characters of the remark; a shorter or null remark throws, and
			// getView catches it.
			payType = payType.substring(0, 4);
			nameView.setText(payType);
			
			payAmountView.setText("初始金额: " + (Double.valueOf(amount) / 100));
			giftAmountView.setText("赠送金额: " + (Double.valueOf(donatedAmount) / 100));
			
			payTimeView.setText(MyCenterDetailsActivity.formatDateTime(createdAt));
		}
		return view;
	}

	/**电影类型   构造图文显示项View
	 * @param data Map
	 * @param convertView View
	 * @return 整个ItemView的root布局
	 */
	private View buildMovieView(HashMap<String, Object> data, View convertView) {
		View view = null;
		// A convertView is reused only if it has the showtime button, which marks it as a movie
		// row; any other row is replaced by a fresh inflate.
		if (convertView == null || convertView.findViewById(R.id.btn_show_time) == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_center_item_movie, null);
		} else {
			view = convertView;
		}
		TextView nameView = (TextView)view.findViewById(R.id.tv_cinema_title);
		ImageView posterView = (ImageView)view.findViewById(R.id.iv_list_img);
		RatingBar ratingBar= (RatingBar)view.findViewById(R.id.rb_stars);
		TextView averageView = (TextView)view.findViewById(R.id.tv_rate_count);
		TextView directorView = (TextView)view.findViewById(R.id.tv_cinema_district);
		TextView typeView = (TextView)view.findViewById(R.id.tv_movie_type);
		TextView wantSeeView = (TextView)view.findViewById(R.id.tv_movie_count);
		Button showtimeBtn = (Button)view.findViewById(R.id.btn_show_time);	//购票观看
		// The button's text is set again on every bind.
		showtimeBtn.setText("购票观看");
		
		String isHot = (String)data.get("isHot");
		if ("1".equals(isHot)) {	//1热映电影
			showtimeBtn.setVisibility(View.VISIBLE); 
		} else {	//重用的行也不显示
			showtimeBtn.setVisibility(View.GONE);
		}
		
		String name = (String)data.get("name");
		String imageUrl = (String)data.get("url");
		String average = (String)data.get("average");
		String director = (String)data.get("director");
		String type = (String)data.get("type");
		String wantsee = (String)data.get("wantsee");
		String votecount = (String)data.get("count");
		
		// Packs id and name for MovieShowtimeClickListener, which splits on "@"; a name containing
		// "@" reaches it cut at that character.
		showtimeBtn.setTag((data.get("movid")) + "@" + data.get("name"));
		// A new listener is set on each bind, replacing the one left from the row's previous item.
		showtimeBtn.setOnClickListener(new MovieShowtimeClickListener(this));
		
		// The default of 4 stars stays if average is null or not a number.
		float score = 4F;
		try {
			score = Float.valueOf(average);
			// Halves a 10-point score to fit the 5-star bar: "8.6" gives 4.3 stars.
			if (score != 0F  ) {
				score = score / 2;
			}
		} catch (Exception e) {
		}
		
		// The raw average string is shown, so a non-numeric average still appears as text, for
		// example "8.6 ( 1200 人)".
		averageView.setText(average + " ( " + votecount + " 人)");
		nameView.setText(name);
		ratingBar.setRating(score);
		directorView.setText("主演: " + director);
		typeView.setText("类型: " + type);
		wantSeeView.setText(wantsee + "人想看");
		
		// The cached bitmap is used first; on a miss the poster loads through ImageListAdapter
		// with an empty map.
		Bitmap posterBitmap = activity.wantSeeHelper.getBitmap(imageUrl);
		if (posterBitmap != null) {
			posterView.setImageBitmap(posterBitmap);
		} else {
			ImageListAdapter.loadImage(new HashMap<String, Object>(), posterView, imageUrl);
		}
		return view;
	}

	/**优惠券  构造图文显示项View
	 * @param data Map
	 * @return 整个ItemView的root布局
	 */
	private View buildCouponView(HashMap<String, Object> data) {
		View view = null;
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_center_item_coupon, null);
		TextView nameView = (TextView)view.findViewById(R.id.tv_coupon_name);
		TextView endTimeView = (TextView)view.findViewById(R.id.tv_coupon_endtime);
		TextView typeView = (TextView)view.findViewById(R.id.tv_coupon_type);
		
		String name = (String)data.get("name");
		String endtime = (String)data.get("endtime");
		String type = (String)data.get("type");
		
		//名称、到期时间、类型
		if (nameView != null) {
			nameView.setText(name);
			// The end time uses formatDateOnly, while the other row types use formatDateTime.
			endTimeView.setText("到期时间: " + MyCenterDetailsActivity.formatDateOnly(endtime));
					
			typeView.setText("类型：" + type);
		}
		return view;
	}
	
	/**先显示加载中图片，再异步加载海报
	 * @param posterImgView
	 * @param url
	 */
	private void loadImage(ImageView posterImgView, String url) {
		// The loading drawable shows until the async request replaces it.
		posterImgView.setImageResource(R.drawable.class_image_loading);
		HashMap data = new HashMap();
		ImageRequest imageError = new ImageRequest(Objects.requireNonNull(loader), data, url, posterImgView);
		loader.loadImage(imageError);
	}

	/**购票记录 构造数据项View
	 * @param data
	 * @return
	 */
	private View buildPurchaseView(HashMap<String, Object> data) {
		// A fresh row is inflated per call.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_center_item_purchase, null);
		
		TextView timeView = (TextView)view.findViewById(R.id.tv_item_purchase_time);
		TextView countView = (TextView)view.findViewById(R.id.tv_item_purchase_num);
		TextView cinemaView = (TextView)view.findViewById(R.id.tv_item_purchase_cinema);
		TextView movieView = (TextView)view.findViewById(R.id.tv_item_purchase_movie);
		
		String time = (String)data.get("time");
		String amount = (String)data.get("amount");
		String cinemaName = (String)data.get("cname");
		String movieName = (String)data.get("fname");
		// The unit price is shown unscaled, whereas account-record amounts are divided by 100.
		String price = (String)data.get("unitp");
		timeView.setText(MyCenterDetailsActivity.formatDateTime(time));
		countView.setText("购买的数量: " + amount);
		cinemaView.setText(cinemaName);
		movieView.setText(movieName + "       " + price + "元");
		
		return view;
	}
}
