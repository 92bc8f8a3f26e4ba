/*
 * Integer codes naming the login channel used, with zero kept for UnKnown.
 */
package com.ixleto.yw.base.enm;

public class EnmLogInType {
	public static final int UnKnown=0;
	public static final int UserID=1;//手机登录
	public static final int QQ =2;
	public static final int  ISpeed =3;//威学登录
	public static final int Thinking=4;//思维导图
}
