/*
 * Wraps SQLite access for the app. Every execute, query and paging call gets its database from
 * getDB, which opens files through SqliteHelper and caches the handles by path in a shared table.
 * Overloads without a database name use ContextData.GetSysDB(). Each async variant runs the
 * matching synchronous call on a new thread and sends a Message to the given Handler: what 1 on
 * success with any result in obj, or what 2 with the exception text in obj after logging it. The
 * remaining helpers read cursor columns with defaults, build IDs and escape quotes.
 */
package com.ixleto.yw.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.SharedPreferUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

public class DBUtil {
	/**
	 * Folder under the app directory; getDB calls createFolder on it every time, so it exists
	 * before any database is opened.
	 */
	final static String DBDirectory = ContextData.getAppDirctory() +"db/";
	/**
	 * Open handles keyed by the path passed to getDB, shared by all threads; Hashtable methods are
	 * synchronized, and getDB itself is synchronized as well.
	 */
	static Hashtable<String, SQLiteDatabase> DBList = new Hashtable<String, SQLiteDatabase>();
	static Boolean _bFlag = false;

	// 执行SQL
	public static void exeSql(Context context, String strSql) {
		exeSql(context, ContextData.GetSysDB(), strSql);
	}

	/**
	 * Runs a single statement with no result on the cached handle for strDBName; SQL errors
	 * surface as runtime exceptions from execSQL.
	 */
	public static void exeSql(Context context, String strDBName, String strSql) {
		SQLiteDatabase db = getDB(context, strDBName);

		db.execSQL(strSql);
	}

	public static void exeSql(Context context, String strSql, Object[] prms)
			throws Exception {
		exeSql(context, ContextData.GetSysDB(), strSql, prms);
	}

	/**
	 * Values in prms are bound to the ? placeholders in order, so quotes in them need no escaping.
	 */
	public static void exeSql(Context context, String strDBName, String strSql,
			Object[] prms) throws Exception {

		SQLiteDatabase db = getDB(context, strDBName);
		db.execSQL(strSql, prms);
	}

	public static void exeSql(Context context, ArrayList<String> arySql)
			throws Exception {
		exeSql(context, ContextData.GetSysDB(), arySql);
	}

	/**
	 * Runs the statements as one transaction: if any statement throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back everything done so far. An empty list commits an empty
	 * transaction.
	 */
	public static void exeSql(Context context, String strDBName,
			ArrayList<String> arySql) throws Exception {
		SQLiteDatabase db = getDB(context, strDBName);

		try {
			db.beginTransaction();
			for (int i = 0; i < arySql.size(); i++) {
				String strSql = arySql.get(i);
				db.execSQL(strSql);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			// Rethrown after nothing else is done; the finally block still ends the transaction,
			// which decides between commit and rollback.
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public static void exeSql(Context context, ArrayList<String> arySql,
			ArrayList<Object[]> aryPrms) throws Exception {
		exeSql(context, ContextData.GetSysDB(), arySql, aryPrms);
	}

	/**
	 * aryPrms is read in step with arySql by index, so it needs at least as many entries as
	 * arySql, one Object[] per statement.
	 */
	public static void exeSql(Context context, String strDBName,
			ArrayList<String> arySql, ArrayList<Object[]> aryPrms)
			throws Exception {
		SQLiteDatabase db = getDB(context, strDBName);

		try {
			db.beginTransaction();
			for (int i = 0; i < arySql.size(); i++) {
				String strSql = arySql.get(i);
				Object[] prms = aryPrms.get(i);
				db.execSQL(strSql, prms);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	public static void asynExeSql(final Context context, String strSql,
			final Handler hdl) {
		asynExeSql(context, ContextData.GetSysDB(), strSql, hdl);
	}

	/**
	 * The handler receives the message on its own looper thread, so a UI handler may update views
	 * directly; on success obj stays null.
	 */
	public static void asynExeSql(final Context context,
			final String strDBName, final String strSql, final Handler hdl) {
		new Thread() {

			public void run() {
				super.run();
				Message msg = new Message();
				try {
					exeSql(context, strDBName, strSql);
					msg.what = 1;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				// Sent in both outcomes, so the receiver always gets exactly one message per call.
				hdl.sendMessage(msg);
			}
		}.start();
	}

	public static void asynExeSql(final Context context, String strSql,
			final Object[] prms, final Handler hdl) {
		asynExeSql(context, ContextData.GetSysDB(), strSql, prms, hdl);
	}

	public static void asynExeSql(final Context context,
			final String strDBName, final String strSql,
			final Object[] prms, final Handler hdl) {
		new Thread() {

			public void run() {
				super.run();
				Message msg = new Message();
				try {
					exeSql(context, strDBName, strSql, prms);
					msg.what = 1;

				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	public static void asynExeSql(final Context context,
			final ArrayList<String> arySql, final Handler hdl) {

		asynExeSql(context, ContextData.GetSysDB(), arySql, hdl);
	}

	public static void asynExeSql(final Context context,
			final String strDBName, final ArrayList<String> arySql,
			final Handler hdl) {

		new Thread() {
			public void run() {
				super.run();
				Message msg = new Message();
				try {
					exeSql(context, strDBName, arySql);
					msg.what = 1;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	public static void asynExeSql(final Context context,
			final ArrayList<String> arySql, final ArrayList<Object[]> aryPrms,
			final Handler hdl) {
		asynExeSql(context, ContextData.GetSysDB(), arySql, aryPrms, hdl);
	}

	public static void asynExeSql(final Context context, final String strDBName,
			final ArrayList<String> arySql, final ArrayList<Object[]> aryPrms,
			final Handler hdl) {
		new Thread() {
			public void run() {
				super.run();
				Message msg = new Message();
				try {
					exeSql(context, strDBName, arySql, aryPrms);
					msg.what = 1;

				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	// 执行查询
	public static Cursor query(Context context, String strSql) {
		return DBUtil.query(context, ContextData.GetSysDB(), strSql);
	}

	/**
	 * Returns the live cursor; the caller owns it and must close it. Only the cursor should be
	 * closed, never the database, because the handle is cached and shared.
	 */
	public static Cursor query(Context context, String strDBName, String strSql) {
		Cursor csr = null;

		SQLiteDatabase db = getDB(context, strDBName);

		csr = db.rawQuery(strSql, null);
		return csr;
	}

	public static Cursor query(Context context, String strSql, String[] prms) {
		return DBUtil.query(context, ContextData.GetSysDB(), strSql, prms);
	}

	public static Cursor query(Context context, String strDBName, String strSql,
			String[] prms) {
		Cursor csr = null;
		SQLiteDatabase db = getDB(context, strDBName);
		csr = db.rawQuery(strSql, prms);
		return csr;
	}

	public static void ansynQuery(final Context context, String strSql,
			final Handler hdl) {
		ansynQuery(context, ContextData.GetSysDB(), strSql, hdl);
	}

	public static void ansynQuery(final Context context,
			final String strDBName, final String strSql, final Handler hdl) {
		new Thread() {
			public void run() {
				super.run();
				Message msg = new Message();
				try {
					Cursor csr = query(context, strDBName, strSql);
					msg.what = 1;
					// The open cursor crosses threads in obj, and the handler that receives it is
					// responsible for closing it.
					msg.obj = csr;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	public static void ansynQuery(final Context context, String strSql,
			final String[] prms, final Handler hdl) {
		ansynQuery(context, ContextData.GetSysDB(), strSql, prms, hdl);

	}

	public static void ansynQuery(final Context context, final String strDBName,
			final String strSql, final String[] prms, final Handler hdl) {
		new Thread() {

			public void run() {
				super.run();
				Message msg = new Message();
				try {
					Cursor csr = query(context, strDBName, strSql, prms);
					msg.what = 1;
					msg.obj = csr;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	public static PageResult queryPage(Context context, String strSql,
			int iPageSize, int iPageNum) throws Exception {
		return DBUtil.queryPage(context, ContextData.GetSysDB(), strSql,
				iPageSize, iPageNum);
	}

	public static PageResult queryPage(Context context, String strDBName,
			String strSql, int iPageSize, int iPageNum) throws Exception {
		PageResult result = queryPage(context, strDBName, strSql, null,
				iPageSize, iPageNum);
		return result;
	}

	public static PageResult queryPage(Context context, String strSql,
			String[] prms, int iPageSize, int iPageNum) throws Exception {
		return DBUtil.queryPage(context, ContextData.GetSysDB(), strSql, prms,
				iPageSize, iPageNum);
	}

	/**
	 * Makes two queries: a count built from the FROM part of strSql gives TotalRecord and
	 * PageCount, then strSql with LIMIT/OFFSET gives the rows in DBCursor. The same prms are bound
	 * to both, so placeholders must not appear before FROM.
	 */
	public static PageResult queryPage(Context context, String strDBName,
			String strSql, String[] prms, int iPageSize, int iPageNum)
			throws Exception {
		PageResult result = new PageResult();
		result.PageNum = iPageNum;
		result.PageSize = iPageSize;
		result.TotalRecord = 0;

		// Pages are 1-based: page 1 gives offset 0; with iPageSize 10 and iPageNum 3 the offset is
		// 20.
		int iOffSet = (iPageNum - 1) * iPageSize;
		// The search is on a lowercased copy, so FROM in any case matches. The index is then used
		// to cut the original string, which has the same length.
		int iIdx = strSql.toLowerCase().indexOf("from ");
		if (iIdx == -1) {
			throw new Exception("查询语句不合法！");
		}
		// Everything from the matched "from " onward is kept, so WHERE, GROUP BY and ORDER BY
		// clauses carry into the count query.
		String strSqlCount = "select count(*) as TotalRecord "
				+ strSql.substring(iIdx);
		// Appended as plain text, so strSql must not already end with its own LIMIT clause.
		String strSqlData = strSql + " limit " + iPageSize + " offset "
				+ iOffSet;

		if (prms == null) {
			Cursor csr = query(context, strDBName, strSqlCount);
			if (csr != null) {
				// If the count cursor has no rows, TotalRecord stays 0 and PageCount keeps its
				// default of 0.
				if (csr.getCount() > 0) {
					csr.moveToFirst();
					result.TotalRecord = csr.getInt(0);
					// Rounds up so a partial last page counts: 23 records at page size 10 gives
					// ceil(2.3) = 3 pages.
					result.PageCount = (int) Math
							.ceil((result.TotalRecord * 1.0) / iPageSize);
				}
				csr.close();
			}
			// Runs after the count cursor is closed, so only one cursor from this method stays
			// open: the one returned in the result.
			result.DBCursor = query(context, strDBName, strSqlData);
		} else {
			Cursor csr = query(context, strDBName, strSqlCount, prms);
			if (csr != null) {
				if (csr.getCount() > 0) {
					csr.moveToFirst();
					result.TotalRecord = csr.getInt(0);
					result.PageCount = (int) Math
							.ceil((result.TotalRecord * 1.0) / iPageSize);
				}
				csr.close();
			}
			result.DBCursor = query(context, strDBName, strSqlData, prms);
		}

		return result;
	}

	public static void ansynQueryPage(final Context context, String strSql,
			final int iPageSize, final int iPageNum, final Handler hdl) {
		ansynQueryPage(context, ContextData.GetSysDB(), strSql, iPageSize,
				iPageNum, hdl);
	}

	public static void ansynQueryPage(final Context context,
			final String strDBName, final String strSql, final int iPageSize,
			final int iPageNum, final Handler hdl) {
		new Thread() {

			public void run() {
				super.run();
				Message msg = new Message();
				try {
					PageResult csr = queryPage(context, strDBName, strSql,
							iPageSize, iPageNum);
					msg.what = 1;
					msg.obj = csr;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Routes to asynQueryPage, the parameterised async version, which reports through the handler
	 * in the same way as ansynQueryPage.
	 */
	public static void ansynQueryPage(final Context context, String strSql,
			final String[] prms, final int iPageSize, final int iPageNum,
			final Handler hdl) {
		asynQueryPage(context, ContextData.GetSysDB(), strSql, prms, iPageSize,
				iPageNum, hdl);
	}

	public static void asynQueryPage(final Context context,
			final String strDBName, final String strSql, final String[] prms,
			final int iPageSize, final int iPageNum, final Handler hdl) {
		new Thread() {
			public void run() {
				super.run();
				Message msg = new Message();
				try {
					PageResult csr = queryPage(context, strDBName, strSql,
							prms, iPageSize, iPageNum);

					msg.what = 1;
					msg.obj = csr;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
					LogHelp.writeLog(e);
				}

				hdl.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Returns a cached open handle for strPath, or opens one through SqliteHelper and caches it.
	 * Synchronized so that two threads cannot open and cache separate handles for the same path at
	 * once.
	 */
	public static synchronized SQLiteDatabase getDB(Context context,
			String strPath) {
		SQLiteDatabase db = null;

		// 判断文件夹是否存在
		FileOperate.createFolder(DBDirectory);

		// The cached handle is reused only while the file still exists at strPath. If the file has
		// been deleted, the helper opens it again, which recreates the database and replaces the
		// cache entry.
		if (DBList.containsKey(strPath) && (new File(strPath)).exists()) {
			db = DBList.get(strPath);
		} else {

			// The version goes to SqliteHelper, which compares it with the file's stored version
			// when the database is opened.
			int iV = getDBVersion(strPath);
			SqliteHelper helper = new SqliteHelper(context, strPath, iV);
			db = helper.getWritableDatabase();
			DBList.put(strPath, db);
		}

		// Covers a cached handle that was closed elsewhere.
		if (!db.isOpen()) {
			// A handle reopened here bypasses SqliteHelper and replaces the closed one in DBList.
			db = SQLiteDatabase.openOrCreateDatabase(strPath, null);
			DBList.put(strPath, db);
		}

		return db;
	}

	/**
	 * Every database path gets the same version, 2.
	 */
	private static int getDBVersion(String strDBName) {
		return 2;
	}

	/**
	 * A SQL NULL comes back as an empty string, not null. A missing column throws
	 * IllegalArgumentException from getColumnIndexOrThrow. The cursor must already be positioned
	 * on a row.
	 */
	public static String getString(Cursor csr, String strColName) {
		String strValue = "";
		int iIdx = csr.getColumnIndexOrThrow(strColName);
		strValue = csr.getString(iIdx);
		if (strValue == null) {
			strValue = "";
		}
		return strValue;
	}

	/**
	 * Unlike getString, NULL is not treated specially; Cursor.getInt decides the value returned.
	 */
	public static int getInt(Cursor csr, String strColName) {
		int iValue = 0;
		int iIdx = csr.getColumnIndexOrThrow(strColName);
		iValue = csr.getInt(iIdx);

		return iValue;
	}

	public static long getLong(Cursor csr, String strColName) {
		long lValue = 0;
		int iIdx = csr.getColumnIndexOrThrow(strColName);
		lValue = csr.getLong(iIdx);

		return lValue;
	}

	public static double getDouble(Cursor csr, String strColName) {
		double dValue = 0;
		int iIdx = csr.getColumnIndexOrThrow(strColName);
		dValue = csr.getDouble(iIdx);

		return dValue;
	}

	/**
	 * Builds an ID of the current date as yyyyMMdd plus a 4-digit sequence. The sequence is a
	 * counter stored in shared preferences under strTableName and incremented and saved on every
	 * call, so each table has its own sequence.
	 */
	public static String getNewID(Context context, String strTableName) {

		String strID = "";

		// 规则yyyyMMddxxxx
		String strFormate = "yyyyMMdd";
		int iSeqCount = 4;
		SimpleDateFormat format = new SimpleDateFormat(strFormate);
		String strDt = format.format(new Date());

		int iMaxSeq = SharedPreferUtil.getIntData(context, strTableName, 0);

		iMaxSeq += 1;
		SharedPreferUtil.saveIntData(context, strTableName, iMaxSeq);
		// Left-pads with zeros, then keeps the last four characters: counter 7 gives 0007, and
		// counter 12345 gives 2345.
		String strTmp = "0000000000000000000000000" + Integer.toString(iMaxSeq);
		strTmp = strTmp.substring(strTmp.length() - iSeqCount, strTmp.length());
		strID = strDt + strTmp;

		return strID;
	}

	/**
	 * The ID has one-second resolution, so two calls within the same second return the same
	 * string.
	 */
	public static String getNewID(Context context) {
		String strID = "";

		// 规则yyyyMMddHHmmss
		String strFormate = "yyyyMMddHHmmss";

		SimpleDateFormat format = new SimpleDateFormat(strFormate);

		String strDt = format.format(new Date());
		strID = strDt;

		return strID;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Doubles single quotes for embedding in a quoted SQL literal, so O'Neil becomes O''Neil; a
	 * null input throws NullPointerException.
	 */
	public static String DealSpecalChar(String strContent) {
		return strContent.replace("'", "''");

	}

}
