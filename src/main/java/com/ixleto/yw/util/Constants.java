package com.ixleto.yw.util;

/**
 * @category app常量信息
 * */
public class Constants {
	/*
	 * 消息提醒启用
	 * */
	public static final String SETTINGS_XXTX_ENABLED="SETTINGS_XXTX_ENABLED";
	/*
	 * 通报提醒启用
	 * */
	public static final String SETTINGS_TBTX_ENABLED="SETTINGS_TBTX_ENABLED";
	/*
	 * 预约提醒启用
	 * */
	public static final String SETTINGS_YYTX_ENABLED="SETTINGS_YYTX_ENABLED";
    /**
     * 参数存放文件名
     * */
    public static final String SHARED_PREFERENCE_NAME = "client_preferences";
}
