/*
 * Robolectric tests of the app's screens and UI helpers on a fresh install: the test activity's
 * licence button, the ActivityBase and fragment helpers with their progress-dialog counting, the
 * expression toast, notifications, and the image pager's clean-up of pages it moves away from.
 */
package com.ixleto.yw.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.adapter.ImgViewPagerAdapter;
import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;
import com.ixleto.yw.R;
import com.ixleto.yw.shelf.activity.TestActivity;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.MD5;
import com.ixleto.yw.util.NotifyUtil;
import com.ixleto.yw.util.SharedPreferUtil;
import com.ixleto.yw.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Application _app;

	@Before
	public void setUp() throws Exception {
		_app = Host.device();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so that its buttons
	 * can be clicked.
	 */
	TestActivity startTest() {
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@Test
	public void testActivityWritesTheLicenceFileElsePreferences() throws Exception {
		// The value the licence step must store for the serial "ab": the serial, a comma, and the
		// MD5 of the serial, the IMEI and the fixed suffix.
		String strCode = "ab," + MD5.getMD5String("ab" + Host.IMEI + "Sxt");
		TestActivity act = startTest();
		act.findViewById(R.id.btn_writeperm).performClick();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		String strPath = ContextData.getAppDirctory() + "licence.dat";
		assertEquals(strCode, FileOperate.getFileContent(strPath));

		// the file can't be written: licence keeps it in the preferences
		new File(strPath).delete();
		// A folder at the file's path makes writing the file fail, which forces the preferences
		// path.
		new File(strPath).mkdirs();
		act.findViewById(R.id.btn_writeperm).performClick();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		assertEquals(strCode, SharedPreferUtil.getStringData(act, "licence", ""));

		// no code without the IMEI: the activity keeps the bare serial in the preferences
		shadowOf((TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		act.findViewById(R.id.btn_writeperm).performClick();
		assertEquals("成功读取值：ab", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityBaseHelpers() throws Exception {
		TestActivity act = startTest();
		// Without an argument, the failure view shows its default text; with one, that text
		// replaces it.
		act.toInitFailed();
		assertEquals("对不起，加载失败！", ((TextView) act.findViewById(R.id.sys_initfailed_txv_info)).getText().toString());
		act.toInitFailed("数据库打不开");
		assertEquals("数据库打不开", ((TextView) act.findViewById(R.id.sys_initfailed_txv_info)).getText().toString());

		// A what-2 message carrying a string is shown as a toast and is expected in the first file
		// listed under log/.
		act.HandError(Message.obtain(null, 2, "网络异常 E42"));
		assertEquals("网络异常 E42", ShadowToast.getTextOfLatestToast());
		File[] logs = new File(ContextData.getAppDirctory() + "log/").listFiles();
		assertTrue(FileOperate.getFileContent(logs[0].getPath()).contains("网络异常 E42"));

		// A null text is shown as "null", and the requested duration is kept.
		act.showToast(null, Toast.LENGTH_LONG);
		assertEquals("null", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		// the progress dialog closes only when the count returns to 0, and surplus removes clamp at 0
		act.showProgressDialog();
		act.showProgressDialog("读取中");
		// Two shows set the count to 2; the first remove leaves 1 with the dialog still showing,
		// the second reaches 0 and hides it, and the third stays at 0, so the next show brings
		// back this same dialog.
		Dialog prg = ShadowDialog.getLatestDialog();
		act.removeProgressDialog();
		assertTrue(prg.isShowing());
		act.removeProgressDialog();
		assertFalse(prg.isShowing());
		act.removeProgressDialog();
		act.showProgressDialog();
		assertTrue(prg.isShowing());
		act.removeProgressDialog();
		assertFalse(prg.isShowing());
	}

	@Test
	public void fragmentAndDialogBasesInAFragmentActivity() {
		// A plain FragmentActivity can host PlugInFrgmBase; executePendingTransactions attaches
		// the fragment now, so Ctx is already set when it is checked.
		FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PlugInFrgmBase frg = new PlugInFrgmBase();
		act.getSupportFragmentManager().beginTransaction().add(frg, "plugin").commit();
		act.getSupportFragmentManager().executePendingTransactions();
		assertSame(act, frg.Ctx);

		frg.showProgressDialog("读取中");
		frg.showProgressDialog();
		// The fragment's dialog follows the same count and hides only on the second remove.
		Dialog prg = ShadowDialog.getLatestDialog();
		frg.removeProgressDialog();
		assertTrue(prg.isShowing());
		frg.removeProgressDialog();
		assertFalse(prg.isShowing());

		frg.HandError(Message.obtain(null, 2, "无法连接"));
		assertEquals("无法连接", ShadowToast.getTextOfLatestToast());

		new CountDownDlg(act).showToastText("倒计时结束");
		assertEquals("倒计时结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expressionToastShowsAGifAndTheMessage() throws Exception {
		ToastUtil.showExpr(_app, "答对了");
		Toast toast = ShadowToast.getLatestToast();
		// The toast is placed at the top of the screen and holds the message in txv_Msg and a
		// WebView in webview_1.
		assertEquals(Gravity.TOP, toast.getGravity());
		assertEquals("答对了", ((TextView) toast.getView().findViewById(R.id.txv_Msg)).getText().toString());
		WebView web = (WebView) toast.getView().findViewById(R.id.webview_1);
		String strHtml = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// (?s) lets . match across newlines, so the whole HTML is replaced by the captured path,
		// such as expression/exp_3.gif; with no match the HTML stays unchanged and the open below
		// fails.
		String strAsset = strHtml.replaceAll("(?s).*file:///android_asset/(expression/exp_[1-5]\\.gif).*", "$1");
		_app.getAssets().open(strAsset).close();
		// The test accepts any of exp_1 to exp_5, so all five assets must exist.
		for (int i = 1; i <= 5; i++)
			_app.getAssets().open("expression/exp_" + i + ".gif").close();
	}

	@Test
	public void noticeOpensTheNamedClassWithItsValue() {
		// The first argument becomes the ticker text, the third the intent's "Value" extra, and
		// the fourth names the activity class the notice opens.
		NotifyUtil.SendNotice(_app, "新课程", "已下载完成", "cs01", TestActivity.class.getName());
		NotificationManager nm = (NotificationManager) _app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> lst = shadowOf(nm).getAllNotifications();
		assertEquals(1, lst.size());
		Notification notice = lst.get(0);
		assertEquals("新课程", notice.tickerText.toString());
		assertEquals(R.drawable.ic_launcher, notice.icon);
		Intent intent = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("cs01", intent.getStringExtra("Value"));
		// a later notice for the same class carries its own value
		NotifyUtil.SendNotice(_app, "新课程", "已下载完成", "cs02", TestActivity.class.getName());
		List<String> lstValue = new ArrayList<String>();
		for (Notification n : shadowOf(nm).getAllNotifications())
			lstValue.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Value"));
		// Only the presence of cs02 is checked, not how many notices remain.
		assertTrue(lstValue.contains("cs02"));
	}

	@Test
	public void pagerDestroysPagesScrolledAway() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> lst = new ArrayList<String>();
		// Three 20 by 30 PNG files in the cache folder serve as the pages.
		for (int i = 0; i < 3; i++) {
			File file = new File(_app.getCacheDir(), "page" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			lst.add(file.getPath());
		}
		ViewPager pager = new ViewPager(act);
		act.setContentView(pager);
		pager.setAdapter(new ImgViewPagerAdapter(act, lst));
		// settle(0) still idles the main looper once, so the pager creates and lays out its first
		// pages.
		Host.settle(0);
		ImageView first = (ImageView) pager.getChildAt(0);
		Bitmap bmp = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertEquals(30, bmp.getHeight());

		// Jumping to page 2 without animation leaves page 0 outside ViewPager's default limit of
		// one page on each side, so page 0 is destroyed; the test expects its view to be detached
		// and its bitmap recycled.
		pager.setCurrentItem(2, false);
		Host.settle(0);
		assertTrue(first.getParent() == null);
		assertTrue(bmp.isRecycled());
	}
}
