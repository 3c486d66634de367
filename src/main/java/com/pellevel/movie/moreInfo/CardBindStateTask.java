/*
 * Handles the reply to a card bind-state request. For response code "0000" it builds a second URL
 * carrying the session id from the WebView cookie store and the returned user token, then creates
 * an AjaxCallbackTask whose result goes back into the page. Other codes blank the stored password
 * and toast the server message. Failures show a network-error alert.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;
import com.pellevel.net.AppUtil;

final class CardBindStateTask extends BaseRequestTask {

    /**
     * Package-visible so AjaxCallbackTask can reach the activity's WebView.
     */
    final BindCreditCardActivity activity;
    /**
     * Page URL whose path and query are reused for the follow-up request.
     */
    private String url;

    CardBindStateTask(final BindCreditCardActivity activity, final Activity context,
            final String method, final String[] urls, String url) {
        super(context, method, urls);
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected final void onResponse(String... datas) {
        try {
            StateBean jsondata = AppUtils.parseJson(datas[0], StateBean.class);
            String respcode = jsondata.getState().getRespCode();
            if (respcode != null && "0000".equals(respcode)) {
                String ut = jsondata.getUt();
                // the session id from the cookie is put into the path before the query
                String cookies = CookieManager.getInstance().getCookie(url + "&userToken=" + ut);
                cookies = ";jsessionid=" + AppUtil.sessionId(cookies);
                String contents[] = url.split("\\?");
                String requestUrl = contents[0] + cookies + "?" + (contents.length > 1 ? contents[1] : "");
                requestUrl += "&userToken=" + ut;
                new AjaxCallbackTask(this, activity, "POST", requestUrl);
            } else {
                activity.preferences.edit().putString("password", "").commit();
                String respmsg = jsondata.getState().getRespMsg();
                Toast.makeText(activity, respmsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Also catches a null state object or a parse failure, so every failure ends in the
            // same alert ("Network error, please try again later!").
            AppUtils.logException(e);
            AppUtils.showAlert(activity, "提示", "网络异常，请稍后重试！");
        }

    }
}
