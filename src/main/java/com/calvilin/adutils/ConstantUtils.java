/*
 * Key names for the ad list; NAME, PACKAGE_NAME, ICON_URL, ID and PRIORITY are the JSON fields
 * DataFetcher reads from each entry.
 */
package com.calvilin.adutils;

public class ConstantUtils 
{
	 public static final String RESETVERSION = "resetVersion";
	 public static final String VERSION = "version";
	 public static final String ADS          = "ads";
	 public static final String ID           = "unique_id";
	 public static final String NAME     = "app_name";
	 public static final String ICON_URL      = "app_thumb" ;
	 public static final String PRIORITY      = "priority" ;
	 public static final String PACKAGE_NAME  = "app_package";
}
