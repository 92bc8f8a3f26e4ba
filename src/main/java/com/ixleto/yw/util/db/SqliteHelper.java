/*
 * Creates and upgrades the app's SQLite databases through Android's SQLiteOpenHelper, with one
 * helper class serving two kinds of database file. Both onCreate and onUpgrade compare the opened
 * file's path with ContextData.GetSysDB() to pick a branch. The matching file gets the system
 * layout: License, Course, Lession and the timetable and error-question tables, plus seeded
 * Lession rows. Every other file gets the course-content layout of catalog, question, exam, word
 * and resource tables. Upgrades go through per-version steps, each gated by isExe on the old and
 * new version numbers, and exceptions in either callback are passed to LogHelp.writeLog rather
 * than rethrown.
 */
package com.ixleto.yw.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.util.LogHelp;

/**
 * The constructor arguments decide only which file is opened and at what version. The schema
 * branch is chosen later from that file's path, which is how this one class serves both database
 * kinds.
 */
public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * iVersion is the schema version the caller expects. On open, SQLiteOpenHelper compares it
	 * with the version stored in the file and calls onCreate for a new file, or onUpgrade when the
	 * stored version is lower. The null factory means default cursors are used.
	 */
	public SqliteHelper(Context context, String strDBName, int iVersion) {
		super(context, strDBName, null, iVersion);
	}

	/**
	 * Runs once per new database file, when the open helper finds no stored version. It first
	 * creates the two version-tracking tables shared by both layouts, then branches on the path.
	 * It never calls the upgrade steps, so the tables it creates must already match the latest
	 * layout.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			String strSql;
			// The path is read once and used for the branch below. The test ignores letter case
			// but nothing else, so only a path string equal to GetSysDB() apart from case selects
			// the system layout.
			String strPath = db.getPath();
			// InstalledVersion keeps one row per CatalogID. The key is compared
			// case-insensitively, so 'Math01' and 'MATH01' collide. NOT NULL ON CONFLICT FAIL
			// makes a null key fail the statement with an error.
			strSql = "create table InstalledVersion(CatalogID varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE primary key,SoftVersion int,PkgVersion long,IsFullPkg int,PkgName varchar(100) COLLATE NOCASE,Description nvarchar(100) COLLATE NOCASE,AddDt varchar(20) COLLATE NOCASE,EditDt varchar(20) COLLATE NOCASE)";
			db.execSQL(strSql);
			// AllVersion widens the key to CatalogID, SoftVersion and PkgVersion, so a catalog may
			// hold many rows as long as the version pair differs. For example, (C1,3,100) and
			// (C1,3,101) coexist, while a second (C1,3,100) is rejected.
			strSql = "create table AllVersion(CatalogID varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,SoftVersion int NOT NULL ON CONFLICT FAIL COLLATE NOCASE,PkgVersion long NOT NULL ON CONFLICT FAIL COLLATE NOCASE,IsFullPkg int,PkgName varchar(100) COLLATE NOCASE,Description nvarchar(100) COLLATE NOCASE,AddDt varchar(20) COLLATE NOCASE,EditDt varchar(20) COLLATE NOCASE,GetDt varchar(20) COLLATE NOCASE,"
					+ "CONSTRAINT [AllVersion_PK] PRIMARY KEY ([CatalogID], [SoftVersion],[PkgVersion]))";
			db.execSQL(strSql);
			// System-database branch. These tables exist only in the file whose path matches
			// GetSysDB(), so querying them against a content file finds no such table.
			if (strPath.equalsIgnoreCase(ContextData.GetSysDB())) {
				strSql = "create table License(SN varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE primary key,SubCode varchar(50) COLLATE NOCASE,Code varchar(100) COLLATE NOCASE,AddDt varchar(20) COLLATE NOCASE)";
				db.execSQL(strSql);
				strSql = "create table Course(CourseID varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE primary key,Name varchar(70) COLLATE NOCASE,Cover varchar(100) COLLATE NOCASE,"
						+ "DB varchar(100) COLLATE NOCASE,GetWay int,TotalPay double,BuyDt varchar(20) COLLATE NOCASE,AddDt varchar(20) COLLATE NOCASE,CType int null)";
				db.execSQL(strSql);
				strSql = "create table Lession(LessionID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE primary key,Name varchar(50) COLLATE NOCASE,Note varchar(100) COLLATE NOCASE,AddDt varchar(20) COLLATE NOCASE,EditDt varchar(20) COLLATE NOCASE)";
				db.execSQL(strSql);

				// Seeds Lession with fixed subject rows keyed by the text IDs '01' to '09' plus
				// '90'. Because the keys are text they sort as strings, which puts '90' after
				// '09'. These rows exist only in newly created system files, since no upgrade step
				// inserts them.
				strSql = "insert into Lession(LessionID,Name) values('01','语文')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('02','数学')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('03','英语')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('04','物理')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('05','化学')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('06','历史')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('07','地理')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('08','生物')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('09','政治')";
				db.execSQL(strSql);
				strSql = "insert into Lession(LessionID,Name) values('90','其他')";
				db.execSQL(strSql);
				// LessionList and LessionRecord each use a single text key, LID and RecID.
				// LessionRecord.LID matches LessionList.LID by value only: no foreign key is
				// declared, so SQLite does not check that the referenced row exists.
				strSql = "CREATE TABLE [LessionList] ([LID]  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,[LessionID]  varchar(50) NULL COLLATE NOCASE,[SeqNum] int null COLLATE NOCASE,[WeekDay] int null COLLATE NOCASE,"
						+ "[Year] int null COLLATE NOCASE,[Week] int null COLLATE NOCASE,[LDate] varchar(20) null COLLATE NOCASE,"
						+ "[Note] varchar(100) null COLLATE NOCASE,[AddDt] varchar(20) null COLLATE NOCASE,[EditDt] varchar(20) null COLLATE NOCASE,"
						+ "[SynDt] varchar(20) null COLLATE NOCASE,[IsDel] int null COLLATE NOCASE,[DelDt] varchar(20) null COLLATE NOCASE,"
						+ "CONSTRAINT [LessionList_pk] PRIMARY KEY ([LID]))";
				db.execSQL(strSql);
				strSql = "CREATE TABLE [LessionRecord] ([RecID]  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,[LID] varchar(50) null COLLATE NOCASE,"
						+ "[RecType] int null COLLATE NOCASE,[FileName] varchar(100) null COLLATE NOCASE,"
						+ "[Note] varchar(100) null COLLATE NOCASE,[AddDt] varchar(20) null COLLATE NOCASE,"
						+ "[EditDt] varchar(20) null COLLATE NOCASE,[SynDt] varchar(20) null COLLATE NOCASE,"
						+ "[IsDel] int null COLLATE NOCASE,[DelDt] varchar(20) null COLLATE NOCASE,"
						+ "CONSTRAINT [LessionRecord_pk] PRIMARY KEY ([RecID]))";
				db.execSQL(strSql);

				strSql = "CREATE TABLE [ErrType] ([TypeID]  varchar(40) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "[Name] varchar(20) null COLLATE NOCASE,"
						+ "[AddDt] varchar(20) null COLLATE NOCASE,"
						+ "[EditDt] varchar(20) null COLLATE NOCASE,"
						+ "CONSTRAINT [ErrType_pk] PRIMARY KEY ([TypeID]))";
				db.execSQL(strSql);
				// ErrorQst.LessionID holds IDs of the same form as the seeded Lession rows. It is
				// not declared as a foreign key, so unmatched values are accepted.
				strSql = "CREATE TABLE [ErrorQst] ([QstID]  varchar(40) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "[StageType] int null COLLATE NOCASE,[LessionID] varchar(40) null COLLATE NOCASE,"
						+ "[IsShared] int null COLLATE NOCASE,[IsSync] int null COLLATE NOCASE,"
						+ "[KeyWord] varchar(80) null COLLATE NOCASE,"
						+ "[Pic] varchar(50) null COLLATE NOCASE,[Note] varchar(100) null COLLATE NOCASE,"
						+ "[AddDt] varchar(20) null COLLATE NOCASE,[EditDt] varchar(20) null COLLATE NOCASE,[SynDt] varchar(20) null COLLATE NOCASE,"
						+ "CONSTRAINT [ErrorQst_pk] PRIMARY KEY ([QstID]))";
				db.execSQL(strSql);
			} else {
				// Content-database branch, used for every path other than GetSysDB(). Cata_Res
				// links catalogs and resources through a composite key, so each (CataID, ResID)
				// pair appears once.
				strSql = "create table Cata_Res(CataID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,ResID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,CONSTRAINT [Cata_Res_PK] PRIMARY KEY ([CataID], [ResID]))";
				db.execSQL(strSql);
				// IsFree is declared here with default 0, the same column and default that
				// cs_Upgrade_1 adds. A freshly created content file therefore already has the
				// upgraded Catalog layout without running that step.
				strSql = "create table Catalog(ID varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,CatalogName varchar(64) COLLATE NOCASE,RefID \t\t varchar(32) COLLATE NOCASE,OrderNo \t int,IsColumn varchar(2) COLLATE NOCASE,IsGate varchar(2) COLLATE NOCASE,ResType varchar(2) COLLATE NOCASE,BBSKey varchar(2) COLLATE NOCASE,Description varchar(200) COLLATE NOCASE,CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,IsFree int COLLATE NOCASE default(0),"
						+ "CONSTRAINT [Catalog_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table ChineseWord(ID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,Word varchar(32) COLLATE NOCASE,"
						+ "ShowType varchar(2) COLLATE NOCASE,Content varchar(255) COLLATE NOCASE,Answer varchar(255) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [ChineseWord_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table ColumnSet(CatalogID varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,GetType varchar(1) COLLATE NOCASE,MiniTime int,MiniRate int,PointsNum int,"
						+ "PointsRate int,CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [ColumnSet_PK] PRIMARY KEY ([CatalogID]))";
				db.execSQL(strSql);
				strSql = "create table DC_ColumnType(CataID  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,CType  varchar(10) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "CONSTRAINT [DC_ColumnType_PK] PRIMARY KEY ([CataID],[CType]))";
				db.execSQL(strSql);
				strSql = "create table DC_LessonPartTime(CataID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,PartType varchar(2) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "Timelong int,CONSTRAINT [DC_LessonPartTime_PK] PRIMARY KEY ([CataID],[PartType]))";
				db.execSQL(strSql);
				strSql = "create table DoExam(ID varchar(10) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,UserID varchar(10) COLLATE NOCASE,"
						+ "ExamID varchar(20) COLLATE NOCASE,QuestID varchar(15) COLLATE NOCASE,DoResult varchar(200) COLLATE NOCASE,IsSelect varchar(2) COLLATE NOCASE,"
						+ "IsMark varchar(2) COLLATE NOCASE,TotalTimes int,RightTimes int,WrongTimes int,LastAccuracy int,RealPoint int,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "UploadTime varchar(30) COLLATE NOCASE,isupload varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [DoExam_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table DoExamTime(ID varchar(10) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,ExamID varchar(20) COLLATE NOCASE,UserID varchar(10) COLLATE NOCASE,"
						+ "BeginTime varchar(30) COLLATE NOCASE,EndTime varchar(30) COLLATE NOCASE,Point int,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "UploadTime varchar(30) COLLATE NOCASE,CONSTRAINT [DoExamTime_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				// ID is declared int rather than INTEGER, so SQLite does not make it a rowid alias
				// and assigns no value on its own. Each insert must supply the ID, and a missing
				// one fails the NOT NULL check.
				strSql = "create table EWordMain(ID int NOT NULL ON CONFLICT FAIL,A varchar(36) COLLATE NOCASE,AA varchar(100) COLLATE NOCASE,"
						+ "B varchar(100) COLLATE NOCASE,BB varchar(100) COLLATE NOCASE,VoiceFile varchar(50) COLLATE NOCASE,PicFile varchar(50) COLLATE NOCASE,"
						+ "Yb varchar(40) COLLATE NOCASE,Familiarity int,Changed varchar(100) COLLATE NOCASE,CreateTime varchar(30) COLLATE NOCASE,"
						+ "UpdateTime varchar(30) COLLATE NOCASE,CONSTRAINT [EWordMain_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table Exam(ID varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,ColumnID varchar(50) COLLATE NOCASE,Name varchar(50) COLLATE NOCASE,"
						+ "Total int,Creator varchar(5) COLLATE NOCASE,OrderNo int,ExamType varchar(2) COLLATE NOCASE,ExamExplain varchar(200) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [Exam_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				// The key is ExamID plus QuestID, not ID, so a question can appear once per exam.
				// ID itself may be null or repeated.
				strSql = "create table ExamSub(ID varchar(10) COLLATE NOCASE,"
						+ "ExamID varchar(36) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,QuestID varchar(15) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "SubPid varchar(15) COLLATE NOCASE,OrderNo int,Point int,QuestType varchar(2) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [ExamSub_PK] PRIMARY KEY ([ExamID],[QuestID]))";
				db.execSQL(strSql);
				// As with ExamSub, the key is the (QuestID, InfoPoint) pair, and ID is neither
				// required nor unique.
				strSql = "create table InfoPoint(ID varchar(12) COLLATE NOCASE,QuestID varchar(15) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "InfoPoint varchar(20) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,CreateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [InfoPoint_PK] PRIMARY KEY ([QuestID],[InfoPoint]))";
				db.execSQL(strSql);
				strSql = "create table InfoTree(ID varchar(20) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,PID varchar(20) COLLATE NOCASE,TreeName varchar(32) COLLATE NOCASE,"
						+ "OrderNo int,Level int,Remark varchar(32) COLLATE NOCASE,ShowType varchar(1) COLLATE NOCASE,Status varchar(1) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,IsShowInTH varchar(10) COLLATE NOCASE,"
						+ "IsShowInZX varchar(10) COLLATE NOCASE,CONSTRAINT [InfoTree_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table QExt(Qid varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,Hasparse varchar(2) COLLATE NOCASE,Hasskill varchar(2) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,CONSTRAINT [QExt_PK] PRIMARY KEY ([Qid]))";
				db.execSQL(strSql);
				strSql = "create table Question(ID varchar(15) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,PID varchar(15) COLLATE NOCASE,"
						+ "Resource varchar(32) COLLATE NOCASE,Difficulty varchar(4) COLLATE NOCASE,DoTime int COLLATE NOCASE,SubType varchar(6) COLLATE NOCASE,Sort varchar(6) COLLATE NOCASE,"
						+ "PlumplyJudge varchar(1) COLLATE NOCASE,BlankCount int,SubOwner varchar(1) COLLATE NOCASE,"
						+ "Notice varchar(50) COLLATE NOCASE,OtherInfo varchar(50) COLLATE NOCASE,SubjectName varchar(50) COLLATE NOCASE,"
						+ "RefID varchar(20) COLLATE NOCASE,ShowType varchar(2) COLLATE NOCASE,VoiceFile varchar(50) COLLATE NOCASE,"
						+ "Section varchar(20) COLLATE NOCASE,TotalCount int,TotalTimes int,WrongTimes int,IsImport varchar(2) COLLATE NOCASE,RandomNum int,IsChoosed varchar(2) COLLATE NOCASE,Pase1 varchar(255) COLLATE NOCASE,"
						+ "CreateTime varchar(30) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,OrderNO int,CONSTRAINT [Question_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table QuestType(SubjectCode varchar(10) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "SubTypeName varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,IsSimple varchar(2) COLLATE NOCASE,PointProp int,ShowNum int,"
						+ "CreateTime varchar(30) COLLATE NOCASE,IsShowInTH varchar(1) COLLATE NOCASE,"
						+ "CONSTRAINT [QuestType_PK] PRIMARY KEY ([SubjectCode],[SubTypeName]))";
				db.execSQL(strSql);
				// Like EWordMain, ID is an int key with no automatic assignment, so callers
				// provide it.
				strSql = "create table Res_Files(ID int NOT NULL ON CONFLICT FAIL,RefType varchar(50) COLLATE NOCASE,ResID varchar(50) COLLATE NOCASE,"
						+ "FileName varchar(128) COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [Res_Files_PK] PRIMARY KEY ([ID]))";
				db.execSQL(strSql);
				strSql = "create table Res_Refer(ResID  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,RefType  varchar(20) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,"
						+ "RefID  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,UpdateTime varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [Res_Refer_PK] PRIMARY KEY ([ResID],[RefType],[RefID]))";
				db.execSQL(strSql);
				strSql = "create table ResName(ResID  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,ResName varchar(255) COLLATE NOCASE,"
						+ "CONSTRAINT [ResName_PK] PRIMARY KEY ([ResID]))";
				db.execSQL(strSql);
				strSql = "create table SelectedQuest(QuestID  varchar(20) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,CreateTime varchar(30) COLLATE NOCASE,ColumnID varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [SelectedQuest_PK] PRIMARY KEY ([QuestID]))";
				db.execSQL(strSql);
				strSql = "create table WExamQst(QstID  varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,ExamID varchar(30) COLLATE NOCASE,"
						+ "Sequence int,Content varchar(200) COLLATE NOCASE,A varchar(255) COLLATE NOCASE,B varchar(255) COLLATE NOCASE,"
						+ "C varchar(255) COLLATE NOCASE,D varchar(255) COLLATE NOCASE,Explain varchar(255) COLLATE NOCASE,Answer varchar(255) COLLATE NOCASE,"
						+ "WordID int,MyAnswer varchar(255) COLLATE NOCASE,IsRight varchar(2) COLLATE NOCASE,Cent double,CONSTRAINT [WExamQst_PK] PRIMARY KEY ([QstID]))";
				db.execSQL(strSql);
				strSql = "create table WrongExam(QuestID  varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,PID varchar(30) COLLATE NOCASE,QuestType varchar(2) COLLATE NOCASE,CreateTime varchar(30) COLLATE NOCASE,"
						+ "ColumnID varchar(30) COLLATE NOCASE,Remark varchar(255) COLLATE NOCASE,Status varchar(1) COLLATE NOCASE,"
						+ "CONSTRAINT [WrongExam_PK] PRIMARY KEY ([QuestID]))";
				db.execSQL(strSql);
				// One row per combination of CataID, WordID and SubType; all three columns are NOT
				// NULL and together form the key.
				strSql = "create table WLearned(CataID  varchar(30) NOT NULL ON CONFLICT FAIL COLLATE NOCASE,WordID int NOT NULL ON CONFLICT FAIL,"
						+ "SubType int NOT NULL ON CONFLICT FAIL,Times int,RightCount int,ErrorCount int,LastDt varchar(30) COLLATE NOCASE,NextDt varchar(30) COLLATE NOCASE,"
						+ "CONSTRAINT [WLearned_PK] PRIMARY KEY ([CataID],[WordID],[SubType]))";
				db.execSQL(strSql);
				// Keyed by CatalogID alone, so it holds a single row per catalog, and a second
				// insert for the same catalog is rejected.
				strSql = "create table WExam(CatalogID  varchar(50) NOT NULL ON CONFLICT FAIL COLLATE NOCASE primary key,Cent float null,Score int null,"
						+ "IsPassed int null,Times int null,EditDt varchar(20) null COLLATE NOCASE)";
				db.execSQL(strSql);
				strSql = "create table DifficultLib(WordID  long NOT NULL ON CONFLICT FAIL primary key,"
						+ "AddDt varchar(20) null COLLATE NOCASE,ColumnSetID varchar(30) null COLLATE NOCASE,ColumnID varchar(30) null COLLATE NOCASE)";
				db.execSQL(strSql);
			}
		} catch (Exception e) {
			// Not rethrown, so SQLiteOpenHelper goes on to commit its transaction and store the
			// new version. Tables created before the failing statement remain, and a later open
			// does not call onCreate again for this file.
			LogHelp.writeLog(e);
		}
	}

	/**
	 * Called by SQLiteOpenHelper only when the stored version is below the one given to the
	 * constructor. It uses the same path test as onCreate to route the file to the system or
	 * content upgrade chain.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion) {
		try {
			String strPath = db.getPath();
			if (strPath.equalsIgnoreCase(ContextData.GetSysDB())) {
				sysDBUpgrade(db, iOldVersion, iNewVersion);
			} else {
				csDBUpgrade(db, iOldVersion, iNewVersion);
			}
		} catch (Exception e) {
			// As in onCreate, an error stops the remaining steps without propagating. The helper
			// still records the new version, so skipped steps are not retried on the next open.
			LogHelp.writeLog(e);
		}
	}

	// 系统库的升级，目前为空
	private void sysDBUpgrade(SQLiteDatabase db, int iOldVersion,
			int iNewVersion) {
	}

	/**
	 * Runs the content upgrade steps in a fixed order, and each step checks its own target through
	 * isExe. One call can therefore apply several steps: going from 1 to 3 would run every step
	 * whose target is 1 or 2.
	 */
	private void csDBUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion) {
		cs_Upgrade_1(iOldVersion, iNewVersion, db);
	}

	private void cs_Upgrade_1(int iOldVersion, int iNewVersion, SQLiteDatabase db) {
		// Target 1 means this step applies to a file at version 1 or lower that is opened with a
		// version above 1.
		int iTargVersion = 1;
		if(isExe(iTargVersion, iOldVersion, iNewVersion))
		{
			// DEFAULT (0) fills every existing Catalog row with 0. If IsFree already exists,
			// SQLite rejects the ALTER, and the exception ends the upgrade in onUpgrade's catch.
			String strSql = "alter table [Catalog] add IsFree int COLLATE NOCASE DEFAULT (0)";
			db.execSQL(strSql);
		}
	}

	/**
	 * Returns true when the target lies in the half-open range from oldVersion up to, but not
	 * including, iNewVersion. For target 1: old 1 and new 2 gives true; old 0 and new 1 gives
	 * false because new is not above 1; old 2 and new 3 gives false because the file is already
	 * past 1.
	 */
	private boolean isExe(int iTargVersion, int oldVersion, int iNewVersion) {
		boolean bExe;
		if(iNewVersion>iTargVersion&&oldVersion<=iTargVersion)
		{
			bExe=true;
		}
		else{
			bExe=false;
		}
		return bExe;
	}
}
