/*
 * Shows one movie's details and a paged list of user comments for the movie id passed in the
 * "movid" extra. onCreate sends the detail request and the first comment page. loadPage fetches
 * later pages as the list asks for them, and appendComments adds each page to commentData, which
 * the adapter built in onResume displays. Commenting and adding the movie to the wish list need a
 * login stored in preferences; without one the user goes to LoginActivity, and onActivityResult
 * replays the click or reloads data depending on the result code. Tapping the intro text or its
 * button toggles the description between collapsedLines and fullLines.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.movie.R;
import com.pellevel.ScreenConfig;
import com.pellevel.activity.BaseActivity;
import com.pellevel.image.ImageCache;
import com.pellevel.fgBean.DiscussBean;
import com.pellevel.fgView.MyListView;
import com.pellevel.fgView.LoadMoreListener;
import com.pellevel.movie.userCenter.LoginActivity;
import com.pellevel.net.ImageListAdapter;
import com.pellevel.net.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieDetailsActivity extends BaseActivity implements
		LoadMoreListener {
	/**
	 * Request codes passed to startActivityForResult and result codes returned by the comment
	 * screen; onActivityResult branches on both.
	 */
	private static final int REQUEST_COMMENT = 3;
	private static final int REQUEST_LOGIN = 4;
	private static final int RESULT_COMMENT_LOGIN = 8;
	private static final int RESULT_RELOAD = 9;
	private static final int RESULT_RELOAD_ALL = 10;
	private static final int RESULT_CANCEL = 11;
	/**
	 * Replaced in onCreate from the "movid" extra and placed in every request URL.
	 */
	private String movieId = "";
	TextView introText = null;
	MyListView commentList = null;
	/**
	 * One-based comment page; requestComments builds its URL from it and tells the task whether
	 * this is the first page.
	 */
	int pageNum = 1;
	int totalPage;
	ImageButton backButton = null;
	List<HashMap<String, Object>> commentData = null;
	ImageListAdapter commentAdapter = null;
	String label = "";
	CharSequence placeholder = "";
	/**
	 * Toggle state of the description; when expanded it shows fullLines lines, when collapsed
	 * collapsedLines (3).
	 */
	private boolean descExpanded = false;
	int fullLines = 0;
	Button expandButton = null;
	RelativeLayout loadingLayout = null;
	int collapsedLines = 3;
	int screenWidth = ScreenConfig.screenWidth;
	private Button touchButton = null;
	String movieName = null;
	ImageCache imageLoader = null;
	Handler handler = new DetailsMessageHandler(this);

	/**
	 * Converts each bean to a map and appends it to commentData, the list the adapter reads from,
	 * so earlier pages stay on screen. Any exception or error during conversion or refresh shows a
	 * failure alert instead of ending the activity.
	 */
	void appendComments(List<DiscussBean> beans) {
		try {
			List<HashMap<String, Object>> commentList2 = AppUtils.toMapList(beans);
			commentData.addAll(commentList2);
			commentAdapter.notifyDataSetChanged();
		} catch (Throwable e) {
			AppUtils.showAlert(this, "提示", "获取数据失败！");
		}
	}

	/**
	 * Smaller header texts beside the small poster of screens under 480 pixels.
	 */
	static void setCompactLayout(MovieDetailsActivity activity) {
		// Each of the four header TextViews is set to size 12, which setTextSize(float) treats as
		// scaled pixels.
		int[] ids = { R.id.movieName, R.id.movieAge, R.id.director, R.id.movieType };
		for (int id : ids) {
			((TextView) activity.findViewById(id)).setTextSize(12);
		}
	}

	/**
	 * Requests the movie's detail info.
	 */
	private void requestMovieDetail() {
		String url = ServerUrls.newTicketUrl
				+ "/req.do?processcode=11003&movid=" + movieId
				+ "&ua=android";
		// Building the handler is the only step here; the returned object is not kept.
		new MovieDetailHandler(this, this, "GET", url);
	}

	/**
	 * Requests the current page of comments.
	 */
	private void requestComments() {
		String url = ServerUrls.newTicketUrl
				+ "/req.do?processcode=11011&movid=" + movieId
				+ "&pagenum=" + pageNum;
		// The error view is hidden before every request and handed to the task, so an earlier
		// failure message disappears while the new page loads.
		TextView errorText = (TextView) findViewById(R.id.error);
		errorText.setVisibility(View.GONE);
		// 获取评论
		new CommentLoadTask(this, this, "POST", pageNum == 1, new String[] { url },
				errorText);

	}

	/**
	 * Callback from the list when the user asks for more comments. pageNum must be set before
	 * requestComments, because the URL is built from it.
	 */
	@Override
	public final void loadPage(int startIndex) {
		this.pageNum = startIndex;
		commentList.setLoadingVisible(true);
		requestComments();
	}

	@Override
	public final boolean hasMorePages() {
		// Compares by inequality: with totalPage 5, pageNum 3 gives true and pageNum 5 gives
		// false.
		return totalPage != pageNum;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Back from the login started by the save button: if a login is now stored, the save click
		// is replayed so the user need not tap again.
		case REQUEST_LOGIN:
			String loginUid1 = preferences.getString("loginUid", "");
			if (preferences.getBoolean("isLogin", false) && loginUid1.length() > 0)
				onClick(findViewById(R.id.save));
			break;
		case REQUEST_COMMENT:
			String loginUid = preferences.getString("loginUid", "");
			System.out.println("resultCode:"+resultCode);
			// RESULT_RELOAD resets both the comments and the details. RESULT_RELOAD_ALL refreshes
			// only the details, and RESULT_CANCEL only the comments. pageNum must be back at 1
			// before requestComments, because the URL is built from it. The list's paging is reset
			// as well.
			if (resultCode == RESULT_RELOAD) {
				commentData.clear();
				pageNum = 1;
				commentList.resetPage();
				this.requestComments();
				requestMovieDetail();
			}else if(resultCode == RESULT_RELOAD_ALL){
				requestMovieDetail();
			}else if(resultCode == RESULT_CANCEL){
				commentData.clear();
				pageNum = 1;
				commentList.resetPage();
				this.requestComments();
			}else if (resultCode == RESULT_COMMENT_LOGIN
					&& preferences.getBoolean("isLogin", false) && loginUid.length() > 0)
				onClick(findViewById(R.id.movie_dp));
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 影片评论
		case R.id.movie_dp:
			String loginUid = preferences.getString("loginUid", "");
			// Commenting needs isLogin true and a non-empty loginUid. The movie name sent along is
			// the one read from the "flag" extra in onCreate.
			if (preferences.getBoolean("isLogin", false) && loginUid.length() > 0) {
				Intent jumpIntent = new Intent();
				jumpIntent.putExtra("loginUid", loginUid);
				jumpIntent.putExtra("movid", movieId);
				jumpIntent.putExtra("movie_name", movieName);
				jumpIntent.setClass(MovieDetailsActivity.this,
						MovieCommentActivity.class);
				startActivityForResult(jumpIntent, REQUEST_COMMENT);
			} else {
				Intent intent = new Intent();
				intent.setClass(MovieDetailsActivity.this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_COMMENT);
			}
			break;
		// 收藏电影
		case R.id.save:
			String loginUid1 = preferences.getString("loginUid", "");
			String username = preferences.getString("username", "");
			// Saving also needs a stored username, which becomes the mid parameter of the request.
			if (preferences.getBoolean("isLogin", false)
					&& username.length() > 0 && loginUid1.length() > 0) {
				String url = ServerUrls.wzUrl + "/wantSee.do?mid="
						+ username + "&movid=" + movieId;
				new WishAddHandler(this, MovieDetailsActivity.this, "POST", url);
			} else {
				Intent intent = new Intent();
				intent.setClass(MovieDetailsActivity.this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_LOGIN);
			}
			break;
		case R.id.intro:
		case R.id.brief:
			// 展开/收起影片简介
			if (!descExpanded) {
				descExpanded = true;
				introText.setMaxLines(fullLines);
				this.expandButton
						.setBackgroundResource(R.drawable.ic_action_collapse_normal);
			} else {
				descExpanded = false;
				if (fullLines > collapsedLines) {
					introText.setMaxLines(collapsedLines);
					this.expandButton
							.setBackgroundResource(R.drawable.ic_action_expand_normal);
				} else {
					return;
				}
			}

			break;
		}
		// Receives every click, including the handled ones, except the early return above.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the requests below, since both URLs include it.
		movieId = this.getIntent().getStringExtra("movid");
		this.loadingLayout = (RelativeLayout) this.findViewById(R.id.loading);
		this.loadingLayout.setVisibility(android.view.View.INVISIBLE);
		commentData = new ArrayList<HashMap<String, Object>>();
		requestMovieDetail();
		requestComments();
		introText = (TextView) findViewById(R.id.intro);
		this.introText.setOnClickListener(this);
		commentList = (MyListView) findViewById(R.id.comment_list);
		commentList.setLoadListener(MovieDetailsActivity.this);
		commentList.setFocusable(false);

		imageLoader = new ImageCache(MovieDetailsActivity.this);

		expandButton = (Button) findViewById(R.id.brief);
		touchButton = (Button) findViewById(R.id.close);
		touchButton.setOnTouchListener(new CloseTouchListener(this));

		// The "flag" extra doubles as the movie name. When it is present, the mylayout block is
		// hidden and the name goes into the title bar. Otherwise the screen slides in with its
		// title bar hidden.
		movieName = getIntent().getStringExtra("flag");
		if (!TextUtils.isEmpty(movieName)) {
			this.findViewById(R.id.mylayout).setVisibility(View.GONE);
			setTitleText(movieName);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			hideTitleBar();
		}

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new TrailerClickListener(this));
	}

	@Override
	protected void onResume() {
		// Rebuilt on every resume over the same commentData. The five keys map in order to the
		// five item views, so "picurl" fills item_img and "content" fills item_text3.
		commentAdapter = new ImageListAdapter(this, commentData, new String[] {
				"picurl", "mobile", "time", "mark", "content" }, new int[] {
				R.id.item_img, R.id.item_title, R.id.item_text1,
				R.id.item_text2, R.id.item_text3 });
		commentList.setAdapter(commentAdapter);
		super.onResume();
	}

}
