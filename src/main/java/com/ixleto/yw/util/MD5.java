/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as Base64; DEFAULT mode ends
 * it with a newline.
 */
package com.ixleto.yw.util;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * MD5 工具类
 * */
public class MD5 {
	/**
	 * 从字符串得到MD5 字符串(Base64编码)
	 */
	public static String getMD5String(String strSrc) throws Exception {
		byte[] bs = TypeParse.getBytes(strSrc, "UTF-8");
		MessageDigest mdTemp = MessageDigest.getInstance("MD5");
		mdTemp.update(bs);
		
		return Base64.encodeToString(mdTemp.digest(), Base64.DEFAULT);
	}
}
