package com.telvitra;

import android.app.Activity;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.SevenSdkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The league filter: from the live list and from the fixtures, kept for the next start; lottery lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FilterTest {

	@Test
	public void leagueFilter() throws Exception {
		TelviTra main = App.start();
		assertTrue(rows(main), rows(main).contains("海湾联赛") && rows(main).contains("北部职业联赛"));

		// the live list's filter (the api action) lists its leagues; without 海湾联赛 the list hides its matches
		ScoreStatic.SevenSdk.OpenFilter();
		assertEquals("com.dalrivo.api.FilterActivity", shadowOf(main).peekNextStartedActivity().getAction());
		Activity f = App.next(main, 1000);
		assertEquals("北部职业联赛|海湾联赛|", cells(f));
		cell(f, "海湾联赛");
		f.findViewById(R.id.llRightDefine).performClick();
		App.run(1500);
		assertTrue(f.isFinishing());
		assertTrue(rows(main), !rows(main).contains("海湾联赛") && rows(main).contains("北部职业联赛"));
		// kept for the next start: the cup_selected row and the select-all flag it is read back with
		DBHandle db = new DBHandle(main);
		db.open();
		assertEquals(Arrays.asList("1"), ScoreCommon.getCupFiltList(db.getCupSelected(1)));
		db.close();
		assertFalse(main.getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0).getBoolean("live_all_is_select", true));

		// the fixtures' filter (the deal action, from the menu): invert, select all, none, recommended
		main.findViewById(R.id.llBottomThree).performClick();
		App.run(3000);
		App.pickDay(main, 1);
		f = openFilter(main);
		assertEquals("北部职业联赛|洲际杯|海湾联赛|", cells(f));
		f.findViewById(R.id.tvSelectCupContrary).performClick();
		f.findViewById(R.id.llRightDefine).performClick();
		assertTrue(((TextView) f.findViewById(R.id.tvRightDefine)).getCurrentTextColor() != Color.WHITE);
		assertFalse(f.isFinishing());
		f.findViewById(R.id.tvSelectCupAll).performClick();
		cell(f, "洲际杯");
		f.findViewById(R.id.tvSelectCupContrary).performClick();
		f.findViewById(R.id.llRightDefine).performClick();
		App.run(1500);
		assertTrue(rows(main), rows(main).contains("洲际杯") && !rows(main).contains("联赛"));
		f = openFilter(main);
		f.findViewById(R.id.llTwoMain).performClick();
		assertEquals("北部职业联赛|海湾联赛|", cells(f));
		f.findViewById(R.id.llRightDefine).performClick();
		App.run(1500);
		assertTrue(rows(main), !rows(main).contains("洲际杯") && rows(main).contains("北部职业联赛") && rows(main).contains("海湾联赛"));

		// the stand-in's lottery lists name the live leagues the lottery filters take
		String body = new Scanner(new URL("http://mobi.scorefeed.example/fdata/lottery.json").openStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(1, FilterController.analyticlottery(body));
		assertEquals(1, FilterController.FsfcCAry.size());
		assertEquals("北部职业联赛", FilterController.FsfcCAry.getAll(true).get(0).getName());
		assertEquals(AnalyticController.liveCupAry.size(), FilterController.FjcCAry.size());
		assertTrue(FilterController.FsfcMAryStr.contains("1004") && !FilterController.FsfcMAryStr.contains("2003"));
		// lists without 竞猜 cups still rebuild the 竞彩 filter and take both lists' selected ids
		assertEquals(1, FilterController.analyticlottery("{\"sgm\":[],\"sgc\":[],\"jcm\":[1004],\"jcc\":[1]}"));
		assertEquals(1, FilterController.FjcCAry.size());
		assertEquals(Arrays.asList("1004"), FilterController.FjcMAryStr);
		assertTrue(FilterController.FsgMAryStr.isEmpty());
	}

	private static Activity openFilter(TelviTra main) {
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOptional).performClick();
		assertEquals("com.telvitra.deal.FilterActivity", shadowOf(main).peekNextStartedActivity().getAction());
		return App.next(main, 1000);
	}

	/** The leagues the filter lists, joined with '|'. */
	private static String cells(Activity f) {
		App.run(300);
		GridView g = (GridView) f.findViewById(R.id.gvSeclectCupList);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			sb.append(((TextView) g.getChildAt(i).findViewById(R.id.tvSelectCupOneText)).getText()).append('|');
		}
		return sb.toString();
	}

	/** Taps the filter's cell of that league. */
	private static void cell(Activity f, String name) {
		GridView g = (GridView) f.findViewById(R.id.gvSeclectCupList);
		for (int i = 0; i < g.getChildCount(); i++) {
			if (name.contentEquals(((TextView) g.getChildAt(i).findViewById(R.id.tvSelectCupOneText)).getText())) {
				g.performItemClick(g.getChildAt(i), i, i);
			}
		}
	}

	/** The texts of the shown list's rows, one row a line. */
	private static String rows(TelviTra main) {
		LiveScoreListView list = ScoreStatic.finishedandfixtureView != null && ScoreStatic.finishedandfixtureView.slvScoreList != null
				&& ScoreStatic.finishedandfixtureView.slvScoreList.isShown() ? ScoreStatic.finishedandfixtureView.slvScoreList
				: ScoreStatic.liveScoreView.slvLiveScoreList;
		App.run(300);
		return App.rows(list);
	}
}
