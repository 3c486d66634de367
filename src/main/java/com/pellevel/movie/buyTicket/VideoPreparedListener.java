/*
 * Once the video is ready, hides the activity's loading bar and text and starts playback on the
 * prepared MediaPlayer.
 */
package com.pellevel.movie.buyTicket;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener 
{
	private PlayVideoActivity activity;
	VideoPreparedListener(PlayVideoActivity parent)
	{
		this.activity=parent;
	}
	@Override
	public final void onPrepared(MediaPlayer mp) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		mp.start();
	}

}
