package com.telvitra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OddsTest {
	@Test
	public void liveOdds() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		File data = Files.createTempDirectory("odds").toFile();
		for (File f : new File("stubs/data").listFiles()) if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		System.setProperty("stub.data", data.getPath());
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomTwo).performClick();
		App.run(6000);
		System.out.println("=== ODDS:\n" + App.text(main));
		File odds = new File(data, "odds.json");
		String s = new String(Files.readAllBytes(odds.toPath()), StandardCharsets.UTF_8);
		s = s.replace("{\"mid\": 1004, \"com\": 2, \"goto\": 0, \"euro\": [0.64, 1.28], \"asia\": [0.92, 0.88, 4.5, 1]", "{\"mid\": 1004, \"com\": 2, \"goto\": 0, \"euro\": [0.64, 1.28], \"asia\": [0.97, 0.83, 5.5, 1]");
		Files.write(odds.toPath(), s.getBytes(StandardCharsets.UTF_8));
		odds.setLastModified(System.currentTimeMillis() + 5000);
		App.run(12000);
		System.out.println("=== ODDS after change:\n" + App.text(main));
		App.picture(main, new File("/tmp/odds/odds.png"));
		View trend = main.findViewById(R.id.flRightOddsChange);
		System.out.println("=== trend btn shown " + trend.isShown());
		trend.performClick();
		Activity t = App.next(main, 1000);
		System.out.println("=== TREND:\n" + App.text(t));
		App.picture(t, new File("/tmp/odds/trend.png"));
		t.finish();
		App.run(1200);
		main.findViewById(R.id.oddsOneLinear2).performClick();
		Activity so = App.next(main, 2000);
		System.out.println("=== SINGLE " + so.getClass() + ":\n" + App.text(so));
		App.picture(so, new File("/tmp/odds/single.png"));
		System.out.println("=== URL " + shadowOf((android.webkit.WebView) so.findViewById(R.id.webview)).getLastLoadedUrl());
		for (int id : new int[] {R.id.llSingleOddsCupView, R.id.tvSingleOddsTeamA, R.id.tvSingleOddsTeamB, R.id.tvSingleOddsScore}) {
			Thread.sleep(1100);
			while (shadowOf(so).getNextStartedActivity() != null);
			so.findViewById(id).performClick();
			android.content.Intent in = shadowOf(so).getNextStartedActivity();
			System.out.println("=== HEADER " + id + " -> " + (in == null ? null : in.getAction() + " " + in.getExtras()));
		}
		so.finish();
		App.run(500);
		main.findViewById(R.id.llRightDrop).performClick();
		App.run(500);
		main.findViewById(R.id.llDropDownOdds).performClick();
		Activity co = App.next(main, 1000);
		System.out.println("=== COMPANY " + co.getClass() + ":\n" + App.text(co));
		App.picture(co, new File("/tmp/odds/company.png"));
		android.widget.GridView g = (android.widget.GridView) co.findViewById(R.id.gvSeclectCompanyList);
		g.performItemClick(g.getChildAt(0), 0, 0);
		g.performItemClick(g.getChildAt(3), 3, 3);
		co.findViewById(R.id.llThreeMain).performClick();
		co.findViewById(R.id.llRightDefine).performClick();
		App.run(8000);
		System.out.println("=== ODDS after company:\n" + App.text(main));
		App.picture(main, new File("/tmp/odds/odds2.png"));
		main.findViewById(R.id.llBottomOne).performClick();
		App.run(3000);
		System.out.println("=== LIVE before company:\n" + App.text(main));
		main.findViewById(R.id.llRightDrop).performClick();
		App.run(500);
		main.findViewById(R.id.llDropDownOdds).performClick();
		Activity co1 = App.next(main, 1000);
		System.out.println("=== COMPANY1:\n" + App.text(co1));
		g = (android.widget.GridView) co1.findViewById(R.id.gvSeclectCompanyList);
		g.performItemClick(g.getChildAt(2), 2, 2);
		co1.findViewById(R.id.llTwoMain).performClick();
		co1.findViewById(R.id.llRightDefine).performClick();
		App.run(8000);
		System.out.println("=== LIVE after company:\n" + App.text(main));
		App.picture(main, new File("/tmp/odds/live2.png"));
		TelviTra main2 = restart();
		main2.findViewById(R.id.llBottomTwo).performClick();
		App.run(6000);
		System.out.println("=== ODDS after restart:\n" + App.text(main2));
		App.picture(main2, new File("/tmp/odds/odds3.png"));
	}

	/** Starts TelviTra again as a new process would: the app's static state (ended by its System.exit) starts empty. */
	private static TelviTra restart() throws Exception {
		com.dalrivo.common.ScoreStatic.liveOddsView.unRegisterEvent();
		com.dalrivo.common.ScoreStatic.liveOddsView = null;
		com.dalrivo.common.ScoreStatic.liveScoreView.unRegisterEvent();
		com.dalrivo.common.ScoreStatic.liveScoreView = null;
		com.dalrivo.common.ScoreStatic.SevenSdk = null;
		com.dalrivo.common.ScoreStatic.settingData = null;
		com.dalrivo.controller.OddsController.liveOddsTypeInt = 1;
		return App.start();
	}

	static void dump(View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getVisibility() + " [" + v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "x" + v.getHeight() + "]"
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "' #" + Integer.toHexString(((TextView) v).getCurrentTextColor()) : ""));
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
}
