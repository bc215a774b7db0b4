/*
 * Reads this app's version name from its own package info and falls back to an empty string.
 */
package com.tornelor.horoworld;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

	/**
	 * The manifest's versionName, or an empty string when the package cannot be read.
	 */
	public static String getAppVersionName(Context context) {
		try {
			// Flag 0 asks for no extra package details, since only versionName is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
