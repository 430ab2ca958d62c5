/*
 * Reads the version name and version code from a PackageInfo the caller supplies.
 */
package com.example.ezlucky;

import android.content.pm.PackageInfo;

public class GetVersionTool {

	public static String getVersionName(final PackageInfo info) {
		return info.versionName;
	}

	public static int getVersionCode(final PackageInfo info) {
		return info.versionCode;
	}
}
