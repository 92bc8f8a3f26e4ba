package com.ixleto.yw.util;

/**
 * 字符串工具类
 */
public class StringUtil {
	
	/**
	 * 删除字符串中的一部分
	 * @param strTxt 字符串
	 * @param iStart 起始位置(0开始)
	 * @param iLen 删除的长度
	 * @return
	 */
	public static String remove(String strTxt, int iStart, int iLen){
		// For example, remove("abcdef",1,2) gives "adef". If iStart+iLen is past the end,
		// substring throws.
		String strPre="";
		if (iStart>0)
			strPre=strTxt.substring(0,iStart);
		String strAfter=strTxt.substring(iStart+iLen);
		String strReturn=strPre+strAfter;
		return strReturn;
		
	}
	
}
