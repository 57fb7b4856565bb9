package com.telvitra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
	@Test
	public void userCentre() throws Exception {
		TelviTra main = App.start();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		System.out.println("=== RECOM " + com.dalrivo.common.ScoreStatic.isGetSoftwareRecom + " " + com.dalrivo.controller.SoftwareRecomController.softwareRecomList);
		shown(main.getWindow().getDecorView(), R.id.llLeftBack).performClick();
		App.run(3000);
		System.out.println("=== USER:\n" + App.text(main));
		System.out.println("=== RECOM2 " + com.dalrivo.common.ScoreStatic.isGetSoftwareRecom + " " + com.dalrivo.controller.SoftwareRecomController.softwareRecomList);
		main.findViewById(R.id.llUserMain).performClick();
		Activity login = App.next(main, 1000);
		System.out.println("=== LOGIN:\n" + App.text(login) + " focus " + login.getCurrentFocus());
		((TextView) login.findViewById(R.id.etUserName)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("bad");
		login.findViewById(R.id.tvLogin).performClick();
		App.run(3000);
		System.out.println("=== TOAST: " + toast());
		Thread.sleep(1100);
		((TextView) login.findViewById(R.id.etPassword)).setText("demo123");
		login.findViewById(R.id.tvLogin).performClick();
		System.out.println("=== FOCUS " + login.getCurrentFocus());
		App.run(3000);
		System.out.println("=== TOAST: " + toast() + " finishing " + login.isFinishing());
		App.result(main, 3, login);
		App.run(3000);
		System.out.println("=== USER2:\n" + App.text(main));
	}

	private static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	private static View shown(View v, int id) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
