/*
 * Reports the absolute path, total bytes and free bytes of the internal data directory and of
 * external storage, the latter only while it is mounted.
 */
package com.ixleto.yw.util;

import android.os.Environment;

import java.io.File;

/**
 * 内外存储卡的挂载信息
 */
public class Dev_MountInfo implements IDev {

	public static class DevInfo {
		public String Path;
		public long TotalSize;
		public long FreeSize;
	}

	@Override
	public DevInfo getInternalInfo() {
		return getInfo(Environment.getDataDirectory());
	}

	/**
	 * 外部存储卡没有挂载时返回null
	 */
	@Override
	public DevInfo getExternalInfo() {
		// Any state other than MEDIA_MOUNTED, such as read-only or removed, gives null.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return null;
		return getInfo(Environment.getExternalStorageDirectory());
	}

	private DevInfo getInfo(File fld) {
		DevInfo info = new DevInfo();
		info.Path = fld.getAbsolutePath();
		info.TotalSize = fld.getTotalSpace();
		info.FreeSize = fld.getFreeSpace();
		return info;
	}
}
