/*
 * Checks the app's update flow under Robolectric against the data server, which offers version 1.1
 * to an app at 1.0. The first test accepts the start-up dialog and runs the download service by
 * hand twice, with the package missing and then present. It checks the notifications and install
 * requests, then checks that the about page reuses the downloaded file. The second test drives
 * VersionController directly; name order makes it run second, and it starts the app only if no
 * controller exists yet.
 */
package com.telvitra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.VersionController;
import com.dalrivo.dialog.VersionNewDialog;
import com.telvitra.service.DLNewVersionService;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version updates: the stand-in's config offers version 1.1 (the app is 1.0). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VersionTest {
	private static final String APK = "application/vnd.android.package-archive";

	@Test
	public void downloadsOnceWithProgressAndAsksForInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A private copy of the data folder, because the test renames the package file inside it.
		File data = App.privateData();
		TelviTra main = App.start();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof VersionNewDialog && d.isShowing());
		assertEquals("发现新版本\n最新版本：1.1\n更新内容：\n1. 比分更新更快\n2. 新增夜间皮肤\n以后再说\n立即更新\n", text(d.getWindow().getDecorView()));
		d.findViewById(R.id.tvDefine).performClick();
		assertFalse(d.isShowing());

		Application app = main.getApplication();
		// Accepting only starts the download service; Robolectric records its intent instead of
		// running it, so the test builds the service from this intent below. The server collapses
		// the double slash in the address.
		Intent dl = shadowOf(app).getNextStartedService();
		assertEquals("http://mobi.livescore.example//software/basket/1.1.apk", dl.getStringExtra("download_url"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// a package the server lacks is a failed download, with nothing to install
		File pkg = new File(data, "files/software/basket-1.1.apk"), away = new File(data, "away.apk");
		// Moving the package away makes this download fail, which the notification then has to
		// report.
		assertTrue(pkg.renameTo(away));
		Robolectric.buildService(DLNewVersionService.class, dl).create().startCommand(0, 1);
		App.run(2000);
		assertEquals("下载失败", shadowOf(shadowOf(nm).getNotification(321888)).getContentText());
		// Drains every activity started so far; none may ask to install a package.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			assertNotEquals("nothing to install", APK, i.getType());
		}
		assertTrue(away.renameTo(pkg));

		Robolectric.buildService(DLNewVersionService.class, dl).create().startCommand(0, 1);
		// Read straight after startCommand, while the download is still running, and again after
		// two seconds, once it has ended.
		assertEquals(android.R.drawable.stat_sys_download, shadowOf(nm).getNotification(321888).icon);
		App.run(2000);
		assertEquals(android.R.drawable.stat_sys_download_done, shadowOf(nm).getNotification(321888).icon);
		assertEquals("篮球比分下载完成", shadowOf(shadowOf(nm).getNotification(321888)).getContentTitle());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(APK, install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must be as long as the package in the shared data folder, so it is
		// complete.
		assertEquals(new File("stubs/data/files/software/basket-1.1.apk").length(), apk.length());

		// Later, from the user centre's about page: the whole package on the card is offered at once.
		main.findViewById(R.id.llLeftBack).performClick();
		App.run(1500);
		main.findViewById(R.id.rlMyselfAbout).performClick();
		Activity about = App.next(main, 500);
		about.findViewById(R.id.llVerson).performClick();
		Thread.sleep(1000); // the dialog's buttons take one tap a second
		ShadowDialog.getLatestDialog().findViewById(R.id.tvDefine).performClick();
		// No new service intent, because the about page reuses the file already on the card.
		assertNull("no second download", shadowOf(app).getNextStartedService());
		assertEquals(apk, new File(shadowOf(about).getNextStartedActivity().getData().getPath()));
	}

	@Test
	public void forcedUpdateStaysAndNoNewerVersionShowsNothing() throws Exception {
		if (ScoreStatic.versionController == null) {
			App.start();
		}
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The controller keeps a static lastTimeLong; it is cleared before each handlerVersion
		// call so both calls start from the same state.
		ReflectionHelpers.setStaticField(AVersionController.class, "lastTimeLong", 0L);
		// A constraint of "1" marks the offer as forced: the dialog hides its button row and the
		// back key leaves it open.
		AVersionController.new_version_constraint = "1";
		new VersionController(a).handlerVersion();
		Dialog forced = ShadowDialog.getLatestDialog();
		assertTrue(forced.isShowing());
		assertEquals(View.GONE, forced.findViewById(R.id.llButtonView).getVisibility());
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isShowing());
		assertFalse("a touch outside must not close it", shadowOf(forced).isCancelableOnTouchOutside());

		// The offered version now equals the app's own, so no new dialog appears and the latest
		// dialog is still the forced one.
		AVersionController.new_version = ScoreStatic.VERSION;
		ReflectionHelpers.setStaticField(AVersionController.class, "lastTimeLong", 0L);
		new VersionController(a).handlerVersion();
		assertSame(forced, ShadowDialog.getLatestDialog());
	}

	private static String text(View v) {
		String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += text(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
