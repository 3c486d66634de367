/*
 * Feeds the activity's hotMovieList into a list view, one row per movie. The list is read again on
 * every call, so rows follow whatever the activity currently holds. Each row shows rank, image,
 * name, rating, score and counts, and shows a buy button only when cinemas are showing the movie.
 */
package com.pellevel.movie.buyTicket;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.fgBean.MovieListBean;
import com.pellevel.movie.R;
import com.pellevel.net.ImageListAdapter;

import java.util.HashMap;

final class MovieListAdapter extends BaseAdapter {
	private MovieRankingOrFutureActivity activity;

	MovieListAdapter(MovieRankingOrFutureActivity parent) {
		this.activity = parent;
	}

	@Override
	public final int getCount() {
		return activity.hotMovieList.getMovie().size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		View convertView = view;
		// Recycled rows are reused and each field below is rewritten, except that a hidden buy
		// button keeps its earlier listener and tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.movie_results_list_item,
					null);
		}
		MovieListBean afterBean = activity.hotMovieList.getMovie().get(pos);

		// 绑定数据
		TextView rank_num = (TextView) convertView
				.findViewById(R.id.rank_num);
		// Rank is 1-based: position 0 shows "1".
		rank_num.setText(pos + 1 + "");
		String url = afterBean.getUrl();
		ImageView img = (ImageView) convertView
				.findViewById(R.id.movie_results_list_item_type_img);
		// Uses the activity's cached bitmap when present; otherwise ImageListAdapter loads the url
		// into the view.
		Bitmap bm = activity.imageLoader.getBitmap(url);
		if (bm != null) {
			img.setImageBitmap(bm);
		} else {
			ImageListAdapter.loadImage(new HashMap<>(), img, url);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.movie_results_list_item_title);
		title.setText(afterBean.getName());

		RatingBar ratingbar = (RatingBar) convertView
				.findViewById(R.id.movie_results_list_item_ratingbar);
		// The average is parsed as a float and halved for the rating bar, so "8.4" gives 4.2. A
		// non-numeric value throws NumberFormatException.
		ratingbar.setRating(Float.valueOf(afterBean.getAverage()) / 2);

		TextView count = (TextView) convertView
				.findViewById(R.id.median_score);
		count.setText(afterBean.getAverage());

		TextView count2 = (TextView) convertView
				.findViewById(R.id.score_num);
		count2.setText("(" + afterBean.getCount() + "人)");

		TextView want = (TextView) convertView
				.findViewById(R.id.want);
		want.setText(afterBean.getWantsee() + "人想看");
		TextView count_want = (TextView) convertView
				.findViewById(R.id.count_want);
		count_want.setText(afterBean.getRecordCount() + "人已购票");
		String cinemaCount = afterBean.getCinemaCount();
		TextView count_complex = (TextView) convertView
				.findViewById(R.id.count_complex);
		count_complex.setText(cinemaCount + "家影院在映");

		Button buyTicketBtn = (Button) convertView
				.findViewById(R.id.buy_ticket_btn);
		// cinemaCount must be an integer string after trimming: " 3" shows the button and "0"
		// hides it. The tag joins movie id and name with "@" for the activity's click handler.
		if (Integer.valueOf(cinemaCount.trim()) > 0) {
			buyTicketBtn.setVisibility(View.VISIBLE);
			buyTicketBtn.setOnClickListener(activity);
			convertView.findViewById(R.id.buy_ticket_btn).setTag(
					afterBean.getMovid() + "@" + afterBean.getName());
		} else {
			buyTicketBtn.setVisibility(View.GONE);
		}
		return convertView;
	}
}
