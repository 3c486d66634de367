package com.pellevel;

import android.app.Activity;

import com.pellevel.net.Md5Digest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
	 * Opens url with the given method ("GET" or "POST"; a POST sends the query as its form body, so
	 * passwords and tokens stay out of the URL). Characters a URL can't hold are percent-encoded first.
	 * An error answer throws.
	 */
	public static InputStream requestStream(Activity activity, String url, String method) throws IOException {
		String[] parts = "POST".equals(method) ? url.split("\\?", 2) : new String[] { url };
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(parts[0])).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream body = conn.getOutputStream();
			body.write(encodeUrl(parts.length > 1 ? parts[1] : "").getBytes("UTF-8"));
			body.close();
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
