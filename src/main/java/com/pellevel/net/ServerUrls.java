/*
 * Holds the service endpoints as static strings. Each one picks the test host or the production
 * host from DeviceFlags.useTestServers when the class is first loaded; siteUrl is the same in both
 * modes.
 */
package com.pellevel.net;

import com.pellevel.DeviceFlags;

final public class ServerUrls {
	/**
	 * Read once at class load, so later changes to the flag do not change these strings. The
	 * fields are public and non-final, so other code can reassign them.
	 */
	private static final boolean useTest = DeviceFlags.useTestServers;
	public static String newTicketUrl = useTest ? "http://qa.service.example:8080/newticket" : "http://api.service.example:8080/newticket";
	public static String wzUrl = useTest ? "http://qa.service.example:8080/wzapi" : "http://api.service.example:8080/wzapi";
	public static String sysinfoUrl = useTest ? "http://qa.service.example:3000/sysinfo.json?" : "http://api.service.example/sysinfo.json?";
	public static String unipayUrl = useTest ? "http://qa.service.example:7002" : "https://www.portal.example/UniversalPay";
	public static String payViewUrl = useTest ? "http://qa.service.example:8080/webview/pay" : "https://www.portal.example/webview/pay"; 
	public static String payUrl = useTest ? "http://qa.service.example:8080" : "http://pay.service.example:8080";
	public static String baseUrl = useTest ? "http://qa.service.example:8080" : "http://www.portal.example";
			         
	public static String siteUrl = "http://www.portal.example";	
}
