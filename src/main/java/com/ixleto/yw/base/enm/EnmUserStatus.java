/*
 * Integer codes for a user's session state, including forbidden and expired; zero is unknown.
 */
package com.ixleto.yw.base.enm;

public class EnmUserStatus {
	public static final int UnKnown=0;//未知
	public static final int LogIn=1;
	public static final int LogOut=2;
	public static final int Forbidden=3;//禁用
	public static final int Expire=4;//已过期
}
