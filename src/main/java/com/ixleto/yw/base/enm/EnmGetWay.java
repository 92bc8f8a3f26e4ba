/*
 * Integer codes for how an item was obtained; zero is UnGet.
 */
package com.ixleto.yw.base.enm;

public class EnmGetWay {
	public static final int UnGet=0;
	public static final int Buy=1;
	public static final int Free=2;
	public static final int ScanFree=3;
	public static final int MPay=4;
}
