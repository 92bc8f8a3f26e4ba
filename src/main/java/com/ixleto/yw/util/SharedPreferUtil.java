/*
 * Reads and writes single typed values in the private preference file named Info, with one pair of
 * methods per type. Each call opens the file by name. Each save edits one key and commits it at
 * once. Getters return the supplied default when the key is absent.
 */
package com.ixleto.yw.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 
 * @category App参数读写。String,Int,Long,Boolean,Float,Set
 *
 */
public class SharedPreferUtil {

	public static void saveStringData(Context context,String strKey,String strVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(strKey, strVal);
		// commit writes synchronously and returns whether it succeeded. The result is dropped
		// here, so callers never learn that a write failed.
		editor.commit(); 
	}
	public static String getStringData(Context context,String strKey,String strDefaultVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		return pref.getString(strKey, strDefaultVal);
	}
	
	public static void saveIntData(Context context, String strKey, int iVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(strKey, iVal);
		editor.commit(); 
	}
	/**
	 * Reading a key that was saved with another type throws ClassCastException rather than
	 * returning the default.
	 */
	public static int getIntData(Context context, String strKey, int iDefaultVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		return pref.getInt(strKey, iDefaultVal);
	}
	
	public static void saveLongData(Context context, String strKey, long lVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(strKey, lVal);
		editor.commit(); 
	}
	public static long getLongData(Context context, String strKey, long lDefaultVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		return pref.getLong(strKey, lDefaultVal);
	}
    public static void saveBooleanData(Context context,String strKey,boolean bVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(strKey, bVal);
		editor.commit(); 
	}
	public static boolean getBooleanData(Context context,String strKey,boolean bDefaultVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		return pref.getBoolean(strKey, bDefaultVal);
	}
	
    /**
     * The value is a boxed Float, so passing null fails with a NullPointerException when it is
     * unboxed for putFloat.
     */
    public static void saveFloatData(Context context,String strKey,Float fVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat(strKey, fVal);
		editor.commit(); 
	}
	public static float getFloatData(Context context,String strKey,float fDefaultVal) {
		SharedPreferences pref = context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		return pref.getFloat(strKey, fDefaultVal);
	}
	
	/**
	 * 字符串集合读写，需要API 11(3.0)以上
	 * */
	public static void saveStrSetData(Context context,String strKey,Set<String> set){
		// A later save replaces the whole stored set under the key.
		SharedPreferences pref=context.getSharedPreferences("Info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=pref.edit();
		editor.putStringSet(strKey,set);
		editor.commit();
	}
	public static Set<String> getStrSetData(Context context,String strKey,Set<String> setDefault){
        SharedPreferences pref=context.getSharedPreferences("Info", Context.MODE_PRIVATE);
        // The returned set should not be modified; copy it before changing and saving it.
        return pref.getStringSet(strKey, setDefault);
	}
}
