package com.telvitra;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Temporary (helper "live"): dumps the main screen's view tree with sizes. Will be removed. */
@RunWith(RobolectricTestRunner.class)
public class LiveDebugTmp {
	@Test
	public void dump() throws Exception {
		TelviTra main = App.start();
		StringBuilder sb = new StringBuilder();
		dump(main.getWindow().getDecorView(), 0, sb);
		System.out.println("=== TREE\n" + sb);
		String body = new java.util.Scanner(new java.net.URL("http://mobi.scorefeed.example/bdata/bf/gb_obycont.json").openStream(), "UTF-8").useDelimiter("\\A").next();
		try {
			System.out.println("=== parse " + com.dalrivo.controller.AnalyticController.analyticCupMatch(body, 1));
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
		System.out.println("=== matches " + com.dalrivo.controller.AnalyticController.liveMatchAry.size() + " cups " + com.dalrivo.controller.AnalyticController.liveCupAry.size() + " nv " + com.dalrivo.controller.AnalyticController.ScoreNextVersion);
	}

	private static void dump(View v, int d, StringBuilder sb) {
		for (int i = 0; i < d; i++) sb.append("  ");
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { id = "?" + v.getId(); }
		sb.append(v.getClass().getSimpleName()).append(' ').append(id).append(' ').append(v.getLeft()).append(',').append(v.getTop())
				.append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(" vis=").append(v.getVisibility());
		if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append('\'');
		sb.append('\n');
		if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), d + 1, sb);
		}
	}
}
