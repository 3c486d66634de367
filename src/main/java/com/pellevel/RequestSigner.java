package com.pellevel;

import android.app.Activity;

import com.pellevel.net.Md5Digest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The signed query fragment the pay pages take, and the one HTTP stream helper of the app.
 */
public final class RequestSigner {

	/**
	 * "appkey=..&channel=..&sign=.." for a query string; the sign is the MD5 of the app key, channel and
	 * bank code.
	 */
	public static String sign() {
		return "appkey=" + AppConfig.appKey + "&channel=" + AppConfig.channelName + "&sign="
				+ Md5Digest.md5Hex(AppConfig.appKey + AppConfig.channelName + AppConfig.bankCode);
	}

	/**
	 * Opens url with the given method ("GET" or "POST"; a POST sends an empty body, its parameters stay
	 * in the query). Characters a URL can't hold are percent-encoded first. An error answer throws.
	 */
	public static InputStream requestStream(Activity activity, String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			conn.getOutputStream().close();
		}
		return conn.getInputStream();
	}

	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}
}
