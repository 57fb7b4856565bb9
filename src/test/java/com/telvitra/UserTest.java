package com.telvitra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
	@Test
	public void userCentre() throws Exception {
		TelviTra main = App.start();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		System.out.println("=== RECOM " + ScoreStatic.isGetSoftwareRecom);
		shown(main.getWindow().getDecorView(), R.id.llLeftBack).performClick();
		App.run(3000);
		System.out.println("=== USER:\n" + App.text(main));
		main.findViewById(R.id.llUserMain).performClick();
		Activity login = App.next(main, 1000);
		View et = login.findViewById(R.id.etUserName);
		System.out.println("=== et " + et.isFocusable() + " " + et.isFocusableInTouchMode() + " " + et.isShown() + " " + et.isEnabled() + " " + et.isInTouchMode() + " req=" + et.requestFocus() + " " + et.isFocused() + " cur=" + login.getCurrentFocus());
		for (android.view.ViewParent p = et.getParent(); p instanceof ViewGroup; p = p.getParent()) System.out.println("=== anc " + p.getClass() + " " + ((ViewGroup) p).getDescendantFocusability());
		login.findViewById(R.id.tvLogin).performClick();
		App.run(1000);
		System.out.println("=== TOAST empty: " + toast());
		Thread.sleep(1100);
		// Sina
		login.findViewById(R.id.llSinaView).performClick();
		Activity sina = App.next(login, 500);
		System.out.println("=== SINA finishing " + sina.isFinishing() + " " + toast());
		Thread.sleep(1100);
		// register
		login.findViewById(R.id.tvRegister).performClick();
		Activity reg = App.next(login, 1000);
		System.out.println("=== REG:\n" + App.text(reg));
		((TextView) reg.findViewById(R.id.etUserName)).setText("fan2");
		((TextView) reg.findViewById(R.id.etNickname)).setText("Second Fan");
		((TextView) reg.findViewById(R.id.etPassword)).setText("pw2");
		shown(reg.getWindow().getDecorView(), R.id.llRightDefine).performClick();
		App.run(3000);
		System.out.println("=== REG TOAST: " + toast() + " finishing " + reg.isFinishing() + " user " + ScoreStatic.userBean.get_userNicNameStr());
		App.result(login, 5, reg);
		App.run(1000);
		System.out.println("=== LOGIN finishing " + login.isFinishing());
		App.result(main, 3, login);
		App.run(3000);
		System.out.println("=== USER2:\n" + App.text(main));
		// about
		Thread.sleep(1100);
		main.findViewById(R.id.rlMyselfAbout).performClick();
		Activity about = App.next(main, 1000);
		System.out.println("=== ABOUT:\n" + App.text(about));
		// logout
		Thread.sleep(1100);
		main.findViewById(R.id.rlMyselfSetting).performClick();
		Activity set = App.next(main, 1000);
		shown(set.getWindow().getDecorView(), R.id.tvLogout).performClick();
		App.run(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvDefine).performClick();
		App.run(500);
		App.result(main, 22, set);
		System.out.println("=== USER3:\n" + App.text(main));
		// login demo
		Thread.sleep(1100);
		main.findViewById(R.id.llUserMain).performClick();
		login = App.next(main, 1000);
		login.findViewById(R.id.etUserName).requestFocus();
		((TextView) login.findViewById(R.id.etUserName)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("bad");
		login.findViewById(R.id.tvLogin).performClick();
		App.run(2000);
		System.out.println("=== TOAST bad: " + toast());
		Thread.sleep(1100);
		((TextView) login.findViewById(R.id.etPassword)).setText("demo123");
		login.findViewById(R.id.tvLogin).performClick();
		App.run(2000);
		System.out.println("=== TOAST ok: " + toast() + " finishing " + login.isFinishing());
		App.result(main, 3, login);
		App.run(3000);
		System.out.println("=== USER4:\n" + App.text(main));
		// restart
		ScoreStatic.login7m = false;
		ScoreStatic.userBean = null;
		TelviTra main2 = App.start();
		shown(main2.getWindow().getDecorView(), R.id.llLeftBack).performClick();
		App.run(3000);
		System.out.println("=== USER5:\n" + App.text(main2));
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
