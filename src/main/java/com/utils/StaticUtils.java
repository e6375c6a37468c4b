package com.utils;

public class StaticUtils {

	// Publisher name
	public static String publisherName = "";

	// temp folder name
	public static String appTempFolder = ".bg_mRemover";

	// Play Store link prefix
	public static String appLink = "https://play.google.com/store/apps/details?id=";

}
