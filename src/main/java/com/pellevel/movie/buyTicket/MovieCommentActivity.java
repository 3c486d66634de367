/*
 * Lets the user rate a movie, write a comment, or both, and submit them from the right title
 * button. The rating bar's value is shown doubled in a text view. onClick reads that text to pick
 * one of three tasks, each built from request addresses carrying the movie id, user id and stored
 * username. shareComment, given the rating text, may open the share screen and then finishes the
 * activity.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.movie.share.ShareAddressActivity;
import com.pellevel.net.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MovieCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
	/** 评分条 */
	private RatingBar ratingBar = null;

	/** 评分结果 */
	private TextView ratingValueView;

	/** 分享选择框 */
	CheckBox shareCheckBox = null;

	/** 评论输入框 */
	EditText commentEdit = null;

	/** 评论内容 */
	String commentText = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			commentText = commentEdit.getText().toString();// 评论
			String myUid = getIntent().getStringExtra("loginUid");
			String movid = getIntent().getStringExtra("movid");// 电影id
			String myRatingValues = (String) ratingValueView.getText();// 评分结果
			// Ratings are compared as their display text, so "0.0" means no stars. With no stars
			// and no comment, the alert shows and nothing is sent.
			if ("0.0".equals(myRatingValues) && commentText.length() <= 0) {
				AppUtils.showAlert(this, "提示", "影片评论不能为空！");// 评分为0时，评论不能为空
				break;
			}
			// 评电影评分进url
			String rateMovurl = ServerUrls.newTicketUrl + "/req.do?processcode=11012&movid=" +
					movid + "&mark=" + myRatingValues + "&uid=" + myUid +
					"&mobile=" + preferences.getString("username", "");
			// If UTF-8 encoding fails, the comment address stays empty.
			String submitMovUrl= "";
			try {
				// 评论的链接
				submitMovUrl = ServerUrls.newTicketUrl
						+ "/req.do?processcode=11010&movid=" + movid
						+ "&content=" + URLEncoder.encode(commentText, "UTF-8")
						+ "&uid=" + myUid + "&ua=android"+"&mobile=" + preferences.getString("username", "");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Exactly one task is started: rating only, comment only, or both through
			// CommentRateResultTask. For example, 3 stars shows "6.0", so with an empty comment
			// only RateMovieTask runs.
			if (myRatingValues.length() > 0 && !"0.0".equals(myRatingValues) && commentText.length() <= 0) {//只有评分
				new RateMovieTask(this, this, "POST", rateMovurl);
			} else if ("0.0".equals(myRatingValues) && commentText.length() > 0) {//只有评论
				new SubmitCommentTask(this, this, "POST", submitMovUrl);
			} else {//既有分数，又有评论
				new CommentRateResultTask(this, this, "POST", rateMovurl, submitMovUrl);
			}
			break;

		default:
			break;
		}
		// Runs after the switch for every click, including when the empty-input alert stopped the
		// submit.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("评分评论");
		getRightButton().setBackgroundResource(R.drawable.uncollect_title_btn);
		setRightTextString("完成");
		ratingBar = (RatingBar) findViewById(R.id.comment_rating_bar);
		// The rating is set before the listener is attached, so no change callback fires for it
		// and the text is set by hand.
		ratingBar.setRating(10);
		ratingValueView = (TextView) findViewById(R.id.raing_text);
		ratingBar.setOnRatingBarChangeListener(this);
		ratingValueView.setText("10.0");
		commentEdit = (EditText) findViewById(R.id.comment_input);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		shareCheckBox = (CheckBox) findViewById(R.id.share_checkbox);
		// Taps do not toggle the checkbox directly.
		shareCheckBox.setClickable(false);
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The text shows twice the star count: 4.5 stars reads "9.0".
		ratingValueView.setText(String.valueOf(rating*2));
	}
	
	/**
	 * 分享评价
	 */
	void shareComment(String myRatingValues) {
		// The share screen opens only when the box is checked and the intent carried a movie name;
		// the activity finishes either way.
		if (shareCheckBox.isChecked()) {
			String cityName = this.getResources().getString(R.string.default_header_left);
			String movieName = getIntent().getStringExtra("movie_name");
			String shareText = "我刚刚在“"+cityName+"”进行了《"+movieName+"》的评价："+ myRatingValues;
			if (!TextUtils.isEmpty(movieName)) {
				Intent intent = new Intent();
				intent.putExtra("content", shareText);
				intent.setClass(this, ShareAddressActivity.class);
				startActivity(intent);
			}
		}
		MovieCommentActivity.this.finish();
	}
}
