/*
 * Integer codes for junior or senior school registration, starting at one.
 */
package com.ixleto.yw.base.enm;

public class EnmStageType {
	public static final int Junior=1;//初中报名
	public static final int Senior=2;//高中报名
}
