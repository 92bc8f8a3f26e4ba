/*
 * Robolectric tests on a fresh install from Host.device: the defaults of ContextData's settings,
 * their round trip through config.xml and their fallback on bad values, and the licence check,
 * which accepts a serial only together with a hash of that serial and the device's IMEI.
 */
package com.ixleto.yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixleto.yw.shelf.util.licence;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.MD5;
import com.ixleto.yw.util.SharedPreferUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsLicenceTest {
	Application _app;

	@Before
	public void setUp() throws Exception {
		_app = Host.device();
	}

	@Test
	public void settingsDefaultAndRoundTrip() throws Exception {
		// With no config.xml yet, the getters return the defaults.
		assertEquals(40, ContextData.getRestAlertIntv());
		assertEquals(1, ContextData.getRestAlertOn());
		assertEquals(1, ContextData.getNotifyAlert());
		assertEquals(1, ContextData.getBgSound());
		assertEquals(1, ContextData.getSynchr());
		ContextData.setRestAlertIntv(25);
		ContextData.setRestAlertOn(0);
		ContextData.setNotifyAlert(0);
		ContextData.setBgSound(3);
		ContextData.setSynchr(0);
		// The setters persist their values to config.xml under the app directory.
		assertTrue(new File(ContextData.getAppDirctory() + "config.xml").isFile());
		assertEquals(25, ContextData.getRestAlertIntv());
		assertEquals(0, ContextData.getRestAlertOn());
		assertEquals(0, ContextData.getNotifyAlert());
		assertEquals(3, ContextData.getBgSound());
		assertEquals(0, ContextData.getSynchr());
	}

	// what is not a number, or a file that is no XML, gives the defaults
	@Test
	public void unreadableSettingsFallBackToDefaults() throws Exception {
		// The test expects the non-numeric Minute to fall back to 40 and the padded IsOn to read
		// as 0.
		FileOperate.CreateTxtFile("<Setting><RestAlert Minute=\"半小时\" IsOn=\" 0 \"/></Setting>", ContextData.GetConfigurPath());
		assertEquals(40, ContextData.getRestAlertIntv());
		assertEquals(0, ContextData.getRestAlertOn());
		FileOperate.CreateTxtFile("not xml", ContextData.GetConfigurPath());
		assertEquals(1, ContextData.getRestAlertOn());
		// Setting one value over an unparsable file must still work and must leave the other
		// settings at their defaults.
		ContextData.setBgSound(0);
		assertEquals(0, ContextData.getBgSound());
		assertEquals(40, ContextData.getRestAlertIntv());
	}

	@Test
	public void licenceIsValidOnlyForItsDevice() throws Exception {
		// Before any licence is saved, the serial is empty and the check fails.
		assertEquals("", licence.GetSn(_app));
		assertFalse(licence.IsActivited(_app));
		licence.SaveLicence(_app, "SN-0007");
		String strPath = ContextData.getAppDirctory() + "licence.dat";
		// The stored form is the serial, a comma, and the MD5 of the serial, the IMEI and the
		// fixed suffix.
		assertEquals("SN-0007," + MD5.getMD5String("SN-0007" + Host.IMEI + "Sxt"), FileOperate.getFileContent(strPath));
		assertEquals("SN-0007", licence.GetSn(_app));
		assertTrue(licence.IsActivited(_app));

		TelephonyManager tm = (TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE);
		// The same file on a device with another IMEI no longer matches.
		shadowOf(tm).setDeviceId("860000000000002");
		assertFalse(licence.IsActivited(_app));
		shadowOf(tm).setDeviceId(Host.IMEI);
		// A wrong hash fails even on the right device.
		FileOperate.CreateTxtFile("SN-0007,AAAA", strPath);
		assertFalse(licence.IsActivited(_app));

		// without the file, the preferences hold it
		new File(strPath).delete();
		// The preferences key "licence" holds the same serial-and-hash form.
		SharedPreferUtil.saveStringData(_app, "licence", "SN-0008," + MD5.getMD5String("SN-0008" + Host.IMEI + "Sxt"));
		assertEquals("SN-0008", licence.GetSn(_app));
		assertTrue(licence.IsActivited(_app));
	}
}
