/*
 * Robolectric tests that drive ShelfActivity through its paths for startup, lost network,
 * activation, the menu, sharing, update, exit and QR scans. setUp gets a fresh Application from
 * Host.device() and starts a local AppServer. Its base URL goes into the static
 * ContextData.BaseUrl, so every request the activity makes reaches that server. tearDown stops the
 * server. Each test starts the activity with start(), then reads the outcome through Robolectric
 * shadows: the latest dialog, the latest toast and the next started activity. Background work is
 * waited on with Host.settle or Host.waitFor.
 */
package com.ixleto.yw.shelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.Host;
import com.ixleto.yw.R;
import com.ixleto.yw.shelf.model.ItemModel;
import com.ixleto.yw.util.SharedPreferUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShelfActivityTest {
	/**
	 * The Application that the tests use to reach system services and the package manager.
	 */
	Application _app;
	/**
	 * A new server is made for each test. A test may stop it early to make requests fail, as the
	 * activation test does.
	 */
	AppServer _server;

	@Before
	public void setUp() throws Exception {
		_app = Host.device();
		_server = new AppServer(0);
		// BaseUrl is static and read by the activity, so it must be set before start() builds the
		// activity, or requests would go to the URL a previous test left behind.
		ContextData.BaseUrl = _server.getBaseUrl();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	ShelfActivity start() {
		// setup() takes the activity through create, start and resume, so any dialog shown during
		// startup already exists when this returns.
		return Robolectric.buildActivity(ShelfActivity.class).setup().get();
	}

	static String title(Dialog dlg) {
		// Dialog has no public title getter, so the title is read from its shadow.
		return shadowOf(dlg).getTitle().toString();
	}

	@Test
	public void startShowsShelfVersionAndActivationDialog() {
		ShelfActivity act = start();
		assertEquals(View.GONE, act.getTitleBar().getVisibility());
		GridView grid = (GridView) act.findViewById(R.id.shelf_grid_course);
		// The two arrays match the adapter by position: entry i of each array must describe
		// adapter item i, so reordering the shelf means changing both arrays together.
		String[] names = { "汉字", "思想元典", "唐诗宋词", "传统文化讲座", "必考必背", "字词典" };
		int[] icons = { R.drawable.item_zi, R.drawable.item_si, R.drawable.item_shi, R.drawable.item_jiang,
				R.drawable.item_gushiwen, R.drawable.item_zicidian };
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			ItemModel mdl = (ItemModel) grid.getAdapter().getItem(i);
			assertEquals(names[i], mdl.CataName);
			assertEquals(icons[i], mdl.IconID);
			// getView is given a null convertView so it inflates a fresh cell. The shadow's
			// getCreatedFromResId then checks that the cover image was loaded from the same
			// resource as the model's IconID.
			View v = grid.getAdapter().getView(i, null, grid);
			assertEquals(icons[i], shadowOf(((android.widget.ImageView) v.findViewById(R.id.shelf_bookadpt_img_cover))
					.getDrawable()).getCreatedFromResId());
		}
		assertEquals("v.2", ((TextView) act.findViewById(R.id.txv_version)).getText().toString());
		// The activation dialog is open right after startup, with no user action.
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		assertEquals("激活", title(dlg));
		// the stand-in's Update.xml holds the app's own version: no prompt
		Host.settle(1500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noNetworkShowsRetryUntilTheNetworkIsBack() {
		// The current NetworkInfo is kept so that it can be restored at the second retry. Setting
		// null makes the activity see no connection.
		ConnectivityManager cm = (ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ShelfActivity act = start();
		// The version label is filled even when the network check fails.
		assertEquals("v.2", ((TextView) act.findViewById(R.id.txv_version)).getText().toString());
		View retry = act.findViewById(R.id.sys_networkfail_btn_retry);
		// With no network the shelf grid is not in the view tree at all; only the failure layout
		// with its retry button is.
		assertNull(act.findViewById(R.id.shelf_grid_course));
		// Retrying while still offline keeps the failure layout.
		retry.performClick();
		assertNull(act.findViewById(R.id.shelf_grid_course));
		shadowOf(cm).setActiveNetworkInfo(info);
		// The retry button is looked up again instead of reusing retry, so the test does not
		// depend on the failure layout keeping the same view after the first retry.
		act.findViewById(R.id.sys_networkfail_btn_retry).performClick();
		assertEquals(6, ((GridView) act.findViewById(R.id.shelf_grid_course)).getAdapter().getCount());
	}

	// the stand-in licence server refuses every code
	@Test
	public void activationAsksForACodeAndReportsTheRefusal() {
		start();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// An empty code gives a toast and sends no request.
		dlg.findViewById(R.id.btn_activity).performClick();
		assertEquals("请先输入激活码！", ShadowToast.getTextOfLatestToast());

		((EditText) dlg.findViewById(R.id.edt_sn)).setText("SN-0001");
		dlg.findViewById(R.id.btn_activity).performClick();
		// Once a code is entered, the newest dialog is a ProgressDialog that stays up while the
		// request runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		Host.waitFor(() -> "激活码不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the progress dialog is closed but the activation dialog stays open, so
		// the user can try another code.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(dlg.isShowing());

		// With the server gone the request fails at the connection, and the exception text, which
		// contains "refused", becomes the toast.
		_server.stop();
		dlg.findViewById(R.id.btn_activity).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("refused"));

		dlg.findViewById(R.id.btn_cancle).performClick();
		assertFalse(dlg.isShowing());
	}

	// every answer of the licence server other than success
	@Test
	public void activationAnswersOtherThanSuccessAreToasted() {
		ShelfActivity act = start();
		// Each row pairs a raw server reply with the toast it must produce. Replies -1|, 0| and 1|
		// each have their own message. The unknown code in 7|x and a reply with no bar both fall
		// to the same general error toast.
		String[][] cases = { { "-1|", "服务器发生了不可预知的错误" }, { "0|", "激活码不存在" },
				{ "1|", "已超过激活次数，禁止激活" }, { "7|x", "返回结果异常！" }, { "nothing", "返回结果异常！" } };
		for (String[] c : cases) {
			// Sending what=1 messages straight to _hdl_Active skips the network and tests only how
			// the handler reads a reply.
			act._hdl_Active.sendMessage(act._hdl_Active.obtainMessage(1, c[0]));
			// settle(0) lets the looper run the message that was just posted.
			Host.settle(0);
			// c[0] is the assertion message, so a failure names the reply that broke.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// A what=2 message carries error text that is toasted as it is. Neither kind of message
		// closes act.dlg.
		act._hdl_Active.sendMessage(act._hdl_Active.obtainMessage(2, "java.net.ConnectException"));
		Host.settle(0);
		assertEquals("java.net.ConnectException", ShadowToast.getTextOfLatestToast());
		assertTrue(act.dlg.isShowing());
	}

	@Test
	public void openingACatalogueUnlicensedAsksForActivationAgain() {
		ShelfActivity act = start();
		Dialog first = ShadowDialog.getLatestDialog();
		// The startup dialog is dismissed so that the next latest dialog can only be one that the
		// click opened.
		first.dismiss();
		GridView grid = (GridView) act.findViewById(R.id.shelf_grid_course);
		// Position 2 is the third shelf item. With no licence, clicking it opens the activation
		// dialog again instead of starting an activity.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
		Dialog again = ShadowDialog.getLatestDialog();
		// The identity check proves that a new dialog instance was shown, not the dismissed one.
		assertTrue(again != first && again.isShowing());
		assertEquals("激活", title(again));
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void viewCodeSaysWhetherActivated() {
		ShelfActivity act = start();
		act.findViewById(R.id.img_look).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("查看激活码", shadowOf(dlg).getTitle().toString());
		assertEquals("对不起，你还没有激活！", shadowOf(dlg).getMessage().toString());

		// The licence preference is stored as two comma-separated parts. ToSN shows "sn:" plus the
		// first part even though the second part is arbitrary text.
		SharedPreferUtil.saveStringData(act, "licence", "SN-0002,not-the-code");
		act.ToSN();
		assertEquals("sn:SN-0002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void shareOpensTheChooserWithTheAppsText() {
		ShelfActivity act = start();
		act.findViewById(R.id.img_share).performClick();
		// getNextStartedActivity removes the intent from the queue. Share starts a chooser that
		// wraps an ACTION_SEND intent.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("《大语文国学堂》"));
	}

	@Test
	public void menuKeyOpensTheMenuDialog() {
		ShelfActivity act = start();
		// The key goes through the decor view, so the activity's own key handling opens the menu
		// dialog, not onOptionsItemSelected.
		act.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("功能菜单", title(menu));
		// The help item closes the menu before it starts WebActivity.
		menu.findViewById(R.id.llay_help).performClick();
		assertFalse(menu.isShowing());
		Intent help = shadowOf(act).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());

		// WebActivity is built from the captured intent, so the URL it loads is the one the intent
		// carries.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
		android.webkit.WebView webView = (android.webkit.WebView) web.findViewById(R.id.webview_1);
		assertEquals("http://www.portal.example/help.aspx", shadowOf(webView).getLastLoadedUrl());
		// Calling shouldOverrideUrlLoading on the installed client shows that followed links load
		// in the same WebView.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.portal.example/faq.aspx");
		assertEquals("http://www.portal.example/faq.aspx", shadowOf(webView).getLastLoadedUrl());

		// MENU_SN and MENU_SHARE lead to the same actions as the look and share buttons.
		act.onOptionsItemSelected(new RoboMenuItem(act.MENU_SN));
		assertEquals("查看激活码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		act.onOptionsItemSelected(new RoboMenuItem(act.MENU_SHARE));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
	}

	// an installed version older than the stand-in's Update.xml
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// Setting the installed versionCode to 1 makes the version in the server's Update.xml (2,
		// as HelpersTest shows) newer, so the update prompt appears.
		shadowOf(_app.getPackageManager()).getInternalMutablePackageInfo(_app.getPackageName()).versionCode = 1;
		ShelfActivity act = start();
		// The update check runs in the background, so the test polls until an alert dialog exists.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(prompt).getTitle().toString());
		// The positive button starts the download. settle(0) lets the progress dialog come up
		// before it is read.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(0);

		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在更新", shadowOf(progress).getTitle().toString());
		ProgressBar bar = (ProgressBar) progress.findViewById(R.id.update_progress);
		// The download is done once the install intent has been started. peek leaves it in the
		// queue so that the next line can take it.
		Host.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The package is saved as ywmobile.apk in the cache folder. Its bytes must equal the
		// server's file exactly.
		assertEquals(ContextData.GetCatchFolder() + "ywmobile.apk", apk.getPath());
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(AppServer.DATA_FOLDER, "ywmobile.apk").toPath()),
				Files.readAllBytes(apk.toPath())));
		// When the download ends the bar stands at 100 and the progress dialog is closed.
		assertEquals(100, bar.getProgress());
		assertFalse(progress.isShowing());
	}

	// the second press exits the process, so only the first press and the clearing are run here
	@Test
	public void backOnceWarnsAndTheExitClearsTheCacheFolders() throws Exception {
		ShelfActivity act = start();
		// The first back press returns false and shows the warning toast.
		assertFalse(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		// A file inside a subfolder of the cache folder, plus one in the release folder, checks
		// that clearing removes nested content and not only top-level files.
		File cache = new File(ContextData.GetCatchFolder(), "a/b.tmp");
		File tmp = new File(ContextData.getReleaseFld(), "c.txt");
		cache.getParentFile().mkdirs();
		tmp.getParentFile().mkdirs();
		cache.createNewFile();
		tmp.createNewFile();
		// clearCache is private, so it is reached by reflection.
		java.lang.reflect.Method clear = ShelfActivity.class.getDeclaredMethod("clearCache");
		clear.setAccessible(true);
		clear.invoke(act);
		// list() returns null for a missing folder, so a length of 0 shows that both folders are
		// kept and only emptied.
		assertEquals(0, new File(ContextData.GetCatchFolder()).list().length);
		assertEquals(0, new File(ContextData.getReleaseFld()).list().length);
	}

	@Test
	public void scanResultOpensAddressesAndRejectsOtherText() {
		ShelfActivity act = start();
		// The scan text has the form address|number. The part before the bar becomes the VIEW URI,
		// and the whole text goes along as the QRCode extra.
		Intent result = new Intent().putExtra("QRCode", "www.portal.example/book|12");
		act.onActivityResult(act.REQCODE_SCAN, Activity.RESULT_OK, result);
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("www.portal.example/book", view.getDataString());
		// The VIEW intent is aimed at the com.android.browser package rather than left to a
		// chooser.
		assertEquals("com.android.browser", view.getComponent().getPackageName());
		assertEquals("www.portal.example/book|12", view.getStringExtra("QRCode"));

		// The activity does not accept this text as an address, so it shows a toast and starts
		// nothing.
		act.onActivityResult(act.REQCODE_SCAN, Activity.RESULT_OK, new Intent().putExtra("QRCode", "ISBN 7-01|x"));
		assertEquals("无效的输入！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
