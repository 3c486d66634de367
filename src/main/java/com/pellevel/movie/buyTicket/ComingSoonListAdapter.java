/*
 * Adapter for the upcoming-movie list in MovieRankingOrFutureActivity, with one row per entry of
 * the activity's willOnMovie list. Each row shows a release-date header, a poster, the name, a
 * rating, a cast line, the type and a want-to-see count. Rows sharing a release date are grouped
 * by comparing each row's on_time with the previous row's, which is stored in the activity's
 * shared pendingTag field. Posters come from the activity's imageLoader memory cache when present,
 * otherwise from ImageListAdapter.loadImage.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.fgBean.MovieBean;
import com.pellevel.movie.R;
import com.pellevel.net.ImageListAdapter;

import java.util.HashMap;

final class ComingSoonListAdapter extends BaseAdapter {
	
	private MovieRankingOrFutureActivity activity;
	
	ComingSoonListAdapter(MovieRankingOrFutureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// The count reads willOnMovie live, so the list must be notified whenever that list
		// changes.
		return activity.willOnMovie.getMovie().size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// pendingTag is set to the previous row's date; for position 0 it is left alone and the
		// position check below forces the header on.
		if (position > 0)
			activity.pendingTag = activity.willOnMovie.getMovie().get(position - 1).getOn_time();

		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.future_movie_item, null);
		}
		MovieBean movie = activity.willOnMovie.getMovie().get(position);
		String on_time = movie.getOn_time();
		// The header shows only when the date differs from the row above. For example, if rows 0
		// and 1 share an on_time, only row 0 shows it. Both branches set visibility, so a recycled
		// view never keeps a stale state.
		if ((on_time.equals(activity.pendingTag)) && position != 0)
			convertView.findViewById(R.id.tv_year).setVisibility(View.GONE);
		else
			convertView.findViewById(R.id.tv_year)
					.setVisibility(View.VISIBLE);
		((TextView) convertView.findViewById(R.id.tv_year)).setText(on_time
				+ "\t上映");

		String url = movie.getUrl();
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.iv_photo);

		// 优先从内存中读取图片
		Bitmap bitmap = activity.imageLoader.getBitmap(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ImageListAdapter.loadImage(
					new HashMap<>(), imageView, url);
		}
		((TextView) convertView.findViewById(R.id.tv_details))
				.setText(movie.getName());
		// 没有平均分的按0.0
		String average = movie.getAverage() == null ? "0.0" : movie.getAverage();
		((RatingBar) convertView.findViewById(R.id.movie_ratingbar))
				.setRating(Float.valueOf(average) / 2);
		((TextView) convertView.findViewById(R.id.tv_grade)).setText(average
				+ "     (" + movie.getCount() + "人)");
		((TextView) convertView.findViewById(R.id.tv_director2))
				.setText("主演:\t" + movie.getDirector());
		((TextView) convertView.findViewById(R.id.tv_type))
				.setText("类型:\t" + movie.getType());
		((TextView) convertView.findViewById(R.id.tv_wantsee2))
				.setText(movie.getWantsee() + "人想看");

		return convertView;
	}

}
