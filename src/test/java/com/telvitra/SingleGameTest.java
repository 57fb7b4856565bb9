package com.telvitra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.safety.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {
	@Test
	public void explore() throws Exception {
		TelviTra main = App.start();
		List<View> rows = new ArrayList<View>();
		find(main.getWindow().getDecorView(), R.id.llScoreOneMain, rows);
		System.out.println("=== rows " + rows.size() + " got " + ScoreStatic.isLiveMatchGet);
		AnalyticController.liveMatchAry.start(Option.read);
		int n = AnalyticController.liveMatchAry.size();
		AnalyticController.liveMatchAry.end();
		if (n == 0) {
			InputStream in = new URL("http://mobi.scorefeed.example/bdata/bf/" + ScoreLangue.langueStr + "_obycont.json").openStream();
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			System.out.println("=== parse " + AnalyticController.analyticCupMatch(body, 1));
		}
		MatchBean mb = null;
		AnalyticController.liveMatchAry.start(Option.read);
		for (int i = 0; i < AnalyticController.liveMatchAry.size(); i++) {
			if (AnalyticController.liveMatchAry.get(i).getMid().equals("1004")) {
				mb = AnalyticController.liveMatchAry.get(i);
			}
		}
		AnalyticController.liveMatchAry.end();
		Intent t = new Intent(ScoreStatic.COMMON_NAME + "SingleGameActivity");
		t.putExtra("matchBean", mb);
		t.putExtra("isDiscuss", mb.isDiscuss());
		t.putExtra("type", 10);
		main.startActivity(t);
		Activity game = App.next(main, 3000);
		System.out.println("=== GAME:\n" + App.text(game));
		List<View> webs = new ArrayList<View>();
		findClass(game.getWindow().getDecorView(), WebView.class, webs);
		for (View w : webs) {
			System.out.println("web " + w.isShown() + " " + shadowOf((WebView) w).getLastLoadedUrl());
		}
		game.findViewById(R.id.llRightDiscuss).performClick();
		App.run(3000);
		System.out.println("=== DISCUSS:\n" + App.text(game));
	}

	private static void find(View v, int id, List<View> out) {
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	private static void findClass(View v, Class<?> c, List<View> out) {
		if (c.isInstance(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findClass(((ViewGroup) v).getChildAt(i), c, out);
			}
		}
	}
}
