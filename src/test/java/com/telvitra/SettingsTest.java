package com.telvitra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.dalrivo.common.ScoreStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void probe() throws Exception {
		System.out.println("=== ext " + Environment.getExternalStorageState() + " " + Environment.getExternalStorageDirectory());
		TelviTra main = App.start();
		main.findViewById(R.id.llLeftBack).performClick();
		App.run(2000);
		main.findViewById(R.id.rlMyselfSetting).performClick();
		App.run(500);
		Activity s = App.next(main, 1000);
		System.out.println("=== SETTING " + s.getClass() + "\n" + App.text(s));
		s.findViewById(R.id.llSettingLangue).findViewById(R.id.llMoreItemMain).performClick();
		App.run(300);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.lvList);
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		App.run(1200);
		System.out.println("=== TW lang=" + ScoreStatic.LANGUAGE_ID + " saved=" + ScoreStatic.settingData.getLanguageId() + "\n" + App.text(s));
		for (int id : new int[] { R.id.llSettingSystem, R.id.llSettingNotice, R.id.llSettingSkin }) {
			s.findViewById(id).findViewById(R.id.llMoreItemMain).performClick();
			App.run(300);
			Intent i = shadowOf(s).peekNextStartedActivity();
			if (i == null) i = shadowOf(s).peekNextStartedActivityForResult().intent;
			System.out.println("=== NEXT " + i);
			Activity a = App.next(s, 3000);
			System.out.println("=== " + a.getClass() + "\n" + App.text(a));
			App.run(1100);
		}
	}
}
