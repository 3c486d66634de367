/*
 * Gives the film-detail bar a pressed look and opens the film details screen when the press is
 * released. On press, the bar and its separator switch to alternate drawables. On release they
 * switch back, and MovieDetailsActivity starts with the activity's movie id, an empty flag and
 * request code 1.
 */
package com.pellevel.movie.buyTicket;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.pellevel.movie.R;

final class MovieDetailTouchListener implements View.OnTouchListener {

    private CinemaTimeActivity activity;

    MovieDetailTouchListener(CinemaTimeActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.bottom_box2);
            activity.findViewById(R.id.separator).setBackgroundResource(R.drawable.separator2);
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.bottom_box);
            activity.findViewById(R.id.separator).setBackgroundResource(R.drawable.separator);
            Intent inte = new Intent(activity, MovieDetailsActivity.class);
            inte.putExtra("movid", activity.movieId);
            inte.putExtra("flag", "");
            activity.startActivityForResult(inte, 1);
        }
        // Returning false leaves the touch event unconsumed, so the view's own handling still
        // runs.
        return false;
    }
}
