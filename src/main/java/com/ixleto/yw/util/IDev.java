/*
 * Declares getters for internal and external storage details, as Dev_MountInfo.DevInfo.
 */
package com.ixleto.yw.util;

/**
 * 
 * @category 内外SD卡操作的接口
 * */
interface IDev {
	public Dev_MountInfo.DevInfo getInternalInfo();
	public Dev_MountInfo.DevInfo getExternalInfo();
}
