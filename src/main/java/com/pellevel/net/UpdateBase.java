/*
 * Carries the state of one update check. startRequest passes this object to an UpdateCheckTask
 * with the GET method and request URL; subclasses react in onVersionChecked, and the download code
 * reads activity, downloadUrl and progressDialog from here.
 */
package com.pellevel.net;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 检查更新的守护类
 */
public abstract class UpdateBase {

    boolean hasUpgrade;
    boolean forceUpgrade;

    Activity activity;
    ProgressDialog progressDialog;

    private String requestUrl;
    String downloadUrl;
    String version;

    public UpdateBase(Activity activity, String url) {
        this.activity = activity;
        requestUrl = url;
    }

    /**
     * 使用 GET 方式发起检查更新的请求
     */
    public final void startRequest() {
        new UpdateCheckTask(this, activity, "GET", requestUrl);
    }

    public abstract void onVersionChecked();

}
