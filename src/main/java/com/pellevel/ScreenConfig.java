package com.pellevel;

/**
 * The screen size found at start-up and the build's settings handed to AppConfig.
 */
public final class ScreenConfig {
	public static int screenWidth;
	public static int screenHeight;
	public static String bankCode = "cmb";
	public static String sortOrder = "0";
	public static String appKey = "YOUR_APP_KEY";
}
