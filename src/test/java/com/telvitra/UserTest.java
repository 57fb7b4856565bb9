package com.telvitra;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre from a tab's top-left button: login and its checks, about, logout, register. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
	@Test
	public void userCentre() throws Exception {
		TelviTra main = App.start();
		App.shown(main, R.id.llLeftBack).performClick();
		App.run(2000);
		String guest = App.text(main);
		assertTrue(guest, guest.contains(ScoreLangue.top_menu_login + "/" + ScoreLangue.top_menu_register));
		// the stand-in config's two recommendations, each once however often the page is shown
		assertEquals(guest, 1, guest.split("赛事笔记", -1).length - 1);
		assertTrue(guest, guest.contains("比赛闹钟"));

		Activity login = App.open(main, R.id.llUserMain);
		login.findViewById(R.id.tvLogin).performClick();
		App.run(500);
		assertEquals(ScoreLangue.login_notext_error, App.toast());
		Activity sina = App.open(login, R.id.llSinaView);
		assertTrue(sina.isFinishing());
		assertEquals(ScoreLangue.login_fail, App.toast());
		login(login, "demo", "bad");
		assertEquals("用户名或密码错误", App.toast());
		assertFalse(login.isFinishing());
		login(login, "demo", "demo123");
		App.result(main, 3, login);
		App.run(2000);
		String user = App.text(main);
		assertTrue(user, user.contains("demo\n") && user.contains("Demo Fan") && user.contains("52%") && user.contains("47%"));
		assertEquals(3, ((ImageView) main.findViewById(R.id.ivUserLevel)).getDrawable().getLevel());
		// the stand-in's face picture is 32 px, the default one 64
		assertEquals(32, ((ImageView) main.findViewById(R.id.ivUserFace)).getDrawable().getIntrinsicWidth());
		// a restart ends the process (TelviTra.onDestroy); the start-up loads the saved user again
		ScoreStatic.login7m = false;
		ReflectionHelpers.callInstanceMethod(ScoreStatic.SevenSdk, "initUserInfo");
		assertTrue(ScoreStatic.login7m && ScoreStatic.userBean.getIfLogin());
		assertEquals("Demo Fan", ScoreStatic.userBean.get_userNicNameStr());

		String about = App.text(App.open(main, R.id.rlMyselfAbout));
		assertTrue(about, about.contains(ScoreLangue.all_app_name_basket) && about.contains(ScoreStatic.VERSION));

		Activity setting = App.open(main, R.id.rlMyselfSetting);
		App.shown(setting, R.id.tvLogout).performClick();
		App.run(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvDefine).performClick();
		App.result(main, 22, setting);
		String out = App.text(main);
		assertTrue(out, out.contains(ScoreLangue.top_menu_login + "/") && !out.contains("Demo Fan"));

		login = App.open(main, R.id.llUserMain);
		Activity register = App.open(login, R.id.tvRegister);
		register(register, "demo");
		assertEquals("该用户名已被使用", App.toast());
		register(register, "fan2");
		// no view of the login screen holds the focus when the registration comes back
		shadowOf(login).setCurrentFocus(null);
		App.result(login, 5, register);
		App.result(main, 3, login);
		App.run(2000);
		assertTrue(App.text(main).contains("Second Fan"));

		// a login screen the system destroys without finishing it (a rotation) leaves the event bus
		ActivityController<? extends Activity> turned = Robolectric.buildActivity(login.getClass(), login.getIntent()).setup();
		assertTrue(ScoreStatic.eventBus.isRegistered(turned.get()));
		turned.pause().stop().destroy();
		assertFalse(ScoreStatic.eventBus.isRegistered(turned.get()));
	}

	private static void login(Activity login, String account, String password) throws InterruptedException {
		((TextView) login.findViewById(R.id.etUserName)).setText(account);
		((TextView) login.findViewById(R.id.etPassword)).setText(password);
		Thread.sleep(1100); // the screen ignores taps within a second of the last
		login.findViewById(R.id.tvLogin).performClick();
		App.settle();
	}

	private static void register(Activity register, String account) throws InterruptedException {
		((TextView) register.findViewById(R.id.etUserName)).setText(account);
		((TextView) register.findViewById(R.id.etNickname)).setText("Second Fan");
		((TextView) register.findViewById(R.id.etPassword)).setText("pw2");
		Thread.sleep(1100);
		App.shown(register, R.id.llRightDefine).performClick();
		App.settle();
	}
}
