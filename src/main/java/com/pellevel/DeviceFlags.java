/*
 * Mutable static device flags: test-server switch, channel name, special-model marker.
 */
package com.pellevel;

/**
 * 设备相关标识。
 */
public final class DeviceFlags {

	public static boolean useTestServers = false;
	
	public static String channelName = "HTC";
	
	public static boolean isSpecialModel = false;
	
}
