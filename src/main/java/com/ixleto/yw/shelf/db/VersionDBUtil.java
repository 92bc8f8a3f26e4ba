/*
 * Reads and writes package version records in local SQLite-style tables through DBUtil.
 * InstalledVersion holds at most one row per CatalogID for the installed package. AllVersion holds
 * the full list of available versions, fetched together and stamped with one GetDt. The query
 * methods build SQL text, walk the returned Cursor row by row and map each row with
 * toPkgVersionMdl. getStatus compares the installed row against the available rows for a catalog
 * to decide whether an upgrade is needed.
 */
package com.ixleto.yw.shelf.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.ixleto.yw.base.enm.EnmPkgStatus;
import com.ixleto.yw.shelf.model.Version.NodeVersion;
import com.ixleto.yw.shelf.model.Version.PkgVersion;
import com.ixleto.yw.util.db.DBBase;
import com.ixleto.yw.util.db.DBUtil;

import java.util.ArrayList;

/**
 * 版本库数据库相关操作工具类。提供与版本库相关数据的数据库操作方法。
 *
 */
public class VersionDBUtil extends DBBase {

	/**
	 * 获取DB中版本库数据库中各课程编号列表信息。
	 * 
	 * @param context
	 *            Activity上下文
	 * @return String数组 返回课程编号列表
	 * @throws Exception
	 */
	public static ArrayList<String> getCourseIDList(Context context) throws Exception {

		// Uses the DBUtil.query overload without a database name. If Course has no rows, the list
		// comes back empty rather than null.
		ArrayList<String> lst = new ArrayList<String>();

		// CourseID
		StringBuilder sbSql;
		sbSql = new StringBuilder();
		sbSql.append("select CourseID");
		sbSql.append(" from Course");

		Cursor cursor = null;

		try {
			// 执行查询
			cursor = DBUtil.query(context, sbSql.toString());
			// 游标不为空
			if (cursor.getCount() > 0) {
				// 移动游标到指定行
				for (int i = 0; i < cursor.getCount(); i++) {
					// Rows are visited by absolute position from 0 to count-1, so the list keeps
					// the cursor's order.
					cursor.moveToPosition(i);
					// CourseID
					String strID = DBUtil.getString(cursor, "CourseID");
					lst.add(strID);
				}
			}
		} catch (Exception e) {
			// The exception is rethrown unchanged so the caller sees the failure. The finally
			// block still closes the cursor.
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return lst;
	}

	/**
	 * 获取DB中«版本库»上次获取数据的时间
	 * 
	 * @param context
	 *            Activity上下文
	 * @param strDB
	 *            数据库连接名
	 * @return 返回数据库AllVersion表中«版本库»上次获取数据的时间
	 * @throws Exception
	 */
	public static String GetLastGetDt(Context context, String strDB) throws Exception {
		// Stays empty when AllVersion has no rows. InsertAllVersion stamps every row it writes
		// with the same GetDt, so reading a single row is enough.
		String strGetDt = "";

		StringBuilder sbSql;
		sbSql = new StringBuilder();

		sbSql.append("select GetDt");
		sbSql.append(" from AllVersion");
		sbSql.append(" limit 1");

		Cursor cursor = null;

		try {
			// 执行查询
			cursor = DBUtil.query(context, strDB,sbSql.toString());
			int iCount = cursor.getCount();
			if (iCount > 0) {
				// 移动游标到指定行
				cursor.moveToPosition(0);
				// GetDt
				strGetDt = DBUtil.getString(cursor, "GetDt");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return strGetDt;
	}

	/**
	 * 获取本地版本信息对象。
	 * 
	 * @param strDB
	 *            数据库连接名
	 * @param strCatalogID
	 *            本地版本信息的CatalogID
	 * @param hdl
	 *            消息处理句柄
	 */
	public static void getInstalledVersion(Context context, String strDB, String strCatalogID, final Handler hdl) {

		StringBuilder sbSql;

		sbSql = new StringBuilder();
		sbSql.append("select CatalogID,SoftVersion,PkgVersion,IsFullPkg,PkgName,Description,AddDt,EditDt");
		sbSql.append(" from InstalledVersion");
		sbSql.append(" where CatalogID='" + DBUtil.DealSpecalChar(strCatalogID) + "'");

		// The query runs through DBUtil.ansynQuery, and its outcome arrives in this inner handler.
		// A result message with the same what code is then forwarded to hdl. If hdl is null, the
		// result is dropped.
		DBUtil.ansynQuery(context, strDB,sbSql.toString(), new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// A fresh Message is built rather than forwarding msg, because msg is still being
				// dispatched to this handler.
				Message msgRlst = new Message();
				msgRlst.what = msg.what;

				Cursor cursor = null;
				try {
					// 2:查询失败
					if (msg.what == 2) {
						// On failure msg.obj carries the error, and it is passed through as is.
						msgRlst.obj = msg.obj;
					} else {
						// The cursor is assigned only on the success path, so finally closes it
						// only when there is one to close.
						cursor = (Cursor) msg.obj;
						// 获取总件数
						int iCount = cursor.getCount();
						// When no row matches, msgRlst.obj stays null while what keeps the success
						// code. Receivers must treat a null obj as "not installed".
						if (iCount > 0) {
							// 移动游标到指定位置
							cursor.moveToPosition(0);
							// Only the first row is read. saveInstalledVersion inserts only when
							// no row exists for the CatalogID, which keeps one row per catalog.
							PkgVersion verPkg = toPkgVersionMdl(cursor);
							msgRlst.obj = verPkg;
						}
					}
				} catch (Exception e) {
					// Exceptions while reading the cursor are reported through the same channel as
					// query failures: what becomes 2 and obj holds the exception text.
					msgRlst.what = 2;
					msgRlst.obj = e.toString();
				} finally {
					if (cursor != null)
						cursor.close();
				}
				if (hdl != null)
					hdl.sendMessage(msgRlst);
			}
		});
	}

	/**
	 * 获取DB中《本地版本信息》.
	 * 
	 * @param context
	 *            Activity上下文
	 * @param strDB
	 *            数据库连接名
	 * @return ArrayList<PkgVersion> 返回本地版本信息列表
	 * @throws Exception
	 */
	public static ArrayList<PkgVersion> getInstalledVersionList(Context context, String strDB) throws Exception {

		StringBuilder sbSql;

		sbSql = new StringBuilder();
		sbSql.append("select CatalogID,SoftVersion,PkgVersion,IsFullPkg,PkgName,Description,AddDt,EditDt");
		sbSql.append(" from InstalledVersion");
		// The order by clause groups rows per catalog, sorted by SoftVersion and then PkgVersion.
		// Callers that scan the list see versions in ascending order.
		sbSql.append(" order by CatalogID,SoftVersion,PkgVersion");

		Cursor cursor = null;

		try {
			// 执行查询
			cursor = DBUtil.query(context, strDB,sbSql.toString());
			// 获取总件数

			int iCount = cursor.getCount();
			ArrayList<PkgVersion> lst = new ArrayList<PkgVersion>();

			// 移动游标到指定行
			for (int i = 0; i < iCount; i++) {
				cursor.moveToPosition(i);
				PkgVersion verPkg = toPkgVersionMdl(cursor);
				lst.add(verPkg);
			}

			return lst;

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * 获取DB中《版本库》.
	 * 
	 * @param context
	 *            Activity上下文
	 * @param strDB
	 *            数据库连接名
	 * @return ArrayList<PkgVersion> 返回版本库列表
	 * @throws Exception
	 */
	public static ArrayList<PkgVersion> getAllVersionList(Context context, String strDB) throws Exception {

		StringBuilder sbSql;

		sbSql = new StringBuilder();
		sbSql.append("select CatalogID,SoftVersion,PkgVersion,IsFullPkg,PkgName,Description,AddDt,EditDt,GetDt");
		sbSql.append(" from AllVersion");
		sbSql.append(" order by CatalogID,SoftVersion,PkgVersion");

		Cursor cursor = null;

		try {
			// 执行查询
			cursor = DBUtil.query(context, strDB,sbSql.toString());
			// 获取总件数

			int iCount = cursor.getCount();
			ArrayList<PkgVersion> lst = new ArrayList<PkgVersion>();

			// 移动游标到指定行
			for (int i = 0; i < iCount; i++) {
				cursor.moveToPosition(i);
				PkgVersion verPkg = toPkgVersionMdl(cursor);
				// GetDt is read here because toPkgVersionMdl maps only the columns shared with
				// InstalledVersion, which has no GetDt column.
				verPkg.GetDt = DBUtil.getString(cursor, "GetDt");
				lst.add(verPkg);
			}

			return lst;

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	/**
	 * 将游标对象转化为返回PkgVersion实例。
	 */
	private static PkgVersion toPkgVersionMdl(Cursor cursor) {
		// Columns are read by name, so every query passed in must select all eight mapped columns.
		// SoftVersion and IsFullPkg are read as int; PkgVersion is read as long.
		PkgVersion verPkg = new PkgVersion();
		// AddDt
		verPkg.AddDt = DBUtil.getString(cursor, "AddDt");
		// CatalogID
		verPkg.CatalogID = DBUtil.getString(cursor, "CatalogID");
		// SoftVersion
		verPkg.SoftVersion = DBUtil.getInt(cursor, "SoftVersion");
		// PkgName
		verPkg.PkgName = DBUtil.getString(cursor, "PkgName");
		// Description
		verPkg.Description = DBUtil.getString(cursor, "Description");
		// EditDt
		verPkg.EditDt = DBUtil.getString(cursor, "EditDt");
		// IsFullPkg
		verPkg.IsFullPkg = DBUtil.getInt(cursor, "IsFullPkg");
		// PkgVersion
		verPkg.PkgVersion = DBUtil.getLong(cursor, "PkgVersion");

		return verPkg;
	}

	// 保存更新后的软件版本号
	public static void saveInstalledVersion(Context context, String strDB, PkgVersion verPkg) throws Exception {

		StringBuilder sbSql;

		// 检查InstalledVersion中的数据是否存在
		sbSql = new StringBuilder();
		// An existence check followed by either an insert or an update keeps at most one
		// InstalledVersion row per CatalogID.
		sbSql.append("select * from InstalledVersion where ");
		// CatalogID
		sbSql.append("CatalogID='" + DBUtil.DealSpecalChar(verPkg.CatalogID) + "'");
		String strSql = sbSql.toString();
		Cursor cursor = null;
		int iCount;

		try {
			// 执行查询
			cursor = DBUtil.query(context, strDB,strSql);
			// 获取总件数
			iCount = cursor.getCount();
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// iCount is always set at this point, because a failing query rethrows before this line is
		// reached.
		if (iCount == 0) {
			// 本地信息对象不存在，插入数据
			// Sql文
			sbSql = new StringBuilder();
			sbSql.append("insert into InstalledVersion(");
			sbSql.append("CatalogID,");
			sbSql.append("SoftVersion,");
			sbSql.append("PkgVersion,");
			sbSql.append("IsFullPkg,");
			sbSql.append("PkgName,");
			sbSql.append("Description,");
			sbSql.append("AddDt,");
			sbSql.append("EditDt)");
			sbSql.append(" values(");
			// CatalogID
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.CatalogID) + "',");
			// SoftVersion
			sbSql.append(verPkg.SoftVersion + ",");
			// PkgVersion
			sbSql.append(verPkg.PkgVersion + ",");
			// IsFullPkg
			sbSql.append(verPkg.IsFullPkg + ",");
			// PkgName
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.PkgName) + "',");
			// Description
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.Description) + "',");
			// AddDt
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.AddDt) + "',");
			// EditDt
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.EditDt) + "')");

			strSql = sbSql.toString();
			// 执行Sql
			DBUtil.exeSql(context, strDB,strSql);

		} else {
			// 本地信息对象存在，更新CatalogID对应的本地版本信息对象

			// Sql文
			sbSql = new StringBuilder();
			// AddDt is not in the update, so the first install date survives. Only EditDt and the
			// version fields are overwritten.
			sbSql.append("update InstalledVersion");
			// SoftVersion
			sbSql.append(" set SoftVersion=" + verPkg.SoftVersion);
			// PkgVersion
			sbSql.append(",PkgVersion=" + verPkg.PkgVersion);
			// IsFullPkg
			sbSql.append(",IsFullPkg=" + verPkg.IsFullPkg);
			// PkgName
			sbSql.append(",PkgName='" + DBUtil.DealSpecalChar(verPkg.PkgName) + "'");
			// Description
			sbSql.append(",Description='" + DBUtil.DealSpecalChar(verPkg.Description) + "'");
			// EditDt
			sbSql.append(",EditDt='" + DBUtil.DealSpecalChar(verPkg.EditDt) + "'");
			// CatalogID
			sbSql.append(" where CatalogID='" + DBUtil.DealSpecalChar(verPkg.CatalogID) + "'");

			strSql = sbSql.toString();
			// 执行Sql
			DBUtil.exeSql(context, strDB,strSql);
		}
	}

	// 保存获取的版本库到db
	public static void InsertAllVersion(Context context, String strDB, ArrayList<PkgVersion> lst, String strCrtDt) {

		// 首先删除原有的版本库数据
		String strSql = "delete from AllVersion";

		// All old rows are deleted first, so afterwards AllVersion holds exactly the rows in lst.
		// An empty lst leaves the table empty. Each row is then written with its own exeSql call.
		DBUtil.exeSql(context, strDB,strSql);

		// 将新的版本库数据插入数据库中
		StringBuilder sbSql;
		for (int i = 0; i < lst.size(); i++) {
			PkgVersion verPkg = lst.get(i);

			// Sql文
			sbSql = new StringBuilder();
			sbSql.append("insert into AllVersion(");
			sbSql.append("CatalogID,");
			sbSql.append("SoftVersion,");
			sbSql.append("PkgVersion,");
			sbSql.append("IsFullPkg,");
			sbSql.append("PkgName,");
			sbSql.append("Description,");
			sbSql.append("AddDt,");
			sbSql.append("EditDt,");
			sbSql.append("GetDt)");
			sbSql.append(" values(");
			// CatalogID
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.CatalogID) + "',");
			// SoftVersion
			sbSql.append(verPkg.SoftVersion + ",");
			// PkgVersion
			sbSql.append(verPkg.PkgVersion + ",");
			// IsFullPkg
			sbSql.append(verPkg.IsFullPkg + ",");
			// PkgName
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.PkgName) + "',");
			// Description
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.Description) + "',");
			// AddDt
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.AddDt) + "',");
			// EditDt
			sbSql.append("'" + DBUtil.DealSpecalChar(verPkg.EditDt) + "',");
			// GetDt
			sbSql.append("'" + DBUtil.DealSpecalChar(strCrtDt) + "')");

			// GetDt comes from strCrtDt, not from verPkg, so every row of this batch shares one
			// fetch time.
			strSql = sbSql.toString();
			// 执行Sql
			DBUtil.exeSql(context, strDB,strSql);
		}
	}

	// 0:未安装 1:最新版本 2:不是最新版本
	public static int getStatus(Context context, String strCatalogID, ArrayList<PkgVersion> lstInstalled, ArrayList<PkgVersion> lstAll) {
		// This value is returned when lstInstalled is null or has no entry whose CatalogID matches
		// strCatalogID, ignoring case.
		int iStatus = EnmPkgStatus.UnInstalled;

		NodeVersion ndvs = new NodeVersion();

		PkgVersion pkgCurrent = null;

		{
			// 获取《本地版本信息》对象
			if (lstInstalled != null) {
				for (int i = 0; i < lstInstalled.size(); i++) {
					PkgVersion pkg = lstInstalled.get(i);
					// The first matching installed entry wins, and any later duplicates are
					// ignored.
					if (pkg.CatalogID.equalsIgnoreCase(strCatalogID)) {
						pkgCurrent = pkg;
						break;
					}
				}
			}
		}

		if (pkgCurrent != null) {
			ndvs.CurrentPkgVersion = pkgCurrent;
			ndvs.ID = strCatalogID;

			// 获取当前产品的所有升级包版本信息
			if (lstAll != null) {
				for (int i = 0; i < lstAll.size(); i++) {
					PkgVersion pkg = lstAll.get(i);
					if (pkg.CatalogID.equalsIgnoreCase(strCatalogID)) {
						// Every available package for this catalog, again matched ignoring case,
						// is handed to NodeVersion. getSuitableMaxPkgVersion then picks the
						// candidate using the context.
						ndvs.putPkgVersion(pkg);
					}
				}
			}

			// 获取当前已安装产品的最适合升级包版本信息
			PkgVersion pkgSutiable = ndvs.getSuitableMaxPkgVersion(context);

			// An upgrade is flagged only when a suitable package exists and its PkgVersion is
			// strictly greater. For example, installed 3 and suitable 5 gives NeedUpgrade.
			// Installed 5 and suitable 5, or no suitable package at all, gives IsMaxVersion.
			if (pkgSutiable != null && pkgCurrent.PkgVersion < pkgSutiable.PkgVersion) {
				iStatus = EnmPkgStatus.NeedUpgrade;
			} else {
				iStatus = EnmPkgStatus.IsMaxVersion;
			}
		}

		return iStatus;
	}

	// 执行sql语句
	public static void excSql(Context context, String strDB,String strSql) {
		// Pass-through to DBUtil.exeSql, and the statement text is executed as given.
		DBUtil.exeSql(context, strDB,strSql);
	}

	// 删除若干版本库对象
	public static void deleteAllVersion(Context context, String strDB,String strCatalogID) {
		StringBuilder sbSql;

		sbSql = new StringBuilder();
		sbSql.append("delete from AllVersion");
		// Removes every AllVersion row for the CatalogID, which can be several versions at once.
		sbSql.append(" where CatalogID='" + DBUtil.DealSpecalChar(strCatalogID) + "'");

		String strSql = sbSql.toString();
		// 执行Sql
		DBUtil.exeSql(context, strDB,strSql);
	}

	// 删除若干本地版本信息对象
	public static void deleteInstalledVersion(Context context, String strDB,String strCatalogID) {
		StringBuilder sbSql;

		sbSql = new StringBuilder();
		sbSql.append("delete from InstalledVersion");
		// Removes the installed record for the CatalogID. Afterwards getStatus reports UnInstalled
		// for that catalog when it is given a list reloaded from this table.
		sbSql.append(" where CatalogID='" + DBUtil.DealSpecalChar(strCatalogID) + "'");

		String strSql = sbSql.toString();
		// 执行Sql
		DBUtil.exeSql(context, strDB,strSql);
	}
}
