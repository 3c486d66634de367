/*
 * Two tabs share one ListView: a ranking of hot movies for the stored city, limited to 10, and a
 * list of upcoming films. Each tab click restyles both buttons, builds a fresh adapter and hides
 * the list. If the tab's data field is already filled, the list is shown at once; otherwise a
 * response handler is started with the URL and the adapter. onCreate simulates a click on the
 * ranking tab, so the screen opens on it. Any other clicked view must carry a "movid@name" tag and
 * opens ChooseCinemaAndTimeActivity.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pellevel.movie.R;
import com.pellevel.activity.BaseActivity;
import com.pellevel.image.ImageCache;
import com.pellevel.fgBean.MovieBean;
import com.pellevel.fgBean.MovieListBean;
import com.pellevel.net.ServerUrls;

public class MovieRankingOrFutureActivity extends BaseActivity {
	
	/**
	 * The city parameter is appended at click time from preferences.
	 */
	private static String hotMovieUrl = ServerUrls.newTicketUrl
	+ "/req.do?processcode=HotMovieListAction&limit=10";;
	ListView movieListView = null;
	MovieBean willOnMovie = null;
	MovieListBean hotMovieList = null;
	LayoutInflater inflater = null;
	private static String willOnMovieUrl = ServerUrls.newTicketUrl
	+ "/req.do?processcode=WillOnFilmListAction";
	private Button hotTabButton = null;
	private Button willOnTabButton = null;
	String pendingTag;
	ImageCache imageLoader = null;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//即将上映
		case R.id.movie_future:
			
			hotTabButton.setBackgroundResource(R.drawable.movie_ranking_tab_selected);
			willOnTabButton.setBackgroundResource(R.drawable.movie_future_tab_normal);
			
			hotTabButton.setTextColor(getResources().getColor(R.color.tab_text_selector));
			willOnTabButton.setTextColor(Color.WHITE);

			ComingSoonListAdapter adapter = new ComingSoonListAdapter(
					MovieRankingOrFutureActivity.this);

			movieListView = (ListView) findViewById(R.id.list);
			
			
			// 4 is View.INVISIBLE and 0 is View.VISIBLE.
			movieListView.setVisibility(4);
			
			if(willOnMovie!=null){
				movieListView.setAdapter(adapter);
				movieListView.setVisibility(0);
			}else{
				new ComingSoonResponseHandler(this, this, "POST", new String[]{ willOnMovieUrl }, adapter);
			}
			movieListView.setOnItemClickListener(new ComingSoonItemClickListener(
					MovieRankingOrFutureActivity.this));
			break;

		case R.id.movie_ranking:
			hotTabButton.setBackgroundResource(R.drawable.movie_ranking_tab_normal);
			hotTabButton.setTextColor(Color.WHITE);
			
			willOnTabButton.setTextColor(getResources().getColor(R.color.tab_text_selector));
			willOnTabButton.setBackgroundResource(R.drawable.movie_future_tab_selected);
			MovieListAdapter adapter1 = new MovieListAdapter(
					MovieRankingOrFutureActivity.this);
			
			movieListView = (ListView) findViewById(R.id.list);
			movieListView.setVisibility(ListView.INVISIBLE);
			if(hotMovieList!=null){
				movieListView.setAdapter(adapter1);
				movieListView.setVisibility(0);
			}else{
				new RankingResponseHandler(
						MovieRankingOrFutureActivity.this,
						MovieRankingOrFutureActivity.this, "POST",
						new String[]{hotMovieUrl+"&city="+preferences.getString("cityid", "10")}, adapter1);
			}
			movieListView.setOnItemClickListener(new MovieItemClickListener(
					MovieRankingOrFutureActivity.this));
			break;
		case R.id.back1:
			finish();
			break;
		default:
			Intent intent = new Intent(MovieRankingOrFutureActivity.this,
					ChooseCinemaAndTimeActivity.class);
			// The tag is split on "@": "123@Name" gives movid "123" and movieName "Name". The tag
			// needs both parts.
			String message = v.getTag().toString();
			String[] temp = message.split("@");
			intent.putExtra("movid", temp[0]);
			intent.putExtra("movieName", temp[1]);
			startActivity(intent);

		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();

		inflater = LayoutInflater.from(this);
		hotTabButton = (Button) findViewById(R.id.movie_ranking);
		willOnTabButton = (Button) findViewById(R.id.movie_future);
		
		imageLoader = new ImageCache(MovieRankingOrFutureActivity.this);

		// Passes the button whose id matches the movie_ranking case, so the first load is the
		// hot-movie list.
		onClick(hotTabButton);
	}

}
