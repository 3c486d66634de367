/*
 * Signs a user in with credentials saved in SharedPreferences and hands the returned token to the
 * subclass. Construction at once calls login, which builds a login URL on ServerUrls.wzUrl and
 * creates a LoginTask. That task later calls onLoginResult with the token on success. Static
 * helpers fetch raw bytes over HTTP and decode them into a Bitmap; ImageDownloadTask also uses
 * fetchBytes.
 */
package com.pellevel.net;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AbstractLoginManager {
    private final String appId = "1";
    private final String protocolVer = "1";


    /**
     * LoginTask calls this with the ut value of a response whose code is "0000".
     */
    public abstract void onLoginResult(String ut);

    /**
     * login runs here, before any subclass constructor body, and its boolean result is dropped.
     */
    public AbstractLoginManager(Activity activity, SharedPreferences setting, boolean showprogress) {
        this.login(activity, setting, showprogress);
    }

    private static void loadImage(ImageView imageView, String imgUrl,
                                  String method) {
        new ImageDownloadTask(method, imageView).execute(new String[]{imgUrl});
    }

    private boolean login(Activity activity, SharedPreferences setting, boolean showProgress) {
        boolean success = false;
        String username = setting.getString("username", "");
        String pwd = setting.getString("password", "");
        // If either stored value is empty or missing, nothing is sent and false is returned.
        if (!"".equals(username) && !"".equals(pwd)) {
            String baseUrl = ServerUrls.wzUrl;
            // Both credentials are URL-encoded as UTF-8; appid and pver are fixed at "1".
            String params = "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
                    + "&pwd=" + AppUtil.urlEncode(pwd) + "&appid=" + appId + "&pver="
                    + protocolVer;
            String url = baseUrl + params;
            new LoginTask(this, activity, "POST", showProgress, new String[]{
                    url}, activity);
            success = true;
            return success;
        } else {
            return success;
        }
    }

    /**
     * Reads in 1024-byte steps until end of stream and returns everything read. The input is
     * closed on success and the output in every case.
     */
    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                outstream.write(buffer, 0, count);
            }
            in.close();
        } finally {
            outstream.flush();
            outstream.close();
        }
        byte[] buf = outstream.toByteArray();
        return buf;
    }

    /**
     * Returns the body only for status 200; any other status gives null. Connecting is limited to
     * 5 seconds. getInputStream throws IOException on error statuses before the status check is
     * reached.
     */
    public static byte[] fetchBytes(String url, String method)
            throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = null;
        conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod(method);
        InputStream inStream = conn.getInputStream();
        byte[] data = null;
        try {
            if (conn.getResponseCode() == 200) {
                data = readFully(inStream);
            }
        } finally {
            inStream.close();
            conn.disconnect();
        }
        return data;
    }

    private static Bitmap fetchBitmap(String url, String method)
            throws IOException {
        byte[] b = fetchBytes(url, method);
        // Null bytes give null, and BitmapFactory also returns null for data it cannot decode.
        Bitmap bitmap = b == null ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
        return bitmap;
    }
}
