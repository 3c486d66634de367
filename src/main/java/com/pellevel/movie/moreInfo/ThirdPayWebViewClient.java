/*
 * Navigation and error handling for ThirdPayActivity's WebView. Links starting with "http" load in
 * the same view and raise the loading dialog, other links only toast a page-not-found notice, load
 * errors blank the page and show the description in a dialog, and SSL errors cancel the load.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ThirdPayWebViewClient extends WebViewClient {
    private ThirdPayActivity activity;

    ThirdPayWebViewClient(final ThirdPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        // Blanking the view replaces the WebView's own error page before the dialog appears.
        view.loadData("", "text/html", "utf-8");
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setMessage(description);
        b.setTitle("提示");
        b.setPositiveButton("确定", new ErrorDismissListener(this));
        b.create();
        b.show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Matches both http and https. A link such as "tel:" falls to the toast ("Page not
        // found").
        boolean isHttp = url.startsWith("http");
        if (isHttp) {
            activity.webView.loadUrl(url);
            // 0 shows the loading dialog
            activity.handler.sendEmptyMessage(ThirdPayActivity.MSG_SHOW);
        } else {
            Toast.makeText(activity, "没有找到网页", Toast.LENGTH_SHORT).show();
        }
        // True in both branches, so the WebView never follows a link by itself.
        return true;
    }
}
