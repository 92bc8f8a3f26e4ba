/*
 * Reads the device ID from the telephony service and the app's versionCode from the package
 * manager.
 */
package com.ixleto.yw.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备及软件信息
 */
public class DeviceInfo {

	/**
	 * 手机的设备号(IMEI)，需要READ_PHONE_STATE权限
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 软件的版本号(manifest中的versionCode)
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup throws, so a version comparison sees the lowest possible
		// version.
		int iVersion = 0;
		try {
			iVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			LogHelp.writeLog(e);
		}
		return iVersion;
	}

	/**
	 * 与资源包的SoftVersion比较的软件版本，即软件的版本号
	 */
	public static int getSoftVersion(Context context) {
		return getVersionCode(context);
	}
}
