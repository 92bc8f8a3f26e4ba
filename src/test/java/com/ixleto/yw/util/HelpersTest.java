/*
 * Robolectric tests of small utilities. They cover turning BBKUtil question markup into HTML,
 * DateUtil week arithmetic, LogHelp's daily log file, and SharedPreferUtil. Also covered are MD5,
 * StringUtil, JSONObjectExtend serialisation, Dev_MountInfo storage info, ContextData paths, and
 * HttpUtil.HttpGet against a local AppServer. Each test takes a fresh Application from
 * Host.device().
 */
package com.ixleto.yw.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;
import com.ixleto.yw.custom.JSONObjectExtend;
import com.ixleto.yw.shelf.http.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	Application _app;

	@Before
	public void setUp() throws Exception {
		_app = Host.device();
	}

	@Test
	public void questionHtmlFromCodes() throws Exception {
		// The app directory ends with a separator, so file names are appended to it directly.
		String strDir = ContextData.getAppDirctory();
		FileOperate.createFolder(strDir);
		FileOutputStream out = new FileOutputStream(strDir + "z.png");
		// The image must exist, because the \image zoom reads its real 80 by 60 size: at 50% that
		// gives width 40.0 and height 30.0.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue(BBKUtil.FormatHtmlQst("\\image{z.png,br,left,zoom,50%}").contains("z.png' width='40.0' height='30.0' align='left'>"));
		// One input uses each code once: a \xz choice with answer 2 and three options, a \tk blank
		// with width 4 and one with no width, a \xt picture choice, \image, \audio, and the \fem,
		// \ftext and \fess colour switches.
		String strHtml = BBKUtil.FormatHtmlQst("选\\xz{2;甲;乙;丙}填\\tk{春;4}\\tk{夏}看\\xt{1;a.png:花;b.png:草}"
				+ "\\image{p.png,line,center}\\audio{s.mp3}\\fem 重点\\ftext \\fess错\\qq\\emp末了");
		assertTrue(strHtml.startsWith("<HTML>"));
		assertTrue(strHtml.endsWith("\n</BODY></HTML>"));
		// 37 is the length of the body opening tag plus its newline, so the substring starts at
		// the first generated character.
		String strBody = strHtml.substring(strHtml.indexOf("<body oncontextmenu='return false;'>\n") + 37);
		// The generated select starts with an empty option before the listed ones.
		assertTrue(strBody.startsWith("选<SELECT NAME=\"xz1\" style='font-size:24px;' onchange=\"doselect(this,2)\">\n<OPTION></OPTION >\n"
				+ "<OPTION>甲</OPTION >\n<OPTION>乙</OPTION >\n<OPTION>丙</OPTION >\n</SELECT>填<INPUT TYPE=\"text\" NAME=\"tk"));
		assertTrue(strBody.contains("size=4 style='font-size:24px;width:80px;'"));
		assertTrue(strBody.contains("onkeydown=\"doinput(this,'春')\">"));
		// The \tk blank with no width gets size 10.
		assertTrue(strBody.contains("size=10 style="));
		assertTrue(strBody.contains("onclick=\"doxt(xt"));
		assertTrue(strBody.contains(",'花','花');\" src='" + strDir + "\\a.png'><br>花</td>"));
		assertTrue(strBody.contains("<br><img src='" + strDir + "/p.png' align='center'><br>"));
		assertTrue(strBody.contains("PlayAudio(au"));
		assertTrue(strBody.contains(",'" + strDir + "/s.mp3')\""));
		// \fem opens blue and \fess opens red. An unrecognised code such as \qq is copied through
		// unchanged.
		assertTrue(strBody.contains("<font color='blue'>重点</font><font color='red'>错\\qq&nbsp;末了\n"));
	}

	@Test
	public void weekDates() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// 2024's first Monday falls on its first day, and 2023's on its second. Week 3 of 2024
		// starts two weeks later, on the 15th, and day 7 of week 2 is the Sunday the 14th.
		assertEquals("2024-01-01", fmt.format(DateUtil.getDtOfFirstMonday(2024).getTime()));
		assertEquals("2023-01-02", fmt.format(DateUtil.getDtOfFirstMonday(2023).getTime()));
		assertEquals("2024-01-15", fmt.format(DateUtil.getStartDtOfWeek(2024, 3).getTime()));
		assertEquals("2024-01-14", fmt.format(DateUtil.getDt(2024, 2, 7).getTime()));
		// Weeks run Monday to Sunday, so the Sunday the 7th is still week 1 and the Monday the 8th
		// starts week 2.
		assertArrayEquals(new Integer[] { 2024, 1 }, DateUtil.getYearWeekNum(date(2024, 1, 7)));
		assertArrayEquals(new Integer[] { 2024, 2 }, DateUtil.getYearWeekNum(date(2024, 1, 8)));
		// before the year's first Monday: the last week of the year before
		assertArrayEquals(new Integer[] { 2022, 52 }, DateUtil.getYearWeekNum(date(2023, 1, 1)));
		// getWeekDay counts Monday as 1 and Sunday as 7.
		assertEquals(7, DateUtil.getWeekDay(date(2024, 1, 7)));
		assertEquals(1, DateUtil.getWeekDay(date(2024, 1, 8)));
		// a span over the spring clock change is an hour short of whole days
		TimeZone tz = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// From the first Monday to the tested day is 70 days, which is ten whole weeks, so
			// this is week 11. Cutting the hour-short span down to 69 days would give week 10. The
			// finally block restores the default zone so later tests are not affected.
			assertArrayEquals(new Integer[] { 2024, 11 }, DateUtil.getYearWeekNum(date(2024, 3, 11)));
		} finally {
			TimeZone.setDefault(tz);
		}
	}

	static Date date(int iYear, int iMonth, int iDay) {
		// The month is given 1-based and turned into Calendar's 0-based month. The 10:00 time
		// keeps the instant away from midnight.
		return new GregorianCalendar(iYear, iMonth - 1, iDay, 10, 0).getTime();
	}

	@Test
	public void logLinesGoToTheDaysFileAndNeverThrow() throws Exception {
		LogHelp.writeLog("同步失败");
		LogHelp.writeLog(new IllegalStateException("库已锁定"));
		// Each day's entries go to log/ under the app directory, in a file named by the date with
		// a .txt suffix.
		String strFile = ContextData.getAppDirctory() + "log/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
		String[] lines = FileOperate.getFileContent(strFile).split("\n");
		// The text entry gives one timestamped line. The exception entry gives two lines: one
		// ending in the exception's toString, and one with the bare message.
		assertEquals(3, lines.length);
		assertTrue(lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d同步失败"));
		assertTrue(lines[1].endsWith("java.lang.IllegalStateException: 库已锁定"));
		assertEquals("库已锁定", lines[2]);

		// A directory with the log file's name makes writing impossible. These calls, including
		// one with a null exception, must return without throwing.
		new File(strFile).delete();
		new File(strFile).mkdirs();
		LogHelp.writeLog("写不进去");
		LogHelp.writeLog((Exception) null);
	}

	@Test
	public void smallHelpers() throws Exception {
		SharedPreferUtil.saveStringData(_app, "s", "值");
		SharedPreferUtil.saveIntData(_app, "i", 7);
		Set<String> set = new HashSet<String>();
		set.add("甲");
		SharedPreferUtil.saveStrSetData(_app, "set", set);
		assertEquals("值", SharedPreferUtil.getStringData(_app, "s", ""));
		assertEquals(7, SharedPreferUtil.getIntData(_app, "i", 0));
		assertEquals(set, SharedPreferUtil.getStrSetData(_app, "set", null));
		assertEquals("无", SharedPreferUtil.getStringData(_app, "none", "无"));

		// The digest text ends with a newline, so the expected value has to include it.
		assertEquals("kAFQmDzST7DWlj99KOF/cg==\n", MD5.getMD5String("abc"));
		// Both cases remove two characters, starting at index 1 in the first and index 0 in the
		// second.
		assertEquals("adef", StringUtil.remove("abcdef", 1, 2));
		assertEquals("cdef", StringUtil.remove("abcdef", 0, 2));

		JSONObjectExtend json = new JSONObjectExtend("{\"ShareString\":\"分享成功\"}");
		assertEquals("分享成功", json.optString("ShareString"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A Java serialisation round trip must keep the JSON content.
		new ObjectOutputStream(bytes).writeObject(json);
		json = (JSONObjectExtend) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("分享成功", json.optString("ShareString"));

		// With the default storage state getExternalInfo is null. Once the state is mounted, it
		// reports the external directory with sizes above zero.
		assertEquals(null, new Dev_MountInfo().getExternalInfo());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Dev_MountInfo.DevInfo info = new Dev_MountInfo().getExternalInfo();
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), info.Path);
		assertTrue(info.TotalSize > 0 && info.FreeSize > 0);
		assertEquals(Environment.getDataDirectory().getAbsolutePath(), new Dev_MountInfo().getInternalInfo().Path);

		assertTrue(ContextData.GetSysDB().endsWith("/ywmobile/db/sys.db"));
		assertEquals(ContextData.getAppDirctory() + "db/b1.db", ContextData.GetBookDB("b1"));
		assertEquals(ContextData.getAppDirctory() + "data/tmp/", ContextData.getReleaseFld());
		FileOperate.createFolder(ContextData.getAppDirctory());
		assertTrue(new File(ContextData.GetRecordFolder()).isDirectory());
		// getUpdXmlUrl is built from BaseUrl at call time.
		assertEquals(ContextData.BaseUrl + "/Update.xml", ContextData.getUpdXmlUrl());
	}

	// HttpUtil.HttpGet against the stand-in server, and unreachable
	@Test
	public void httpGetReportsTheAnswerOrTheError() throws Exception {
		// This class has no server in setUp, so the test starts its own and points BaseUrl at it
		// before building the URL.
		AppServer server = new AppServer(0);
		ContextData.BaseUrl = server.getBaseUrl();
		Message msg = Host.await(hdl -> HttpUtil.HttpGet(_app, ContextData.getUpdXmlUrl(), hdl));
		assertEquals(1, msg.what);
		assertTrue(msg.obj.toString().contains("<version>2</version>"));
		server.stop();
		// Once the server is stopped, HttpGet answers what=2 with the connection error text.
		msg = Host.await(hdl -> HttpUtil.HttpGet(_app, ContextData.getUpdXmlUrl(), hdl));
		assertEquals(2, msg.what);
		assertTrue(msg.obj.toString().contains("refused"));
	}
}
