/*
 * Integer result codes: zero unknown, one success, two failure.
 */
package com.ixleto.yw.base.enm;

public class EnmStatus {
	public static final  int UnKnown=0;//未知
	public static final  int SUCCESS=1;//成功
	public static final  int ERROR=2;//失败
}
