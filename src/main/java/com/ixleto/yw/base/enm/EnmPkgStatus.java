/*
 * Integer codes for a user package's install state: absent, current or outdated.
 */
package com.ixleto.yw.base.enm;

/**
 * 用户资源包状态
 * */
public class EnmPkgStatus {
	public  static final int UnInstalled=0;//未安装
	public  static final int IsMaxVersion=1;//版本已是最新
	public  static final int NeedUpgrade=2;//安装后需要更新
}
