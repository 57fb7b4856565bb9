package com.telvitra;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void probe() throws Exception {
		TelviTra main = App.start();
		System.out.println("=== MAIN\n" + App.text(main));
		main.findViewById(R.id.llLeftBack).performClick();
		App.run(2000);
		System.out.println("=== USER\n" + App.text(main));
		main.findViewById(R.id.rlMyselfSetting).performClick();
		App.run(500);
		Activity s = App.next(main, 1000);
		System.out.println("=== SETTING " + s.getClass() + "\n" + App.text(s));
	}
}
