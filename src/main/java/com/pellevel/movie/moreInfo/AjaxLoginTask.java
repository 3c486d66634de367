package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;
import com.pellevel.net.AppUtil;

/**
 * Login reply for fgml://openAjax: "0000" posts the ajax url with the session id and the token,
 * and hands the answer to the page; any other code clears the saved password and shows the
 * server message.
 */
final class AjaxLoginTask extends BaseRequestTask {
	private GoPresentActivity activity;
	private String ajaxUrl;
	private WebView view;

	AjaxLoginTask(GoPresentActivity activity, Activity context, String method, String[] urls, String ajaxUrl, String schemeUrl, WebView view) {
		super(context, method, urls);
		this.activity = activity;
		this.ajaxUrl = ajaxUrl;
		this.view = view;
	}

	@Override
	protected final void onResponse(String... results) {
		try {
			StateBean bean = AppUtils.parseJson(results[0], StateBean.class);
			if ("0000".equals(bean.getState().getRespCode())) {
				String ut = bean.getUt();
				String session = AppUtil.sessionId(CookieManager.getInstance().getCookie(ajaxUrl + "&userToken=" + ut));
				String[] parts = ajaxUrl.split("\\?");
				String requestUrl = parts[0] + ";jsessionid=" + session + "?" + (parts.length > 1 ? parts[1] : "") + "&userToken=" + ut;
				new AjaxTask(activity, activity, "POST", new String[] { requestUrl }, view);
			} else {
				activity.preferences.edit().putString("password", "").commit();
				Toast.makeText(activity, bean.getState().getRespMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
