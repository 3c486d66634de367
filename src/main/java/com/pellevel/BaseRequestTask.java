package com.pellevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.HashMap;

/**
 * Base of every server request. The subclass constructor chains here and the request starts at once:
 * the URLs are fetched one after the other off the UI thread, then onResponse gets one body per URL,
 * in order, on the UI thread, after the constructor has returned (null for a failed URL).
 */
public abstract class BaseRequestTask {
	private static HashMap<String, String> cache;
	private final Activity activity;
	private final String method;
	private ProgressDialog progressDialog;

	protected BaseRequestTask(Activity activity, String method, String... urls) {
		this(activity, method, true, urls);
	}

	protected BaseRequestTask(Activity activity, String method, boolean showProgress, String... urls) {
		this.activity = activity;
		this.method = method;
		if (showProgress) {
			progressDialog = ProgressDialog.show(activity, "提示", "数据正在加载中,请稍后...");
		}
		new RequestRunner(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
	}

	public static void initCache() {
		cache = new HashMap<String, String>();
	}

	public static void clearCache() {
		if (cache != null) {
			cache.clear();
		}
	}

	final String fetch(String url) {
		try {
			return new String(AppUtils.readBytes(RequestSigner.requestStream(activity, url, method)), "UTF-8");
		} catch (Exception e) {
			AppUtils.logException(e);
			return null;
		}
	}

	final void deliver(String[] responses) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		onResponse(responses);
	}

	/**
	 * The answer: responses[i] is the body of urls[i], null where that request failed.
	 */
	protected void onResponse(String... responses) {
	}
}
