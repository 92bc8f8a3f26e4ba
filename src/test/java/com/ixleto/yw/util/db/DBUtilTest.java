/*
 * Robolectric tests of DBUtil. They cover plain, parameterised and batch statements with rollback
 * on error, paged queries, the Handler-based asynchronous variants, the schema chosen by file
 * path, upgrade of a version-1 content file, and day-based IDs. Calls that take no path act on
 * sys.db, which is why the tests count rows there through ContextData.GetSysDB(). Results are read
 * back with DBUtil's own getters or with Host.count. Cursors that are returned must be closed by
 * the caller.
 */
package com.ixleto.yw.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {
	Application _ctx;

	@Before
	public void setUp() throws Exception {
		_ctx = Host.device();
	}

	int count(String strDB, String strSql) {
		return Host.count(_ctx, strDB, strSql);
	}

	boolean hasTable(String strDB, String strTable) {
		// The table exists exactly when sqlite_master holds one table row with that name.
		return count(strDB, "select count(*) from sqlite_master where type='table' and name='" + strTable + "'") == 1;
	}

	// statements, parameters, batches and paging on sys.db
	@Test
	public void statementsBatchesAndPaging() throws Exception {
		// DealSpecalChar escapes the quote so that the literal stays valid. The value reads back
		// as it's.
		DBUtil.exeSql(_ctx, "insert into ErrType(TypeID,Name) values('t0','" + DBUtil.DealSpecalChar("it's") + "')");
		ArrayList<String> lstSql = new ArrayList<String>();
		ArrayList<Object[]> lstPrm = new ArrayList<Object[]>();
		// Together with t0 these make 45 rows, t0 and t01 to t44. The zero padding makes text
		// order match number order.
		for (int i = 1; i <= 44; i++) {
			lstSql.add("insert into ErrType(TypeID,Name) values(?,?)");
			lstPrm.add(new Object[] { String.format("t%02d", i), "类型" + i });
		}
		// a cursor opened before a batch is still read after it
		Cursor csr = DBUtil.query(_ctx, "select Name from ErrType where TypeID=?", new String[] { "t0" });
		DBUtil.exeSql(_ctx, lstSql, lstPrm);
		// The cursor was opened before the batch and is only moved after it.
		csr.moveToFirst();
		assertEquals("it's", DBUtil.getString(csr, "Name"));
		csr.close();

		// There are 45 rows at 20 per page, so 3 pages, and page 3 holds rows 41 to 45, which is 5
		// rows. t0 sorts first, so row 41 is t40.
		PageResult page = DBUtil.queryPage(_ctx, "select TypeID,Name from ErrType order by TypeID", 20, 3);
		assertEquals(45, page.TotalRecord);
		assertEquals(3, page.PageCount);
		assertEquals(5, page.DBCursor.getCount());
		page.DBCursor.moveToFirst();
		assertEquals("t40", DBUtil.getString(page.DBCursor, "TypeID"));
		page.DBCursor.close();
		// The pattern matches type 1 and types 10 to 19, which is 11 rows. At 4 per page that is 3
		// pages, and page 2 is full with 4 rows.
		page = DBUtil.queryPage(_ctx, "select TypeID from ErrType where Name like ? order by TypeID", new String[] { "类型1%" }, 4, 2);
		assertEquals(11, page.TotalRecord);
		assertEquals(3, page.PageCount);
		assertEquals(4, page.DBCursor.getCount());
		page.DBCursor.close();
		try {
			// queryPage rejects a statement it does not treat as a valid query and throws with
			// this message.
			DBUtil.queryPage(_ctx, "pragma table_info(ErrType)", 10, 1);
			fail();
		} catch (Exception e) {
			assertEquals("查询语句不合法！", e.getMessage());
		}
	}

	// a batch with a failing statement leaves none of its rows
	@Test
	public void batchRollsBackOnError() throws Exception {
		// The third insert repeats TypeID a and breaks a constraint. The row count of 0 shows that
		// the first two inserts were undone with it.
		ArrayList<String> lstSql = new ArrayList<String>(Arrays.asList(
				"insert into ErrType(TypeID,Name) values('a','甲')",
				"insert into ErrType(TypeID,Name) values('b','乙')",
				"insert into ErrType(TypeID,Name) values('a','重复')"));
		try {
			DBUtil.exeSql(_ctx, lstSql);
			fail();
		} catch (Exception e) {
			assertTrue(e.toString().contains("constraint"));
		}
		assertEquals(0, count(ContextData.GetSysDB(), "select count(*) from ErrType"));

		// The second parameter set is null and breaks NOT NULL, and the first insert is rolled
		// back too.
		ArrayList<Object[]> lstPrm = new ArrayList<Object[]>(Arrays.asList(new Object[] { "x" }, new Object[] { null }));
		lstSql = new ArrayList<String>(Arrays.asList("insert into ErrType(TypeID) values(?)", "insert into ErrType(TypeID) values(?)"));
		try {
			DBUtil.exeSql(_ctx, lstSql, lstPrm);
			fail();
		} catch (Exception e) {
			assertTrue(e.toString().contains("NOT NULL"));
		}
		assertEquals(0, count(ContextData.GetSysDB(), "select count(*) from ErrType"));
	}

	// the async variants report what=1, or what=2 with the error text
	@Test
	public void asyncCallsReportResultOrError() throws Exception {
		// Each async form posts what=1 on success. A failure posts what=2 with the error text in
		// obj.
		assertEquals(1, Host.await(hdl -> DBUtil.asynExeSql(_ctx, "insert into ErrType(TypeID) values('a')", hdl)).what);
		assertEquals(1, Host.await(hdl -> DBUtil.asynExeSql(_ctx, "insert into ErrType(TypeID) values(?)", new Object[] { "b" }, hdl)).what);
		Message msg = Host.await(hdl -> DBUtil.asynExeSql(_ctx, "insert into NoTable values(1)", hdl));
		assertEquals(2, msg.what);
		assertTrue(msg.obj.toString().contains("no such table"));
		// a was already inserted above, so this one-statement batch fails with what=2.
		msg = Host.await(hdl -> DBUtil.asynExeSql(_ctx, new ArrayList<String>(Arrays.asList("insert into ErrType(TypeID) values('a')")), hdl));
		assertEquals(2, msg.what);

		msg = Host.await(hdl -> DBUtil.ansynQuery(_ctx, "select * from ErrType where TypeID=?", new String[] { "b" }, hdl));
		assertEquals(1, msg.what);
		assertEquals(1, ((Cursor) msg.obj).getCount());
		((Cursor) msg.obj).close();
		// The arguments are page size 1 and page 2. TotalRecord counts all matching rows, a and b,
		// whatever page is asked for.
		msg = Host.await(hdl -> DBUtil.ansynQueryPage(_ctx, "select * from ErrType", 1, 2, hdl));
		assertEquals(2, ((PageResult) msg.obj).TotalRecord);
		((PageResult) msg.obj).DBCursor.close();
		msg = Host.await(hdl -> DBUtil.ansynQueryPage(_ctx, "select * from ErrType where TypeID>?", new String[] { "a" }, 1, 1, hdl));
		assertEquals(1, ((PageResult) msg.obj).TotalRecord);
		((PageResult) msg.obj).DBCursor.close();
		assertEquals(2, Host.await(hdl -> DBUtil.ansynQuery(_ctx, "select * from NoTable", hdl)).what);
	}

	// sys.db gets the system schema, any other file the content schema, and a version-1 content
	// file gains IsFree on upgrade
	@Test
	public void schemaByPathAndUpgrade() throws Exception {
		String strSys = ContextData.GetSysDB();
		String strBook = ContextData.GetBookDB("b1");
		// sys.db gets the system tables and no Catalog, and its Lession table comes with 10 rows.
		assertTrue(hasTable(strSys, "License") && hasTable(strSys, "InstalledVersion") && !hasTable(strSys, "Catalog"));
		assertEquals(10, count(strSys, "select count(*) from Lession"));
		assertTrue(hasTable(strBook, "Catalog") && hasTable(strBook, "AllVersion") && !hasTable(strBook, "License"));
		// count(IsFree) succeeds on the empty table only because the column exists in a new
		// content file.
		assertEquals(0, count(strBook, "select count(IsFree) from Catalog"));

		String strOld = ContextData.GetBookDB("old");
		// A version-1 file is built by hand with a Catalog that lacks IsFree. Opening it through
		// Host.count upgrades it, and the old row gets IsFree=0.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(strOld, null);
		db.execSQL("create table Catalog(ID varchar(30) primary key,CatalogName varchar(64))");
		db.execSQL("insert into Catalog(ID,CatalogName) values('c1','旧目录')");
		db.setVersion(1);
		db.close();
		assertEquals(1, count(strOld, "select count(*) from Catalog where IsFree=0"));
	}

	// IDs
	@Test
	public void newIDsCountPerTable() {
		String strDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// An ID is the yyyyMMdd day followed by a four-digit counter kept for each table, so a
		// different table starts again at 0001.
		assertEquals(strDay + "0001", DBUtil.getNewID(_ctx, "ErrType"));
		assertEquals(strDay + "0002", DBUtil.getNewID(_ctx, "ErrType"));
		assertEquals(strDay + "0001", DBUtil.getNewID(_ctx, "ErrorQst"));
		// The form with no table gives a 14-character ID.
		assertEquals(14, DBUtil.getNewID(_ctx).length());
	}
}
