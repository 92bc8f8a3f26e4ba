package com.ixleto.yw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.db.DBUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part for tests and the start: what the device gives a fresh install (its IMEI and the
 * install-time permissions of a targetSdk below 23), and waiting on the main looper for work that
 * the app hands to other threads.
 */
public class Host {
	public static final String IMEI = "860000000000001";
	static Path _sdcard = null;

	/**
	 * One sdcard for the run, as a device has one (the app keeps paths from it in static fields),
	 * emptied for each test: a fresh install.
	 */
	public static Application device() throws IOException {
		if (_sdcard == null)
			_sdcard = Files.createTempDirectory("sdcard");
		FileOperate.clearFolder(_sdcard.toString());
		ShadowEnvironment.setExternalStorageDirectory(_sdcard);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		return app;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long lEnd = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > lEnd)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper for a while, so that late answers arrive. */
	public static void settle(long lMSec) {
		long lEnd = System.currentTimeMillis() + lMSec;
		waitFor(() -> System.currentTimeMillis() > lEnd);
	}

	/** The first column of the query's first row. */
	public static int count(Context ctx, String strDB, String strSql) {
		Cursor csr = DBUtil.query(ctx, strDB, strSql);
		csr.moveToFirst();
		int iCount = csr.getInt(0);
		csr.close();
		return iCount;
	}

	public interface Call {
		void run(Handler hdl) throws Exception;
	}

	/** Hands a main-looper handler to the call and returns a copy of the first message it gets. */
	public static Message await(Call call) throws Exception {
		final Message[] result = new Message[1];
		call.run(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result[0] = Message.obtain(msg);
			}
		});
		waitFor(() -> result[0] != null);
		return result[0];
	}
}
