/*
 * Holds app-wide settings as mutable public static fields: screen size and density, bank code, app
 * key, channel name, sort order, map type, resource suffix and an enabled flag. Each field starts
 * with a default and changes through a public setter or a direct write, and nothing synchronizes
 * access. The constants and the private getters and setters can only be reached from inside this
 * class.
 */
package com.pellevel;

public final class AppConfig {

	
	/**
	 * Screen height is kept as text, not as a number, and stays null until something assigns it.
	 */
	public static String screenHeightText;
	
	public static String screenWidthText; 
	
	/**
	 * Stays 0 until something assigns it.
	 */
	public static int densityDpi;
	
	/**
	 * GET 请求方式
	 */
	private static String HTTP_GET = "GET";
	
	/**
	 * POST 请求方式
	 */
	private static String HTTP_POST = "POST";

	/**
	 * 默认代码
	 */
	private static String DEFAULT_CODE = "0000";
	
	/**
	 * 彩票
	 */
	private static String TYPE_LOTTERY = "LOTTERY_TICKET";
	
	/**
	 * 手机充值
	 */
	private static String TYPE_MOBILE_CHANGE = "MOBILE_CHANGE";
	
	/**
	 * 电影票
	 */
	private static String TYPE_MOVIE = "MOVIE_TICKET";
	
	/**
	 * 储蓄
	 */
	private static String TYPE_DEPOSIT = "DEPOSIT";
	
	/**
	 * 生活缴费--水费
	 */
	private static String TYPE_LIFE_WATER = "LIFE_SHUIFEI";
	
	/**
	 * 生活缴费--电费
	 */
	private static String TYPE_LIFE_ELECTRIC = "LIFE_DIANFEI";
	
	/**
	 * 生活缴费--气费
	 */
	private static String TYPE_LIFE_GAS = "LIFE_MEIQIFEI";
	
	private static boolean loggable = true;
	
	public static String bankCode = "cmb";
	
	/**
	 * Replaces the shared value for every caller at once, with no check for null.
	 */
	public static void setBankCode(String bankCode) {
		AppConfig.bankCode = bankCode;
	}

	private static String getBankCode() {
		return bankCode;
	}

	private static void setLoggable(boolean loggable) {
		AppConfig.loggable = loggable;
	}

	private static boolean isLoggable() {
		return loggable;
	}
	
	public static boolean enabled = true;

	/**
	 * Read as is until setAppKey replaces it.
	 */
	public static String appKey = "YOUR_APP_KEY";
	
	public static String resourceSuffix = "";

	public static String mapType = "map";

	/**
	 * Held as a string, not an int, so callers compare text such as "0".
	 */
	public static String sortOrder = "0";
	
	/**
	 * Separate from DeviceFlags.channelName, which has its own default; setting one does not
	 * change the other.
	 */
	public static String channelName = "jifeng";
	
	public static void setSortOrder(String sortOrder) {
		AppConfig.sortOrder = sortOrder;
	}

	private static String getSortOrder() {
		return sortOrder;
	}

	private static boolean isEnabled() {
		return enabled;
	}

	private static String getResourceSuffix() {
		return resourceSuffix;
	}

	private static void setResourceSuffix(String resourceSuffix) {
		AppConfig.resourceSuffix = resourceSuffix;
	}

	private static String getAppKey() {
		return appKey;
	}
	
	public static void setAppKey(String key) {
		appKey = key;
	}

	private static void setEnabled(boolean enabled) {
		AppConfig.enabled = enabled;
	}

	private static String getMapType() {
		return mapType;
	}

	private static void setMapType(String mapType) {
		AppConfig.mapType = mapType;
	}

	public static void setChannelName(String channelName) {
		AppConfig.channelName = channelName;
	}

	private static String getChannelName() {
		return channelName;
	}
}
