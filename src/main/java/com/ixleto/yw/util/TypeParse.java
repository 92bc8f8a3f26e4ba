/*
 * Converts strings to ints with a fallback, dates to formatted text, and between bytes and strings
 * in a named charset.
 */
package com.ixleto.yw.util;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换工具类
 */
public class TypeParse {

	/**
	 * 转换为整数，不是整数时返回iDefault
	 */
	public static int GetInt(String strValue, int iDefault) {
		int iValue = iDefault;
		try {
			// Trimming lets " 0 " parse as 0; null, "abc" or a value beyond int range throw and
			// give iDefault.
			iValue = Integer.parseInt(strValue.trim());
		} catch (Exception e) {
			iValue = iDefault;
		}
		return iValue;
	}

	/**
	 * 日期转字符串，strFormat为空时使用yyyy-MM-dd HH:mm:ss
	 */
	public static String DateToStr(Date dt, String strFormat) {
		if (strFormat == null || strFormat.isEmpty())
			strFormat = "yyyy-MM-dd HH:mm:ss";
		// Each call creates its own formatter, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(strFormat);
		return format.format(dt);
	}

	public static String getString(byte[] bs, String strCharset) throws UnsupportedEncodingException {
		return new String(bs, strCharset);
	}

	public static byte[] getBytes(String strTxt, String strCharset) throws UnsupportedEncodingException {
		return strTxt.getBytes(strCharset);
	}
}
