/*
 * Mutable static settings shared process-wide; adNetworksUrl is built from baseUrl once at class
 * load, so later baseUrl changes do not reach it.
 */
package com.tellalin.sdk.utils;

public class ApiConfig {
	
	public static String baseUrl = "https://api.adsdk.example/api/";
	public static String adNetworksUrl = baseUrl + "AdNetworksV2?";
	public static String userToken = "";
	public static String deviceKey = "";
	public static int errorCodeFirst = 1013;
	public static int errorCodeSecond = 1014;
}
