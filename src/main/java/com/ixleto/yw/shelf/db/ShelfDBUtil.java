/*
 * Reads and changes the shelf's course and catalog tables. Most methods start a new thread, run
 * SQL through DBUtil and send the result to the caller's Handler: what 1 with a list or no object
 * on success, or what 2 with the exception text on failure. Course and License rows are queried
 * without a database name, while catalog, resource and lesson-time tables use a per-book database
 * passed in or taken from ContextData.GetBookDB. Course and catalog listings attach an install
 * status from VersionDBUtil, using version lists loaded once per call. addCs, getColumnList and
 * getLessionPartTimeList run on the calling thread instead.
 */
package com.ixleto.yw.shelf.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.shelf.model.CatalogModel;
import com.ixleto.yw.shelf.model.CourseModel;
import com.ixleto.yw.shelf.model.LessionPartTimeModel;
import com.ixleto.yw.shelf.model.ResModel;
import com.ixleto.yw.shelf.model.Version.PkgVersion;
import com.ixleto.yw.util.TypeParse;
import com.ixleto.yw.util.db.DBBase;
import com.ixleto.yw.util.db.DBUtil;

import java.util.ArrayList;
import java.util.Date;

public class ShelfDBUtil extends DBBase {

	static int ix = 1;

	/**
	 * 获取课程列表
	 * 
	 * @param ctx
	 * @param hdl
	 */
	public static void GetCourseList(final Context ctx, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Cursor csr = null;
				ArrayList<CourseModel> lst = new ArrayList<CourseModel>();
				String strSql = "select CourseID,Name,Cover,DB,GetWay,AddDt,BuyDt,TotalPay,CType from Course order by CourseID,Name";
				try {
					csr = DBUtil.query(ctx, strSql);
					
					String strDB = ContextData.GetSysDB();
					
					// Both version lists are read from the system database once, before the loop.
					// Each row's getStatus call then works from these lists instead of querying
					// again for every course.
					ArrayList<PkgVersion> lstInstalled = VersionDBUtil.getInstalledVersionList(ctx, strDB);
					ArrayList<PkgVersion> lstAll = VersionDBUtil.getAllVersionList(ctx, strDB);
					
					for (int i = 0, j = csr.getCount(); i < j; i++) {
						csr.moveToPosition(i);
						CourseModel cs = new CourseModel();
						cs.AddDt = DBUtil.getString(csr, "AddDt");
						cs.CourseID = DBUtil.getString(csr, "CourseID");
						cs.Name = DBUtil.getString(csr, "Name");
						cs.Cover = DBUtil.getString(csr, "Cover");
						cs.DB = DBUtil.getString(csr, "DB");
						cs.GetWay = DBUtil.getInt(csr, "GetWay");
						cs.CType = DBUtil.getInt(csr, "CType");
						cs.TotalPay = DBUtil.getInt(csr, "TotalPay");
						
						cs.Status = VersionDBUtil.getStatus(ctx, cs.CourseID, lstInstalled, lstAll);
						
						lst.add(cs);
					}
					msg.what = 1;
					msg.obj = lst;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = e.toString();
				} finally {
					if (csr != null) {
						csr.close();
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
	 * Removes a course in three steps: its Course row, every License row whose SubCode equals the
	 * course ID, then its installed-version record in the system database. If a step throws, the
	 * later steps are skipped and what 2 is sent.
	 */
	public static void removeCs(final Context ctx, final String strCourseID, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String strSql;
				try {
					strSql = "delete from Course where Courseid='" + escapeSql(strCourseID)
							+ "'";
					DBUtil.exeSql(ctx, strSql);

					// 删除授权
					strSql = "delete from License where SubCode='"
							+ escapeSql(strCourseID) + "'";
					DBUtil.exeSql(ctx, strSql);
					
					// 删除下载记录
					String strDB = ContextData.GetSysDB();
					VersionDBUtil.deleteInstalledVersion(ctx,strDB,strCourseID);
					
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
	 * Runs synchronously on the caller's thread and inserts a Course row only when none has this
	 * ID, so a second call with the same ID keeps the first row. AddDt is set to now, and BuyDt
	 * and TotalPay are not set here.
	 */
	public static void addCs(Context ctx, String strID, String strName,
			String strCover, String strDB, int iGetWay,int iCType) {
		Cursor csr;
		String strSql = "select * from Course where Courseid='" + escapeSql(strID) + "'";
		csr = DBUtil.query(ctx, strSql);
		if (csr.getCount() == 0) {
			String strAddDt = TypeParse.DateToStr(new Date(), "");

			strSql = "insert into Course(CourseID,Name,Cover,DB,GetWay,AddDt,CType) values('"
					+ escapeSql(strID)
					+ "','"
					+ escapeSql(strName)
					+ "','"
					+ escapeSql(strCover)
					+ "','"
					+ escapeSql(strDB)
					+ "',"
					+ Integer.toString(iGetWay)
					+ ",'" + strAddDt + "',"+iCType+")";

			DBUtil.exeSql(ctx, strSql);
		}
		csr.close();
	}

	/**
	 * Uses the lesson ID as a prefix. For "0102", every Catalog row whose RefID starts with 0102,
	 * such as 0102 or 010203, is deleted from the book's database. The lesson's installed-version
	 * record there is deleted next.
	 */
	public static void removeLession(final Context ctx,final String strSubCode,final String strLessionID, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String strSql;
				try {
					String strDB = ContextData.GetBookDB(strSubCode);
					strSql = "delete from [Catalog] where RefID like '" + escapeSql(strLessionID)
							+ "%'";
					DBUtil.exeSql(ctx, strDB, strSql);

					// 删除下载记录
					VersionDBUtil.deleteInstalledVersion(ctx,strDB,strLessionID);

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
	 * 获取目录列表
	 * @param context
	 * @param strDBName
	 * @param hdl
	 */
	public static void getCatalogList(final Context context,final String strDBName,final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Cursor cursor = null;
				ArrayList<CatalogModel> lst = new ArrayList<CatalogModel>();
				// Lists only catalog nodes with no resource type, ordered by parent and then by
				// order number; resource entries are left out.
				String strSql = "SELECT [ID],[CatalogName],[RefID],[OrderNo],[IsColumn],[IsGate],[ResType],[BBSKey],[Description],[CreateTime],[UpdateTime],IsFree FROM [Catalog] where [ResType] is null or [ResType]='' order by refid,orderno";
				try {
					cursor = DBUtil.query(context,strDBName,strSql);
					
					ArrayList<PkgVersion> lstInstalled = VersionDBUtil.getInstalledVersionList(context, strDBName);
					ArrayList<PkgVersion> lstAll = VersionDBUtil.getAllVersionList(context, strDBName);
					
					for (int i = 0, j = cursor.getCount(); i < j; i++) {
						cursor.moveToPosition(i);
						CatalogModel mdl = toCatalog(cursor);
						
						// Computes install status only for rows whose IsColumn is "1"; other rows
						// keep CatalogModel's default Status.
						if (mdl.IsColumn !=null && mdl.IsColumn.equalsIgnoreCase("1") ) {
							mdl.Status = VersionDBUtil.getStatus(context, mdl.ID, lstInstalled, lstAll);
						}
						
						lst.add(mdl);
					}
					msg.what = 1;
					msg.obj = lst;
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
	 * Runs synchronously and returns the direct children of one lesson, meaning rows whose RefID
	 * equals strLessionID, in OrderNo order. The left join keeps children with no DC_ColumnType
	 * row; their CType is whatever DBUtil.getString returns for a null column. Any error is
	 * rethrown after the cursor closes.
	 */
	public static ArrayList<CatalogModel> getColumnList(Context context,String strDBName,String strLessionID) throws Exception {
		ArrayList<CatalogModel> lst = new ArrayList<CatalogModel>();
		String strSql = "SELECT a.[ID],a.[CatalogName],a.[RefID],a.[OrderNo]," +
				"a.[IsColumn],a.[IsGate],a.[ResType],a.[BBSKey],a.[Description]," +
				"a.[CreateTime],a.[UpdateTime],a.IsFree ,b.CType " +
				" FROM [Catalog] a left join [DC_ColumnType] b on a.ID=b.CataID" +
				" where [RefID]='"+escapeSql(strLessionID)+"' order by orderno";
		Cursor cursor = null;
		try {
			cursor = DBUtil.query(context,strDBName,strSql);
			for(int i=0,j=cursor.getCount();i<j;i++) {
				cursor.moveToPosition(i);
				CatalogModel mdl = toCatalog(cursor);
				mdl.CType = DBUtil.getString(cursor, "CType");
				lst.add(mdl);
			}
		} catch(Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lst;
	}
	
	/**
	 * Works like getColumnList but runs asynchronously and matches RefID by prefix, so descendants
	 * at every depth under the lesson are included. distinct removes result rows that are
	 * identical in every selected column.
	 */
	public static void getNewColumnList(final Context context,final String strDBName,final String strLessionID  ,final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Cursor cursor = null;
				ArrayList<CatalogModel> lst = new ArrayList<CatalogModel>();
				String strSql = "SELECT distinct a.[ID],a.[CatalogName],a.[RefID],a.[OrderNo]," +
						"a.[IsColumn],a.[IsGate],a.[ResType],a.[BBSKey],a.[Description]," +
						"a.[CreateTime],a.[UpdateTime],a.IsFree ,b.CType " +
						" FROM [Catalog] a left join [DC_ColumnType] b on a.ID=b.CataID" +
						" where [RefID] like '"+escapeSql(strLessionID)+"%' order by orderno";
				try {
					cursor = DBUtil.query(context,strDBName,strSql);

					for (int i = 0, j = cursor.getCount(); i < j; i++) {
						cursor.moveToPosition(i);
						CatalogModel mdl = toCatalog(cursor);
						mdl.CType = DBUtil.getString(cursor, "CType");
						lst.add(mdl);
					}
					msg.what = 1;
					msg.obj = lst;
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
	 * Runs synchronously and reads every DC_LessonPartTime row for exactly this CataID, one part
	 * type and Timelong per row. An unknown ID gives an empty list.
	 */
	public static ArrayList<LessionPartTimeModel> getLessionPartTimeList(Context context,String strDBName,String strLessionID) throws Exception {
		ArrayList<LessionPartTimeModel> lst = new ArrayList<LessionPartTimeModel>();
		String strSql = "select [CataID],PartType,Timelong";
		strSql += " from [DC_LessonPartTime]";
		strSql += " where CataID='"+escapeSql(strLessionID)+"'";
		
		Cursor cursor = null;
		try {
			cursor = DBUtil.query(context,strDBName,strSql);
			for(int i=0,j=cursor.getCount();i<j;i++) {
				cursor.moveToPosition(i);
				LessionPartTimeModel mdl = new LessionPartTimeModel();
				mdl.CataID = DBUtil.getString(cursor, "CataID");
				mdl.PartType = DBUtil.getString(cursor, "PartType");
				mdl.Timelong = DBUtil.getInt(cursor, "Timelong");
				lst.add(mdl);
			}
		} catch(Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lst;
	}

	
	
	/**
	 * Maps the cursor's current row to a CatalogModel. It reads twelve named Catalog columns, so
	 * every query passed in must select them all, and the caller must have moved the cursor onto a
	 * row first.
	 */
	private static CatalogModel toCatalog(Cursor csr) {
		CatalogModel catalog = new CatalogModel();
		catalog.BBSKey = DBUtil.getString(csr, "BBSKey");
		catalog.CatalogName = DBUtil.getString(csr, "CatalogName");
		catalog.CreateTime = DBUtil.getString(csr, "CreateTime");
		catalog.Description = DBUtil.getString(csr, "Description");
		catalog.ID = DBUtil.getString(csr, "ID");
		catalog.IsColumn = DBUtil.getString(csr, "IsColumn");
		catalog.IsGate = DBUtil.getString(csr, "IsGate");
		catalog.OrderNo = DBUtil.getInt(csr, "OrderNo");
		catalog.RefID = DBUtil.getString(csr, "RefID");
		catalog.ResType = DBUtil.getString(csr, "ResType");
		catalog.UpdateTime = DBUtil.getString(csr, "UpdateTime");
		catalog.IsFree = DBUtil.getInt(csr, "IsFree");
		return catalog;
	}


	/**
	 * Looks up one catalog name in the course's book database through DBUtil.ansynQuery. The inner
	 * Handler is built without a Looper argument, so this method must be called on a thread that
	 * has a Looper, and the result is handled on that thread.
	 */
	public static void GetCataName(Context context, String strCsID, String strID , final Handler hdl) {
		String strSql = "select [CatalogName] from Catalog where ID='"+escapeSql(strID)+"'";
		String strDB = ContextData.GetBookDB(strCsID);
		DBUtil.ansynQuery(context, strDB, strSql, new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Message msgRslt = new Message();
				Cursor cursor = null;
				try {
					msgRslt.what = msg.what;
					// Passes query errors through unchanged, with what copied from the query's
					// message. On success, obj holds the first row's CatalogName, or stays null
					// when no row matches.
					if (msg.what == 2) {
						msgRslt.obj = msg.obj;
					} else {
						cursor = (Cursor) msg.obj;
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							msgRslt.obj = DBUtil.getString(cursor, "CatalogName");
						}
					}
				} catch (Exception e) {
					msgRslt.what = 2;
					msgRslt.obj = e.toString();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				if (hdl != null) {
					hdl.sendMessage(msgRslt);
				}
			};
		});
	}

	/**
	 * Lists the resources linked to one catalog node. cata_res supplies the resource IDs, resname
	 * their names, and the node's own Catalog row a ResType shared by all of them. The inner joins
	 * drop links that have no matching name or node.
	 */
	public static void getResList(final Context ctx, final String strDBName, final String strCataID, final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Cursor cursor = null;
				try {
					String whereSql = "where a.[CataID]='"
							+ escapeSql(strCataID) + "' ";
					String strSql = "select a.CataID,c.ResType,b.ResID,b.[ResName] from cata_res a inner join resname b on a.resid=b.resid inner join [catalog] c on a.[CataID]=c.id "
							+ whereSql;
					cursor = DBUtil.query(ctx,strDBName, strSql);
					ArrayList<ResModel> lst = new ArrayList<ResModel>();
					if (cursor.getCount() > 0) {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							ResModel mdl = new ResModel();
							mdl.CataID = DBUtil.getString(cursor, "CataID");
							mdl.Name = DBUtil.getString(cursor, "ResName");
							mdl.ResID = DBUtil.getString(cursor, "ResID");
							mdl.ResType = DBUtil.getString(cursor, "ResType");
							lst.add(mdl);
						}
					}
					msg.what = 1;
					msg.obj = lst;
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
	 * Rewrites the free flags for one textbook code. First, every Catalog row whose ID starts with
	 * strJcCode gets IsFree 0; then only the listed IDs under that prefix get 1. A null or empty
	 * list leaves them all at 0.
	 */
	public static void SetFreeColumn(final Context context,final String strDB,final String strJcCode , final ArrayList<String> lstID,final Handler hdl) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					String strSql = "update [Catalog] set IsFree=0  where ID like '"+escapeSql(strJcCode)+"%'";
					DBUtil.exeSql(context,strDB,strSql);
					if (lstID !=null && lstID.size() >0) {
						String strIDs = "";
						for(int i=0 ; i< lstID.size() ; i++) {
							// Builds a quoted, comma-separated list. For the IDs a and b' the
							// escaped result is 'a','b'''.
							strIDs+=  strIDs.isEmpty() ? "" : "," ;
							strIDs+= "'"+escapeSql(lstID.get(i))+"'" ;
						}
						strSql = "update [Catalog] set IsFree=1  where ID like '"+escapeSql(strJcCode)+"%' and ID in ("+strIDs+")";
						DBUtil.exeSql(context,strDB,strSql);
					}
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
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String str) {
		// Doubles each single quote so a'b becomes a''b inside a quoted literal; null stays null.
		return str == null ? null : str.replace("'", "''");
	}
	
}
