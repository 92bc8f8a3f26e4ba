/*
 * A plain main method runs the nested Launch test through JUnitCore, prints any failure traces and
 * exits with 0 only on success; the test itself renders the window and every showing dialog into
 * one PNG.
 */
package com.ixleto.yw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ixleto.yw.shelf.activity.ShelfActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/**
 * The start (README): Robolectric is the app's host here. It starts the stand-in server, points
 * ContextData.BaseUrl at it, launches ShelfActivity as a fresh install on a connected device, lets
 * the start-up (update check, licence check) run, writes a screenshot and prints the texts shown.
 */
public class StartApp {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public static class Launch {
		@Test
		public void launch() throws Exception {
			// Port 0 lets the server pick any free port; BaseUrl is set before the activity starts
			// so that its start-up requests go to this server.
			AppServer server = new AppServer(0);
			System.out.println("stand-in server: " + server.getBaseUrl());
			ContextData.BaseUrl = server.getBaseUrl();
			Host.device();
			ShelfActivity act = Robolectric.buildActivity(ShelfActivity.class).setup().get();
			// Two seconds of main-looper time let the background answers arrive and their dialogs
			// appear.
			Host.settle(2000);

			View decor = act.getWindow().getDecorView();
			// With the w360dp-h640dp-xhdpi qualifiers the window is 720 by 1280 pixels, since
			// xhdpi is twice mdpi.
			Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			decor.draw(canvas);
			System.out.println("version: " + ((TextView) act.findViewById(R.id.txv_version)).getText());
			for (Dialog dlg : ShadowDialog.getShownDialogs()) {
				if (!dlg.isShowing())
					continue;
				System.out.println("dialog: " + shadowOf(dlg).getTitle());
				View v = dlg.getWindow().getDecorView();
				// Dialog windows are not part of the activity's decor, so each one is measured to
				// at most 90% of the screen width, for example 648 of 720 pixels, laid out, and
				// drawn over a translucent black dim.
				v.measure(View.MeasureSpec.makeMeasureSpec(bmp.getWidth() * 9 / 10, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(bmp.getHeight(), View.MeasureSpec.AT_MOST));
				v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				canvas.drawColor(0x99000000);
				canvas.save();
				// A 600-pixel-wide dialog on 720 pixels is shifted right by (720 - 600) / 2 = 60.
				canvas.translate((bmp.getWidth() - v.getWidth()) / 2f, (bmp.getHeight() - v.getHeight()) / 2f);
				v.draw(canvas);
				canvas.restore();
			}
			if (ShadowToast.shownToastCount() > 0)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// The target folder must already exist; quality 100 has no effect on lossless PNG.
			File png = new File("target/start.png").getAbsoluteFile();
			FileOutputStream out = new FileOutputStream(png);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: " + png);
			server.stop();
		}
	}
}
