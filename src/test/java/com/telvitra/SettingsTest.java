package com.telvitra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dalrivo.beans.SettingBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.ASettingSkinActivity;
import com.telvitra.deal.SettingActivity;
import com.telvitra.service.DLSkinService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the user centre: language, toggles, interval, system, notice and skins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void settingsPersistAndSkinsDownloadAndSwitch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with a storage card
		// two skins for an older version come first: the list leaves them out
		App.edit(new File(App.privateData(), "skins.json"), "\"skins\": [", "\"skins\": [" + old("1") + "," + old("2") + ",");
		TelviTra main = App.start();
		main.findViewById(R.id.llLeftBack).performClick(); // user centre
		App.run(1500);
		main.findViewById(R.id.rlMyselfSetting).performClick();
		Activity s = App.next(main, 1000);
		assertTrue(App.text(s).contains("简体中文\n系统设置\n提醒设置\n皮肤设置"));

		// Language: traditional Chinese; every label changes at once.
		tap(s, R.id.llSettingLangue);
		ListView langs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
		shadowOf(langs).populateItems();
		langs.performItemClick(langs.getChildAt(1), 1, 1);
		App.run(500);
		assertTrue(App.text(s), App.text(s).startsWith("設置\n語言設置\n繁體中文\n系統設置\n提醒設置\n皮膚設置\n個性設置\n顯示指數"));

		// A switch shows its setting (odds shown, summer time off) and a tap turns it over; the update interval bar.
		assertEquals(1f, slider(s, R.id.llIndexTurnOff), 0f);
		assertEquals(0f, slider(s, R.id.llDstTrunOff), 0f);
		s.findViewById(R.id.llIndexTurnOff).findViewById(R.id.sbtnSaveAlbums).performClick();
		App.run(300);
		assertEquals(0f, slider(s, R.id.llIndexTurnOff), 0f);
		((SeekBar) s.findViewById(R.id.sbPeriodControl)).setProgress(7);
		assertTrue(App.text(s).contains("刷新頻率\n12s"));

		// System: 20 s, then the hidden line selector (six taps on its title) and line one with its re-login.
		tap(s, R.id.llSettingSystem);
		Activity sys = App.next(s, 500);
		sys.findViewById(R.id.llSixty).findViewById(R.id.llItemMain).performClick();
		for (int i = 0; i < 6; i++) {
			sys.findViewById(R.id.tvUpdataTitle).performClick();
		}
		second();
		sys.findViewById(R.id.llLineOne).findViewById(R.id.llItemMain).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		App.run(3000);
		assertFalse("the re-login ends the wait", ShadowDialog.getLatestDialog().isShowing());
		assertEquals(20000, ScoreStatic.UPDATE_TIME_GPRS);

		// Notice: all matches, sound off.
		tap(s, R.id.llSettingNotice);
		Activity notice = App.next(s, 500);
		notice.findViewById(R.id.llNoticeAll).findViewById(R.id.llItemMain).performClick();
		notice.findViewById(R.id.llNoticeSound).findViewById(R.id.sbtnSaveAlbums).performClick();

		// Skins: the stand-in's two skins with their pictures.
		tap(s, R.id.llSettingSkin);
		// the list is read from the answer while the screen shows it: the list view is told of each change
		Activity skins = App.next(s, 0);
		App.steady((ListView) skins.findViewById(R.id.xlvSkin), 3000);
		List<View> rows = rows(skins);
		assertEquals(2, rows.size());
		for (View row : rows) {
			Drawable pic = ((ImageView) row.findViewById(R.id.ivSkin)).getDrawable();
			assertEquals("the stand-in's picture, not the placeholder", 48, pic.getIntrinsicWidth());
		}
		// Night: the skin service downloads it with progress, then the install request.
		View night = rows.get(1);
		night.performClick();
		Intent dl = shadowOf(skins.getApplication()).getNextStartedService();
		assertEquals(skins.getPackageName(), dl.getPackage());
		Robolectric.buildService(DLSkinService.class, dl).create().startCommand(0, 1);
		App.run(3000);
		assertEquals(100, ((ProgressBar) night.findViewById(R.id.pbDownload)).getProgress());
		Intent install = shadowOf(skins).getNextStartedActivityForResult().intent;
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File("stubs/data/files/skin/night.apk").length(), new File(install.getData().getPath()).length());
		// Robolectric cannot install a package: play the installer with a package that carries the app's resources.
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.telvitra.night";
		pi.versionCode = 1;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = new File("target/resources.ap_").getAbsolutePath();
		shadowOf(skins.getPackageManager()).installPackage(pi);
		ReflectionHelpers.callInstanceMethod(Activity.class, skins, "onActivityResult", ClassParameter.from(int.class, 39),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
		assertEquals("com.telvitra.night", ScoreStatic.skinController.skinContext.getPackageName());
		rows(skins).get(0).performClick(); // back to the default skin
		assertEquals("com.telvitra", ScoreStatic.skinController.getNowNameTheme(skins));
		assertEquals("com.telvitra", ScoreStatic.skinController.skinContext.getPackageName());
		// A download begun on this screen ends on a skin screen opened again, where nothing is clicked: the installer it opens returns there.
		Activity again = Robolectric.buildActivity(ASettingSkinActivity.class).setup().get();
		App.run(2000);
		Robolectric.buildService(DLSkinService.class, dl).create().startCommand(0, 1);
		App.run(3000);
		ReflectionHelpers.callInstanceMethod(Activity.class, again, "onActivityResult", ClassParameter.from(int.class, 39),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
		assertEquals("com.telvitra.night", ScoreStatic.skinController.getNowNameTheme(again));

		// What the next start reads (SevenSdkView.initSettingData).
		SettingBean saved = new SettingBean(main);
		assertEquals(2, saved.getLanguageId());
		assertEquals(0, saved.getScoreShowOdds());
		assertEquals(20000, saved.getFsUpdateFre());
		assertEquals(1, saved.getServiceId());
		assertEquals(1, saved.getNoticeType());
		assertEquals(2, saved.getScoreSound());

		// Summer time switched on in a zone without offset: when the screen closes, pages are told +0100.
		TimeZone phone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			ActivityController<SettingActivity> dst = Robolectric.buildActivity(SettingActivity.class).setup();
			dst.get().findViewById(R.id.llDstTrunOff).findViewById(R.id.sbtnSaveAlbums).performClick();
			dst.pause().stop().destroy();
			assertEquals("+0100", ScoreStatic.timeZoneStr);
		} finally {
			TimeZone.setDefault(phone);
		}
	}

	/** A skin of the stand-in's list for version 0.9 only. */
	private static String old(String id) {
		return "{\"id\": 1" + id + ", \"name\": {\"1\": \"旧" + id + "\"}, \"pic\": \"skin/default.png\", \"apk\": \"\", "
				+ "\"package\": \"com.telvitra.old" + id + "\", \"versions\": \"0.9\"}";
	}

	/** Where a setting row's switch draws its slider: 1 at the right (on), 0 at the left (off). */
	private static float slider(Activity s, int row) {
		return (Float) ReflectionHelpers.getField(s.findViewById(row).findViewById(R.id.sbtnSaveAlbums), "progress");
	}

	/** Lets a second pass on the clock the rows' one-tap-a-second guard reads. */
	private static void second() throws InterruptedException {
		App.run(300);
		Thread.sleep(1000);
	}

	private static void tap(Activity a, int row) throws InterruptedException {
		second();
		a.findViewById(row).findViewById(R.id.llMoreItemMain).performClick();
		App.run(300);
	}

	private static List<View> rows(Activity skins) {
		ListView list = (ListView) skins.findViewById(R.id.xlvSkin);
		shadowOf(list).populateItems();
		App.run(2000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View f = list.getChildAt(i).findViewById(R.id.flSkinView);
			if (f != null) {
				rows.add(f);
			}
		}
		return rows;
	}
}
