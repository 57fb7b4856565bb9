package com.telvitra;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	@Test
	public void probe() throws Exception {
		TelviTra main = App.start();
		System.out.println("=== LIVE refreshing=" + com.dalrivo.common.ScoreStatic.isRefreshing + " fast=" + org.robolectric.util.ReflectionHelpers.getField(com.dalrivo.common.ScoreStatic.liveScoreView, "isFastMode")
			+ " splash=" + com.dalrivo.common.ScoreStatic.isSplash + " matches=" + com.dalrivo.controller.AnalyticController.liveMatchAry);
		App.run(10000);
		System.out.println("=== STATE nv=" + com.dalrivo.controller.AVersionController.new_version + " isNew=" + com.dalrivo.controller.AVersionController.isNewVersion
			+ " show=" + com.dalrivo.common.ScoreStatic.isShowUpdate + " ver=" + com.dalrivo.common.ScoreStatic.VERSION
			+ " can=" + org.robolectric.util.ReflectionHelpers.getField(main, "isCanShowVersionGradeDialog")
			+ " showed=" + org.robolectric.util.ReflectionHelpers.getField(main, "isShowedVersionDialo")
			+ " sp=" + org.robolectric.util.ReflectionHelpers.getField(main, "isShowStartPageIng")
			+ " recom=" + com.dalrivo.common.ScoreStatic.isGetSoftwareRecom + " dialogs=" + ShadowDialog.getShownDialogs());
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("=== DIALOG " + d + " " + (d == null ? "" : d.isShowing() + " " + d.getClass()));
		if (d != null) {
			System.out.println(App.text(d.getOwnerActivity() != null ? d.getOwnerActivity() : main));
			StringBuilder sb = new StringBuilder();
			dump(d.getWindow().getDecorView(), sb);
			System.out.println(sb);
			d.findViewById(R.id.tvDefine).performClick();
			App.run(500);
			Intent s = shadowOf(main.getApplication()).getNextStartedService();
			System.out.println("=== SERVICE " + s + " " + (s == null ? "" : s.getExtras()));
		}
	}

	static void dump(android.view.View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('|').append(v.isShown()).append('\n');
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), sb);
	}
}
