package com.telvitra;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

/** The live odds tab with its live updates, the odds trend, one company's odds and the company screen. */
@RunWith(RobolectricTestRunner.class)
public class OddsTest {
	@Test
	public void liveOddsTrendSingleOddsAndCompanies() throws Exception {
		File data = App.privateData();
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomTwo).performClick();
		App.run(6000);
		// Match 1004 with the handicap odds of the first three companies: opening line, then now,
		// each price under the caption of its team (the away side first, as in the header).
		assertThat(App.text(main), containsString("枫瀑火箭\n68-67\n河城猎鹰\n"));
		assertThat(App.text(main), containsString("客队\n让分\n主队\nNorthbet\n"));
		assertThat(App.text(main), containsString("Harbor Odds\n初\n0.90\n3.5\n0.90\n即\n0.88\n4.5\n0.92\n"));

		// The stand-in's odds of company 2 for match 1004 (the first such entry) change.
		App.edit(new File(data, "odds.json"), "\"asia\": [0.92, 0.88, 4.5, 1]", "\"asia\": [0.97, 0.83, 5.5, 1]");
		waitFor(main, "Harbor Odds\n初\n0.90\n3.5\n0.90\n即\n0.83\n5.5\n0.97\n");

		// The odds trend lists the change: the price that fell in the falling colour, the rest rising.
		main.findViewById(R.id.flRightOddsChange).performClick();
		Activity trend = App.next(main, 1000);
		assertThat(App.text(trend), containsString("枫瀑火箭\nVS\n河城猎鹰\nHarbor Odds\n0.83\n-5.5\n0.97\n"));
		assertEquals(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDrop), color(trend, R.id.tvOddsTrendUp));
		assertEquals(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiter), color(trend, R.id.tvOddsTrendDown));
		trend.finish();

		// A company's odds in a row open that company's odds of the match, whose header links lead on.
		main.findViewById(R.id.oddsOneLinear2).performClick();
		Activity single = App.next(main, 1000);
		// match 1004 starts today at 19:30 in UTC+8, shown in the phone's time zone
		ZoneId server = ZoneId.of("+08:00");
		String start = ZonedDateTime.of(LocalDate.now(server), LocalTime.of(19, 30), server)
				.withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
		assertThat(App.text(single), containsString("北部职业联赛\n" + start + "\n枫瀑火箭\nVS\n河城猎鹰\n"));
		assertThat(shadowOf((WebView) single.findViewById(R.id.webview)).getLastLoadedUrl(),
				containsString("/v3/odds/asia_single.html?id=1004&cid=2&"));
		int[] links = {R.id.llSingleOddsCupView, R.id.tvSingleOddsTeamA, R.id.tvSingleOddsTeamB, R.id.tvSingleOddsScore};
		String[] opened = {"DatabaseCupActivity cupId=1", "DatabaseTeamActivity teamId=103", "DatabaseTeamActivity teamId=101",
				"SingleGameActivity matchBean=1004"};
		for (int i = 0; i < links.length; i++) {
			Thread.sleep(1100);
			single.findViewById(links[i]).performClick();
			Intent in = shadowOf(single).getNextStartedActivity();
			assertThat(in.getAction() + " " + in.getExtras(), containsString(opened[i].split(" ")[0]));
			assertThat(in.getExtras().toString(), containsString(opened[i].split(" ")[1]));
		}
		single.finish();

		// The company screen: Meridian instead of Northbet, total points instead of the handicap.
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOdds).performClick();
		Activity companies = App.next(main, 1000);
		GridView grid = (GridView) companies.findViewById(R.id.gvSeclectCompanyList);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		companies.findViewById(R.id.llThreeMain).performClick();
		companies.findViewById(R.id.llRightDefine).performClick();
		waitFor(main, "Meridian\n初\n0.90\n209.5\n0.90\n即\n0.94\n211.5\n0.86\n");
		assertThat(App.text(main), not(containsString("Northbet")));

		// The same screen from the live score tab: one company (Crown Line) with European odds.
		main.findViewById(R.id.llBottomOne).performClick();
		App.run(3000);
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOdds).performClick();
		companies = App.next(main, 1000);
		grid = (GridView) companies.findViewById(R.id.gvSeclectCompanyList);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		companies.findViewById(R.id.llTwoMain).performClick();
		companies.findViewById(R.id.llRightDefine).performClick();
		waitFor(main, "[2]枫瀑火箭\n68\n2.26\n[1]河城猎鹰\n67\n1.66\n");

		// After a restart both tabs keep their odds type (the companies start again from the first ones).
		main = restart();
		assertThat(App.text(main), containsString("[2]枫瀑火箭\n68\n2.30\n"));
		main.findViewById(R.id.llBottomTwo).performClick();
		waitFor(main, "大分\n总分\n小分\nNorthbet\n初\n0.90\n208.5\n0.90\n");

		// European odds: the away win under 客胜, the home win under 主胜, and no draw column.
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOdds).performClick();
		companies = App.next(main, 1000);
		companies.findViewById(R.id.llTwoMain).performClick();
		companies.findViewById(R.id.llRightDefine).performClick();
		waitFor(main, "客胜\n主胜\nNorthbet\n初\n2.25\n1.67\n滚\n2.30\n1.62\n");
	}

	/** Starts TelviTra again as a new process does: the static state its System.exit ended starts afresh. */
	private static TelviTra restart() throws Exception {
		ScoreStatic.liveOddsView.unRegisterEvent();
		ScoreStatic.liveScoreView.unRegisterEvent();
		ScoreStatic.liveOddsView = null;
		ScoreStatic.liveScoreView = null;
		ScoreStatic.SevenSdk = null;
		ScoreStatic.settingData = null;
		OddsController.liveOddsTypeInt = OddsController.scoreOddsTypeInt = OddsController.attentionOddsTypeInt = 1;
		OddsController.liveCompanyStr = OddsController.scoreCompanyStr = OddsController.attentionCompanyStr = "";
		OddsController.scoreCompanyInt = OddsController.attentionCompanyInt = 0;
		OddsController.liveCompanySelected = new SparseArray<String>();
		return App.start();
	}

	private static void waitFor(Activity a, String shown) {
		for (int t = 0; t < 30000 && !App.text(a).contains(shown); t += 1000) {
			App.run(1000);
		}
		assertThat(App.text(a), containsString(shown));
	}

	private static int color(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}
}
