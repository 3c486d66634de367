/*
 * Click listener on the help/about page that shows AppUtil's call dialog, passing the activity and
 * its footerText.
 */
package com.pellevel.movie.moreInfo;

import android.view.View;

import com.pellevel.net.AppUtil;

final class HelpAboutClickListener implements View.OnClickListener {
    private HelpAboutActivity activity;

    HelpAboutClickListener(HelpAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.showCallDialog(activity, activity.footerText);
    }
}
