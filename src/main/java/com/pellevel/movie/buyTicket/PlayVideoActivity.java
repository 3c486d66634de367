/*
 * Streams a trailer from the URL in the "trailor" extra, in a VideoView with media controls and
 * the title bar hidden. Playback is requested as soon as the view is set up, and
 * VideoPreparedListener is told once the stream is prepared. The back key closes the screen.
 */
package com.pellevel.movie.buyTicket;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pellevel.movie.R;
import com.pellevel.activity.BaseActivity;

public class PlayVideoActivity extends BaseActivity {
	private VideoView videoView = null;
	private String trailerUrl = "";
	ProgressBar progressBar = null;
	TextView loadingText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hideTitleBar();
		this.setTitle(getIntent().getStringExtra("name"));
		trailerUrl = this.getIntent().getStringExtra("trailor");

		videoView = (VideoView) findViewById(R.id.video);

		loadingText = (TextView) findViewById(R.id.loading_text);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		MediaController controller = new MediaController(this);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		controller.setAnchorView(videoView);

		videoView.setMediaController(controller);

		// The extra is parsed as-is, so it must be a full URI.
		videoView.setVideoURI(Uri.parse(trailerUrl));

		videoView.requestFocus();

		// Requested before preparation completes; the VideoView starts playing once the stream is
		// ready.
		videoView.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back finishes the activity, and the key still goes on to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, e);
	}

}
