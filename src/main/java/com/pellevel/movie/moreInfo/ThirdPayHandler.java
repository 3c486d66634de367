/*
 * Runs ThirdPayActivity's progress dialog from queued messages. MSG_SHOW shows it with the custom
 * progress_dialog layout, MSG_HIDE hides it, and other codes are ignored.
 */
package com.pellevel.movie.moreInfo;

import android.os.Handler;
import android.os.Message;

import com.pellevel.movie.R;

final class ThirdPayHandler extends Handler {
    private ThirdPayActivity activity;

    ThirdPayHandler(final ThirdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Messages that arrive while the handling thread is interrupted are skipped.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
            case ThirdPayActivity.MSG_SHOW:
                activity.progressDialog.show();
                // The layout is swapped in after show() so it replaces the one the dialog sets up
                // when shown.
                activity.progressDialog.setContentView(R.layout.progress_dialog);
                break;
            case ThirdPayActivity.MSG_HIDE:
                // hide() keeps the dialog so the next MSG_SHOW can show it again.
                activity.progressDialog.hide();
                break;
            }
        }
        super.handleMessage(msg);
    }

}
