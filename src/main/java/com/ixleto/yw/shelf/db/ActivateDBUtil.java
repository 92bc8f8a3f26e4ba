/*
 * Checks and records license activation in a License table. A license code is the MD5 of a serial
 * number joined with the value from DeviceInfo.getIMEI and a fixed suffix, so a stored code only
 * matches on the device where it was computed. saveLicense writes that code, and isActivated and
 * isActivated2 recompute it and compare, finding the row by serial or by subcode. Each public
 * method runs on a new thread and reports to the Handler: what 1 on success, or what 2 with the
 * exception text in obj.
 */
package com.ixleto.yw.shelf.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.ixleto.yw.util.DeviceInfo;
import com.ixleto.yw.util.MD5;
import com.ixleto.yw.util.TypeParse;
import com.ixleto.yw.util.db.DBBase;
import com.ixleto.yw.util.db.DBUtil;

import java.util.Date;

public class ActivateDBUtil extends DBBase {

	/**
	 * Reads the first License row for the subcode and recomputes the code from that row's SN.
	 * Sends obj 1 if the result equals the stored Code ignoring case, and 0 otherwise; no matching
	 * row also gives 0.
	 */
	public static void isActivated2(final Context context, final String strSubCode, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Cursor cursor = null;
				Message msg = new Message();
				try {
					String whereSql = "where SubCode='" + escapeSql(strSubCode) + "'";
					String strSql = "select Code,SN from License " + whereSql;
					cursor = DBUtil.query(context, strSql);
					int iActivated = 0;
					if (cursor.getCount() > 0) {
						String strCode1;
						String strCode2;
						cursor.moveToFirst();
						String strSN = DBUtil.getString(cursor, "SN");
						strCode2 = DBUtil.getString(cursor, "Code");
						strCode1 = getCode(context,strSN);
						if (strCode1.equalsIgnoreCase(strCode2)) {
							iActivated = 1;
						}
					}

					msg.what = 1;
					msg.obj = iActivated;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (hdl != null) {
					hdl.sendMessage(msg);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Does the same check keyed by serial number, recomputing the code from strSN itself rather
	 * than from a stored SN.
	 */
	public static void isActivated(final Context context, final String strSN, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Cursor cursor = null;
				Message msg = new Message();
				try {
					String whereSql = "where SN='" + escapeSql(strSN) + "'";
					String strSql = "select Code from License " + whereSql;
					cursor = DBUtil.query(context, strSql);
					int iActivated = 0;
					if (cursor.getCount() > 0) {
						String strCode1;
						String strCode2;
						cursor.moveToFirst();
						strCode2 = DBUtil.getString(cursor, "Code");
						strCode1 = getCode(context,strSN);
						if (strCode1.equalsIgnoreCase(strCode2)) {
							iActivated = 1;
						}
					}

					msg.what = 1;
					msg.obj = iActivated;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (hdl != null) {
					hdl.sendMessage(msg);
				}
			}
		});
		thread.start();
	}

	public static void saveLicense(final Context context, final String strSN, final String strSubCode, final Handler hdl) throws Exception {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Deleting any earlier row for this SN before the insert keeps this method to
					// at most one license row per serial.
					String whereSql = "where SN='" + escapeSql(strSN) + "' ";
					String strSql = "delete from License " + whereSql;
					
					DBUtil.exeSql(context, strSql);
					
					String strCode = getCode(context,strSN);
					
					String strDt = TypeParse.DateToStr(new Date(), "");
					String valuesSql = "values('" + escapeSql(strSN) + "','" + escapeSql(strSubCode) +
							"','" + strCode + "','"+strDt+"')";
					strSql = "insert into License(SN,SubCode,Code,AddDt) " + valuesSql;
					DBUtil.exeSql(context, strSql);
					msg.what = 1;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				}
				if (hdl != null) {
					hdl.sendMessage(msg);
				}
			}
		});
		thread.start();

	}
	
	/**
	 * 获取验证码
	 * 
	 * @param context
	 * @param strSN
	 * @return
	 * @throws Exception 
	 */
	private static String getCode(Context context,String strSN) throws Exception {
		String strSrc = strSN +
				DeviceInfo.getIMEI(context) + "Sxt";
		String strMD5 = MD5.getMD5String(strSrc);
		return strMD5;
	} 

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String str) {
		// Doubles each single quote so a value such as a'b becomes a''b inside a quoted SQL
		// literal; null stays null.
		return str == null ? null : str.replace("'", "''");
	}
}
