/*
 * Connects the pay page's WebView to ThirdPayActivity. JavaScript alerts become native dialogs,
 * page titles go to the activity's title, and full load progress posts MSG_HIDE to the activity's
 * handler.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ThirdPayChromeClient extends WebChromeClient {
    private ThirdPayActivity activity;

    ThirdPayChromeClient(ThirdPayActivity owner) {
        activity = owner;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("\u63D0\u793A");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("\u786E\u5B9A", new ThirdPayJsConfirmListener(this, jsresult));
        // The dialog can't be cancelled, so the page's alert ends only through the button's
        // listener, which holds the JsResult. Returning true tells WebView that this client
        // handles the alert.
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.show();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        // Only progress 100 sends the message; every other value just reaches the base class.
        if (progress == 100) {
            activity.handler.sendEmptyMessage(ThirdPayActivity.MSG_HIDE);
        }
        super.onProgressChanged(webview, progress);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title) {
        activity.setTitleText(title);
    }

    @Override
    public final void onRequestFocus(WebView webview) {
        webview.requestFocus();
    }
}
