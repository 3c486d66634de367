/*
 * Static helpers for dialogs, input checks and URL handling. The two dialog builders show an
 * AlertDialog at once and return it, or return null and show nothing when the text is empty. The
 * call dialog's positive button hands the number to CallClickListener. The message dialog's button
 * and its cancel go to listeners built from the context. The other helpers check phone numbers and
 * emails, split a query string into a map and URL-encode text. They also read JSESSIONID from a
 * cookie header and test whether a URL's host matches one of the ServerUrls bases.
 */
package com.pellevel.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pellevel.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 项目中常用的一些方法
 *
 */
public final class AppUtil {

    /**
     * 电话的dialog
     */
    public static Dialog showCallDialog(final Context context, String message) {
        AlertDialog dialog = null;
        if (TextUtils.isEmpty(message)) {
            return dialog;
        }

        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setMessage("您确定拨打客服热线：" + message).setTitle("提示");
        localBuilder.setPositiveButton("拨打", new CallClickListener(message, context));
        localBuilder.setNegativeButton("取消", new DismissClickListener());
        localBuilder.create();
        return localBuilder.show();
    }

    /**
     * 判断手机号码
     */
    public static boolean isValidPhone(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // True only for 11 digits that start with 1, such as "13800000000"; a 10-digit string or
        // one with a "+86" prefix fails.
        return "1".equals(s.substring(0, 1)) && s.length() == 11 && s.matches("\\d*");
    }

    /**
     * 简单的消息弹出框
     *
     * @param context
     * @param msg
     */
    public static Dialog showMessageDialog(final Context context, String msg) {
        AlertDialog dialog = null;
        if (TextUtils.isEmpty(msg)) {
            return dialog;
        }
        final String message = msg;

        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        localBuilder.setMessage(message);

        String title = null;
        if (TextUtils.isEmpty(title)) {
            localBuilder.setTitle("提示");
        } else {
            localBuilder.setTitle(title);
        }

        localBuilder.setPositiveButton("确定", new FinishClickListener(context));
        localBuilder.setOnCancelListener(new CancelFinishListener(context));
        localBuilder.create();
        return localBuilder.show();
    }

    /**
     * 判断邮箱地址
     */
    public static boolean isValidEmail(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        Matcher localMatcher = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$").matcher(s);

        return localMatcher.find();
    }

    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> result = new HashMap<String, String>();
        // A URL with no "?" or one ending in "?" gives an empty map; a null URL throws
        // NullPointerException.
        if (!url.contains("?") || url.indexOf("?") == url.length() - 1) {
            return result;
        }
        url = url.substring(url.indexOf("?") + 1);

        // Each pair splits on "=". A missing key or value becomes "", and only the part before a
        // second "=" is kept: "p?a=1&b&c=x=y" gives a→"1", b→"", c→"x". A later duplicate key
        // replaces the earlier one.
        if (url.contains("&")) {
            String[] pairs = url.split("&");
            for (int i = 0; i < pairs.length; i++) {
                String pair = pairs[i];
                try {
                    String key, value;
                    try {
                        key = pair.split("=")[0];
                    } catch (Exception ex) {
                        key = "";
                    }
                    try {
                        value = pair.split("=")[1];
                    } catch (Exception ex) {
                        value = "";
                    }
                    // Values are percent-decoded as UTF-8, with "+" turned into a space; keys are
                    // stored undecoded.
                    result.put(key, URLDecoder.decode(value, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {	// a stray '%': the parameter is skipped
                    e.printStackTrace();
                }
            }

        } else if (url.contains("=")) {
            try {
                String key, value;
                try {
                    key = url.split("=")[0];
                } catch (Exception ex) {
                    key = "";
                }
                try {
                    value = url.split("=")[1];
                } catch (Exception ex) {
                    value = "";
                }
                result.put(key, URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
        return result;
    }


    public static String urlEncode(String str) {
        String result = "";
        // Null or empty input gives "", and so does an encoding failure.
        if (!TextUtils.isEmpty(str)) {
            try {
                result = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                AppUtils.logException(e);
            }
        }
        return result;
    }

    /**
     * Cookie 中 JSESSIONID 的值，没有时为空串
     */
    public static String sessionId(String cookies) {
        // Each cookie is trimmed, and its name is matched ignoring case. The split limit of 2
        // keeps any "=" inside the value, so "a=1; JSESSIONID=x=y" gives "x=y".
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("JSESSIONID")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    /**
     * 链接的主机是否是本应用的服务器
     */
    public static boolean isServerUrl(String url) {
        // Only hosts are compared, ignoring case; scheme, port and path play no part. A URL whose
        // host Uri cannot find never matches.
        String host = Uri.parse(url).getHost();
        String[] bases = { ServerUrls.baseUrl, ServerUrls.payUrl, ServerUrls.payViewUrl, ServerUrls.unipayUrl,
                ServerUrls.wzUrl, ServerUrls.newTicketUrl, ServerUrls.siteUrl };
        for (String base : bases) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }
}
