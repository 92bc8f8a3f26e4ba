/*
 * Callback for dialog closing; nFlag is meant to carry one of the CODE constants.
 */
package com.ixleto.yw.base;

public interface IDialogCallBack {
	public static int CODE_SUCCESS = 1;
	public static int CODE_NEEDBUY = 2;
	public static int CODE_NOINSTALLPKG = 3;
	public static int CODE_NEEDGET = 4;
	
	public void dialogClosed(int nFlag, Object dlgResult);
}
