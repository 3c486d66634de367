/*
 * Builds a screen on a shared "base" layout, which holds a title bar with left and right buttons
 * above a "baseContent" container, and fills that container with the subclass's own layout.
 * onCreate requests no window title, sets the base layout and binds the bar views, then calls
 * initResources. initResources picks the content layout (from setLayoutId or from the class name)
 * and inflates it. By reflection over the generated R classes it caches resource ids by name in
 * static maps shared by all instances, then styles views by naming convention. Finally the title
 * is set from a "<layout>_str" string when one exists.
 */
package com.pellevel.activity;

import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevel.AppConfig;
import com.pellevel.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Fields of R$id, filled on the first initResources and kept for the life of the process,
	 * since the class is only scanned while this list is empty.
	 */
	private static ArrayList<Field> idFields = new ArrayList<Field>();
	/**
	 * Resource name to id maps for R$drawable, R$string and R$color; like idFields, each is filled
	 * once, when found empty.
	 */
	private static HashMap<String, Integer> drawableIds = new HashMap<String, Integer>();
	private static HashMap<String, Integer> stringIds = new HashMap<String, Integer>();
	private static HashMap<String, Integer> colorIds = new HashMap<String, Integer>();
	private LinearLayout contentLayout;
	private TextView titleText;
	private FrameLayout titleBar;
	private View contentView;
	private Button leftButton;
	private Button rightButton;
	public SharedPreferences preferences;
	/**
	 * -1 means "derive the layout from the class name"; any other value is inflated as it is.
	 */
	private int layoutId = -1;

	private String layoutName;

	private String activityName;

	private String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set, so it comes
		// first.
		requestNoTitle();
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		packageName = this.getPackageName();
		// Ids are looked up by name through getResourceId, which returns -1 when the class or
		// field is missing.
		setContentView(getResourceId(packageName + ".R$layout", "base"));
		leftButton = (Button) findViewById(getResourceId(packageName + ".R$id", "btn_left"));

		rightButton = (Button) findViewById(getResourceId(packageName + ".R$id", "btn_right"));
		// Both bar buttons report to onClick, which subclasses may override; the base version only
		// reacts to btn_left.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		titleText = (TextView) findViewById(getResourceId(packageName + ".R$id", "title"));
		titleBar = (FrameLayout) findViewById(getResourceId(packageName + ".R$id", "titlebar"));
		try {
			// Must be set before initResources, whose resolveLayoutName reads it.
			activityName = getClass().getSimpleName();
			initResources();
			// layoutName was filled in by initResources, so a layout "user_info" takes its title
			// from the string "user_info_str", shortened by setTitleText.
			if (stringIds.containsKey(layoutName + "_str")) {
				setTitleText(getString(stringIds.get(layoutName + "_str")));
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Inflates with no parent and appends the view to the base layout's "baseContent" container;
	 * contentView is kept so initResources can search it for ids.
	 */
	private void inflateContent(int layoutSrc) {
		contentLayout = (LinearLayout) findViewById(getResourceId(packageName + ".R$id", "baseContent"));
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(layoutSrc, null);
		contentLayout.addView(contentView);
	}

	/**
	 * Each step has its own try block, so a missing R class or field is logged and the following
	 * steps still run.
	 */
	private void initResources() {
		try {
			Class<?> resLayout = Class.forName(packageName + ".R$layout");
			layoutName = resolveLayoutName();
			if (layoutId == -1) {
			
				// With no explicit id, the layout is the R$layout field named layoutName; if there
				// is none, getField throws and the rest of this block, including the id scan, is
				// skipped.
				Field f = resLayout.getField(layoutName);
				int src = f.getInt(null);
				inflateContent(src);
			} else {
				inflateContent(layoutId);
			}
			if (idFields.size() == 0) {
				Class<?> res = Class.forName(packageName + ".R$id");
				Field fields[] = res.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					Field tmpField = fields[i];
					idFields.add(tmpField);
				}
				
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		try {
			if (stringIds.size() == 0) {
				Class<?> res = Class.forName(packageName + ".R$string");
				Field fields[] = res.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					Field tmpField = fields[i];
					stringIds.put(tmpField.getName(), tmpField.getInt(null));
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		try {
			if (colorIds.size() == 0) {
				Class<?> res = Class.forName(packageName + ".R$color");
				Field fields[] = res.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					Field tmpField = fields[i];
					colorIds.put(tmpField.getName(), tmpField.getInt(null));
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		try {
			if (drawableIds.size() == 0) {
				Class<?> res = Class.forName(packageName + ".R$drawable");
				Field fields[] = res.getDeclaredFields();
				drawableIds = new HashMap<String, Integer>();
				for (int i = 0; i < fields.length; i++) {
					Field tmpField = fields[i];
					drawableIds.put(tmpField.getName(), tmpField.getInt(null));
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		try {
			// Bind every view by id name: "<id>_bg", "<id>_str" and "<id>_col" resources are applied when present
			for (Field val : idFields) {
				// Ids are looked up in the window first and in the inflated content only when not
				// found there.
				View tmpView = findViewById(val.getInt(null));
				if (tmpView == null) {
					tmpView = contentView.findViewById(val.getInt(null));
				}
				if (tmpView != null) {
					if (tmpView instanceof Button) {
						Button btn = (Button) tmpView;
						// Each Button found gets this activity as its click listener, so its
						// clicks land in onClick.
						btn.setOnClickListener(this);
					}
					String tmpName = val.getName();
					// Background and colour names take AppConfig.resourceSuffix and text names do
					// not: with an id "ok" and a suffix "_x", the keys are "ok_bg_x", "ok_col_x"
					// and "ok_str".
					if (drawableIds.get(tmpName + "_bg" + AppConfig.resourceSuffix) != null)
						tmpView.setBackgroundResource(drawableIds.get(tmpName + "_bg" + AppConfig.resourceSuffix));
					if (stringIds.get(tmpName + "_str") != null) {
						if (tmpView instanceof TextView) {
							((TextView) tmpView).setText(stringIds.get(tmpName + "_str"));
						}
					}
					if (colorIds.get(tmpName + "_col" + AppConfig.resourceSuffix) != null) {
						if (tmpView instanceof TextView) {
							Resources resources = getResources();
							int textColor = resources.getColor(colorIds.get(tmpName + "_col" + AppConfig.resourceSuffix));
							((TextView) tmpView).setTextColor(textColor);
						}
					}
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Reads a static int from a generated R inner class by name, such as ("<package>.R$id",
	 * "title"); returns -1 and logs when the class or field is missing or unreadable.
	 */
	public static int getResourceId(String className, String name) {
		int result = -1;
		try {
			Class<?> resClass = Class.forName(className);
			Field f = resClass.getField(name);
			result = f.getInt(null);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return result;
	}

	private void requestNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	// Derives the layout name from the class name, e.g. a camel-case name becomes words joined by "_"
	private String resolveLayoutName() {
		String ret = activityName;
		// Only the text before the first "Activity" is kept, so "UserInfoActivity" gives
		// "UserInfo".
		if (activityName.contains("Activity")) {
			int actPos = activityName.indexOf("Activity");
			ret = activityName.substring(0, actPos);
		}
		ret = AppUtils.uncapitalize(ret);

		// Each capital is replaced by "_" plus its lower case, so if uncapitalize yields
		// "userInfo" the result is "user_info". replace changes every occurrence of that letter at
		// once, so a repeated capital is handled on its first match.
		Pattern pat = Pattern.compile("\\p{Upper}");
		Matcher matcher = pat.matcher(ret);
		while (matcher.find()) {
			String matched = matcher.group();
			ret = ret.replace(matched, "_" + matched.toLowerCase());
		}
		return ret;
	}

	@Override
	public void onClick(View view) {
		// The id is looked up on each click; only the left bar button finishes the activity.
		int leftbtnId = getResourceId(packageName + ".R$id", "btn_left");
		if (view.getId() == leftbtnId) {
			finish();
		}
	}

	public final View getContentLayout() {
		return contentLayout;
	}

	public final void hideLeftButton() {
		leftButton.setVisibility(View.GONE);
	}

	private void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}

	public final void setTitleText(String title) {
		if (title != null) {
			// Titles longer than seven characters are cut to seven plus "...", so "Settings page"
			// shows as "Setting...".
			titleText.setText(title.length() > 7 ? title.substring(0, 7) + "..." : title);
		}
	}

	public final TextView getTitleView() {
		return titleText;
	}

	protected final void hideTitleBar() {
		if (titleBar != null)
			titleBar.setVisibility(View.GONE);
	}

	/**
	 * Only takes effect if called before super.onCreate, since initResources reads layoutId there.
	 */
	protected final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	protected final void setTitleRes(int id) {
		setTitleText(getString(id));
	}

	private void setLeftText(int id) {
		leftButton.setText(id);
	}

	public final void setLeftTextString(String title) {
		leftButton.setText(title);
	}

	private void setRightText(int res) {
		// Setting the right text also makes the button visible.
		showRightButton();
		rightButton.setText(res);
	}

	public final void setRightTextString(String title) {
		showRightButton();
		rightButton.setText(title);
	}

	public final Button getLeftButton() {
		return leftButton;
	}

	public final Button getRightButton() {
		return rightButton;
	}

	private void showLeftButton() {
		leftButton.setVisibility(View.VISIBLE);
	}

	protected final void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	private void setTitleBarBackground(int resId) {
		titleBar.setBackgroundResource(resId);
	}

	private void setFullscreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
