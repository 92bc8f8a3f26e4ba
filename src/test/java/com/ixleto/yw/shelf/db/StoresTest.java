/*
 * Robolectric tests of the storage helpers: ShelfDBUtil for courses and book catalogues,
 * VersionDBUtil for installed and available package versions, and ActivateDBUtil for licences.
 * Rows are written through these helpers or with raw SQL through DBUtil.exeSql, then read back
 * through the helpers or by counting with Host.count. Many helpers report through a Handler
 * instead of returning. Host.await supplies that handler and returns the Message, where what=1
 * means success and obj holds the result. Course data and licences live in sys.db, and each book
 * has its own database from ContextData.GetBookDB.
 */
package com.ixleto.yw.shelf.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;
import com.ixleto.yw.shelf.model.CatalogModel;
import com.ixleto.yw.shelf.model.CourseModel;
import com.ixleto.yw.shelf.model.LessionPartTimeModel;
import com.ixleto.yw.shelf.model.ResModel;
import com.ixleto.yw.shelf.model.Version.PkgVersion;
import com.ixleto.yw.util.db.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	Application _ctx;
	/**
	 * The path of sys.db, which holds courses, licences and course versions.
	 */
	String _strSysDB;

	@Before
	public void setUp() throws Exception {
		_ctx = Host.device();
		_strSysDB = ContextData.GetSysDB();
	}

	/**
	 * Builds a version record whose package name comes from the ID and version. For example,
	 * pkg("c2", 1, 5) gives PkgName "c2_5.zip". AddDt and EditDt start equal.
	 */
	static PkgVersion pkg(String strID, int iSoft, long lVersion) {
		PkgVersion verPkg = new PkgVersion();
		verPkg.CatalogID = strID;
		verPkg.SoftVersion = iSoft;
		verPkg.PkgVersion = lVersion;
		verPkg.PkgName = strID + "_" + lVersion + ".zip";
		verPkg.AddDt = "2026-12-01 08:00:00";
		verPkg.EditDt = verPkg.AddDt;
		return verPkg;
	}

	int count(String strDB, String strSql) {
		return Host.count(_ctx, strDB, strSql);
	}

	// the course shelf carries each course's status, and removing a course
	// removes its licence and installed version
	@Test
	public void courseShelfListsStatusAndRemovesCourses() throws Exception {
		// The fourth call reuses the ID c1, yet the list still has three courses and keeps the
		// first name, so a duplicate ID neither adds nor replaces a course.
		ShelfDBUtil.addCs(_ctx, "c1", "语文一", "c1.png", "c1.db", 1, 0);
		// The single quote in this name checks that the insert quotes text values.
		ShelfDBUtil.addCs(_ctx, "c2", "语文'二", "c2.png", "c2.db", 2, 1);
		ShelfDBUtil.addCs(_ctx, "c3", "语文三", "c3.png", "c3.db", 1, 0);
		ShelfDBUtil.addCs(_ctx, "c1", "又一个", "x.png", "x.db", 1, 0);
		// c2 is installed at version 5 and 7 is available, so its status is 2. c3 is installed at
		// 7 with 7 available, so its status is 1. c1 has no installed version, so its status is 0.
		VersionDBUtil.saveInstalledVersion(_ctx, _strSysDB, pkg("c2", 1, 5));
		VersionDBUtil.saveInstalledVersion(_ctx, _strSysDB, pkg("c3", 1, 7));
		VersionDBUtil.InsertAllVersion(_ctx, _strSysDB,
				new ArrayList<PkgVersion>(Arrays.asList(pkg("c2", 1, 7), pkg("c3", 1, 7))), "2026-12-02 09:00:00");

		// GetCourseList answers with what=1 and the list of CourseModel in obj.
		Message msg = Host.await(hdl -> ShelfDBUtil.GetCourseList(_ctx, hdl));
		assertEquals(1, msg.what);
		@SuppressWarnings("unchecked")
		ArrayList<CourseModel> lst = (ArrayList<CourseModel>) msg.obj;
		assertEquals(3, lst.size());
		assertEquals("语文一", lst.get(0).Name);
		assertEquals("语文'二", lst.get(1).Name);
		assertEquals(2, lst.get(1).GetWay);
		assertEquals(1, lst.get(1).CType);
		assertEquals(0, lst.get(0).Status);
		assertEquals(2, lst.get(1).Status);
		assertEquals(1, lst.get(2).Status);

		// c2 gets a licence first, so the removal can be shown to delete it.
		Host.await(hdl -> ActivateDBUtil.saveLicense(_ctx, "SN-2", "c2", hdl));
		// removeCs deletes the course row together with its License and InstalledVersion rows.
		// Rows of other courses, such as c3, are untouched.
		assertEquals(1, Host.await(hdl -> ShelfDBUtil.removeCs(_ctx, "c2", hdl)).what);
		assertEquals(0, count(_strSysDB, "select count(*) from Course where CourseID='c2'"));
		assertEquals(0, count(_strSysDB, "select count(*) from License where SubCode='c2'"));
		assertEquals(0, count(_strSysDB, "select count(*) from InstalledVersion where CatalogID='c2'"));
		assertEquals(1, count(_strSysDB, "select count(*) from InstalledVersion where CatalogID='c3'"));
	}

	// a book's catalogue, columns, part times, resources, names, free columns and lessons
	@Test
	public void bookCatalogueQueries() throws Exception {
		String strDB = ContextData.GetBookDB("b1");
		// The tree is lesson L1, with columns L1C1 (order 1) and L1C2 (order 2) beneath it, and
		// item R1 beneath L1C1. The rows are inserted out of order, so the ordering seen later
		// comes from the queries.
		ArrayList<String> lstSql = new ArrayList<String>(Arrays.asList(
				"insert into Catalog(ID,CatalogName,RefID,OrderNo,IsColumn,ResType) values('L1','第一课','',1,'0',null)",
				"insert into Catalog(ID,CatalogName,RefID,OrderNo,IsColumn,ResType) values('L1C2','阅读','L1',2,'1','')",
				"insert into Catalog(ID,CatalogName,RefID,OrderNo,IsColumn,ResType) values('L1C1','字词','L1',1,'1',null)",
				"insert into Catalog(ID,CatalogName,RefID,OrderNo,IsColumn,ResType) values('R1','朗读','L1C1',3,'0','2')",
				"insert into DC_ColumnType(CataID,CType) values('L1C1','3')",
				"insert into DC_LessonPartTime(CataID,PartType,Timelong) values('L1','1',15)",
				"insert into DC_LessonPartTime(CataID,PartType,Timelong) values('L1','2',20)",
				"insert into Cata_Res(CataID,ResID) values('R1','res1')",
				"insert into ResName(ResID,ResName) values('res1','课文朗读')"));
		DBUtil.exeSql(_ctx, strDB, lstSql);
		// L1C1 is installed at 3 with 4 available, which gives status 2. Rows with no installed
		// version get 0.
		VersionDBUtil.saveInstalledVersion(_ctx, strDB, pkg("L1C1", 1, 3));
		VersionDBUtil.saveInstalledVersion(_ctx, strDB, pkg("L1", 1, 3));
		VersionDBUtil.InsertAllVersion(_ctx, strDB, new ArrayList<PkgVersion>(Arrays.asList(pkg("L1C1", 1, 4))), "");

		@SuppressWarnings("unchecked")
		ArrayList<CatalogModel> lstCata = (ArrayList<CatalogModel>) Host.await(
				hdl -> ShelfDBUtil.getCatalogList(_ctx, strDB, hdl)).obj;
		assertEquals(3, lstCata.size());
		assertEquals("L1", lstCata.get(0).ID);
		assertEquals("L1C1", lstCata.get(1).ID);
		assertEquals(2, lstCata.get(1).Status);
		assertEquals(0, lstCata.get(2).Status);

		// getColumnList returns directly, not through a handler. It lists L1's columns by OrderNo
		// and takes CType from DC_ColumnType, giving an empty string for a column without a type
		// row, as with L1C2.
		ArrayList<CatalogModel> lstCol = ShelfDBUtil.getColumnList(_ctx, strDB, "L1");
		assertEquals("L1C1", lstCol.get(0).ID);
		assertEquals("3", lstCol.get(0).CType);
		assertEquals("", lstCol.get(1).CType);
		@SuppressWarnings("unchecked")
		ArrayList<CatalogModel> lstNew = (ArrayList<CatalogModel>) Host.await(
				hdl -> ShelfDBUtil.getNewColumnList(_ctx, strDB, "L1", hdl)).obj;
		assertEquals(3, lstNew.size());

		ArrayList<LessionPartTimeModel> lstTime = ShelfDBUtil.getLessionPartTimeList(_ctx, strDB, "L1");
		assertEquals(2, lstTime.size());
		// The second part-time row of L1 has the 20-minute value from PartType 2.
		assertEquals(20, lstTime.get(1).Timelong);

		@SuppressWarnings("unchecked")
		ArrayList<ResModel> lstRes = (ArrayList<ResModel>) Host.await(hdl -> ShelfDBUtil.getResList(_ctx, strDB, "R1", hdl)).obj;
		assertEquals(1, lstRes.size());
		assertEquals("课文朗读", lstRes.get(0).Name);
		assertEquals("2", lstRes.get(0).ResType);

		// GetCataName takes a book ID instead of a database path. An unknown catalogue ID leaves
		// obj null.
		assertEquals("阅读", Host.await(hdl -> ShelfDBUtil.GetCataName(_ctx, "b1", "L1C2", hdl)).obj);
		assertNull(Host.await(hdl -> ShelfDBUtil.GetCataName(_ctx, "b1", "none", hdl)).obj);

		// SetFreeColumn marks the listed columns free and sets IsFree=0 on the other three rows.
		Host.await(hdl -> ShelfDBUtil.SetFreeColumn(_ctx, strDB, "L1", new ArrayList<String>(Arrays.asList("L1C2")), hdl));
		assertEquals(1, count(strDB, "select count(*) from Catalog where IsFree=1 and ID='L1C2'"));
		assertEquals(3, count(strDB, "select count(*) from Catalog where IsFree=0"));

		// removeLession removes L1 with the rows below it, which leaves one of the four Catalog
		// rows, and deletes L1's installed version.
		assertEquals(1, Host.await(hdl -> ShelfDBUtil.removeLession(_ctx, "b1", "L1", hdl)).what);
		assertEquals(1, count(strDB, "select count(*) from Catalog"));
		assertEquals(0, count(strDB, "select count(*) from InstalledVersion where CatalogID='L1'"));
	}

	@Test
	public void versionStoreSavesListsAndDeletes() throws Exception {
		ShelfDBUtil.addCs(_ctx, "c9", "数学", "", "", 1, 0);
		assertEquals(Arrays.asList("c9"), VersionDBUtil.getCourseIDList(_ctx));
		// Before any list of available versions has been stored, the last fetch time is an empty
		// string.
		assertEquals("", VersionDBUtil.GetLastGetDt(_ctx, _strSysDB));

		VersionDBUtil.saveInstalledVersion(_ctx, _strSysDB, pkg("c9", 1, 5));
		PkgVersion verNew = pkg("c9", 2, 6);
		verNew.AddDt = "2026-12-09 00:00:00";
		verNew.EditDt = "2026-12-09 00:00:00";
		// Saving a second time for the same ID updates the one row: the package and software
		// versions and EditDt come from the new record, while AddDt keeps the first value.
		VersionDBUtil.saveInstalledVersion(_ctx, _strSysDB, verNew);
		// Asking for C9 finds c9, so the ID lookup ignores case.
		PkgVersion verGot = (PkgVersion) Host.await(hdl -> VersionDBUtil.getInstalledVersion(_ctx, _strSysDB, "C9", hdl)).obj;
		assertEquals(6, verGot.PkgVersion);
		assertEquals(2, verGot.SoftVersion);
		assertEquals("2026-12-01 08:00:00", verGot.AddDt);
		assertEquals("2026-12-09 00:00:00", verGot.EditDt);
		assertEquals(1, VersionDBUtil.getInstalledVersionList(_ctx, _strSysDB).size());

		// The second argument is the fetch time, and GetLastGetDt returns it afterwards. The list
		// reads back ordered by ID and then by version: c8 first, then c9 at 7, then c9 at 8.
		VersionDBUtil.InsertAllVersion(_ctx, _strSysDB,
				new ArrayList<PkgVersion>(Arrays.asList(pkg("c9", 1, 8), pkg("c9", 1, 7), pkg("c8", 1, 1))), "2026-12-10 10:00:00");
		ArrayList<PkgVersion> lstAll = VersionDBUtil.getAllVersionList(_ctx, _strSysDB);
		assertEquals(3, lstAll.size());
		assertEquals("c8", lstAll.get(0).CatalogID);
		assertEquals(7, lstAll.get(1).PkgVersion);
		assertEquals("2026-12-10 10:00:00", VersionDBUtil.GetLastGetDt(_ctx, _strSysDB));

		// deleteAllVersion removes only c9's available rows, which leaves c8's.
		VersionDBUtil.deleteAllVersion(_ctx, _strSysDB, "c9");
		assertEquals(1, VersionDBUtil.getAllVersionList(_ctx, _strSysDB).size());
		VersionDBUtil.deleteInstalledVersion(_ctx, _strSysDB, "c9");
		assertNull(Host.await(hdl -> VersionDBUtil.getInstalledVersion(_ctx, _strSysDB, "c9", hdl)).obj);
	}

	// 0 not installed, 1 newest, 2 a newer package for this software version
	@Test
	public void versionStatusRules() throws Exception {
		// The installed IDs are upper case and the available IDs lower case, and the results match
		// them anyway.
		ArrayList<PkgVersion> lstInstalled = new ArrayList<PkgVersion>(Arrays.asList(pkg("A", 1, 5), pkg("B", 1, 5)));
		// the app is versionCode 2: packages for software version 3 don't count
		ArrayList<PkgVersion> lstAll = new ArrayList<PkgVersion>(Arrays.asList(pkg("a", 1, 4), pkg("a", 2, 6),
				pkg("b", 1, 9), pkg("b", 2, 5), pkg("b", 3, 9), pkg("C", 1, 1)));
		// Only packages whose software version equals the app's 2 are compared. a has 6 there
		// against 5 installed, so its status is 2. b has 5 against 5, so its status is 1, and its
		// 9s at software versions 1 and 3 are ignored.
		assertEquals(2, VersionDBUtil.getStatus(_ctx, "a", lstInstalled, lstAll));
		assertEquals(1, VersionDBUtil.getStatus(_ctx, "B", lstInstalled, lstAll));
		// C appears in the available list but is not installed, so its status is 0.
		assertEquals(0, VersionDBUtil.getStatus(_ctx, "C", lstInstalled, lstAll));
		// Without a list of available versions, an installed course counts as newest. Without an
		// installed list, every course is 0.
		assertEquals(1, VersionDBUtil.getStatus(_ctx, "A", lstInstalled, null));
		assertEquals(0, VersionDBUtil.getStatus(_ctx, "A", null, lstAll));
	}

	@Test
	public void licenceStoreChecksTheCodeForThisDevice() throws Exception {
		assertEquals(1, Host.await(hdl -> ActivateDBUtil.saveLicense(_ctx, "SN-5", "c5", hdl)).what);
		// isActivated checks by code and isActivated2 by sub code. Both put 1 or 0 in obj.
		assertEquals(1, Host.await(hdl -> ActivateDBUtil.isActivated(_ctx, "SN-5", hdl)).obj);
		assertEquals(1, Host.await(hdl -> ActivateDBUtil.isActivated2(_ctx, "c5", hdl)).obj);
		assertEquals(0, Host.await(hdl -> ActivateDBUtil.isActivated(_ctx, "SN-6", hdl)).obj);
		assertEquals(0, Host.await(hdl -> ActivateDBUtil.isActivated2(_ctx, "c6", hdl)).obj);

		// After the device ID changes, the same stored licence no longer counts, so the check ties
		// the licence to the device ID read at check time.
		shadowOf((TelephonyManager) _ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
		assertEquals(0, Host.await(hdl -> ActivateDBUtil.isActivated(_ctx, "SN-5", hdl)).obj);
		assertEquals(0, Host.await(hdl -> ActivateDBUtil.isActivated2(_ctx, "c5", hdl)).obj);
	}
}
