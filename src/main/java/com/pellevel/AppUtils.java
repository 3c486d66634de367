package com.pellevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellevel.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared helpers: JSON beans, dialogs, logging, sizes and streams.
 */
public final class AppUtils {
	private static final String TAG = "pellevel";
	private static final Gson gson = new Gson();

	/**
	 * The bean that json holds, or null when json is empty or not of that shape.
	 */
	public static <T> T parseJson(String json, Class<T> c) {
		try {
			return gson.fromJson(json, c);
		} catch (RuntimeException e) {
			logException(e);
			return null;
		}
	}

	/**
	 * One map per bean, keyed by the bean's field names.
	 */
	public static List<HashMap<String, Object>> toMapList(List<?> beans) {
		List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
		if (beans == null) {
			return maps;
		}
		for (Object bean : beans) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					map.put(field.getName(), field.get(bean));
				} catch (IllegalAccessException e) {
					logException(e);
				}
			}
			maps.add(map);
		}
		return maps;
	}

	/**
	 * A message with one "确定" button that closes it; a toast where context is no activity.
	 */
	public static void showAlert(Context context, String title, String message) {
		if (context instanceof Activity) {
			new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
		} else {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	public static void logException(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logMessage(String message) {
		Log.e(TAG, message);
	}

	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Lower-cases the first character only.
	 */
	public static String uncapitalize(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}

	public static void writeStream(String path, InputStream in) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(readBytes(in));
			out.close();
		} catch (IOException e) {
			logException(e);
		}
	}

	/**
	 * A focusable full-screen popup showing the named layout of the app.
	 */
	public static PopupWindow createPopup(Activity activity, String layoutName) {
		View view = activity.getLayoutInflater().inflate(
				BaseActivity.getResourceId(activity.getPackageName() + ".R$layout", layoutName), null);
		return new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	}
}
