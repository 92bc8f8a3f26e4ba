/*
 * Integer codes sorting resources into ordinary, non-interacting or interacting.
 */
package com.ixleto.yw.base.enm;

public class EnmCType {
	public static  int Other=0;//普通资源
	public static  int NonInteracting=1;//非交互资源
	public static  int  Interacting=2;//交互资源
}
