package com.telvitra;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.LiveScoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results and fixtures tab: the stand-in's days through the date dialog, sorting, a match's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ResultsTest {
	/**
	 * The tall screen lets the list lay out every row of a day as a child view, and rows() reads
	 * only those children.
	 */
	@Test
	public void resultsAndFixtures() throws Exception {
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomThree).performClick();
		App.run(3000);
		// the default day (the stand-in's finished date): its finished match, final scores, handicap and odds
		String r = rows(main);
		assertTrue(r, r.contains("04:30 北部职业联赛 [4]松冠夜枭 85 2.5 0.90 [3]石桥雄狮 89 0.90"));

		// a row opens that match's page
		main.findViewById(R.id.llScoreOneMain).performClick();
		Intent game = shadowOf(main).peekNextStartedActivity();
		assertEquals("com.telvitra.deal.SingleGameActivity", game.getAction());
		// The row hands its match to the page as a serializable extra. 1005 is the match in the
		// first row of the default day.
		assertEquals("1005", ((MatchBean) game.getSerializableExtra("matchBean")).getMid());
		Activity g = App.next(main, 2000);
		assertTrue(App.text(g), App.text(g).matches("(?s).*松冠夜枭\n.*85\n89\n.*石桥雄狮.*"));
		// its quarters (the A row is the home side), and no discussion: the list gave its flag 0
		AdapterView<?> tabs = (AdapterView<?>) g.findViewById(R.id.sgrlSingleGameResults).findViewById(R.id.hlvTabItemList);
		// Position 1 is the quarters tab.
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		App.run(300);
		StringBuilder q = new StringBuilder();
		for (int id : new int[] {R.id.tvSingleGameTeamAScore1, R.id.tvSingleGameTeamAScore2, R.id.tvSingleGameTeamAScore3,
				R.id.tvSingleGameTeamAScore4, R.id.tvSingleGameTeamBScore1, R.id.tvSingleGameTeamBScore2,
				R.id.tvSingleGameTeamBScore3, R.id.tvSingleGameTeamBScore4}) {
			q.append(((TextView) g.findViewById(id)).getText()).append(' ');
		}
		assertEquals("21 25 23 20 26 18 22 19 ", q.toString());
		assertNull(App.shown(g, R.id.llRightDiscuss));
		g.finish();

		// the day before: its finished and postponed matches
		App.pickDay(main, -1);
		r = rows(main);
		assertTrue(r, r.contains("11:00 北部职业联赛 [4]松冠夜枭 90 4.5 0.90 [2]枫瀑火箭 96 0.90")
				&& r.contains("[3]沙丘城野狼 85") && r.contains("场馆原因推迟"));

		// the next day: fixtures by time, then by league
		App.pickDay(main, 1);
		r = rows(main);
		// The three fixtures run 10:00, 11:30 and 12:00, so the default order is by kick-off time.
		// The regex escapes "*" and the brackets around the ranks.
		assertTrue(r, r.matches("(?s).*10:00 \\* 洲际杯 .*\n11:30 北部职业联赛 .*\n12:00 海湾联赛 \\[2\\]灯塔领航者 0.90 \\[3\\]沙丘城野狼 0.5 0.90.*"));
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOrder).performClick();
		App.run(1000);
		// After the order toggle, 11:30 comes before 10:00, so the rows are grouped by league. The
		// first line is skipped whatever it holds.
		assertTrue(rows(main), rows(main).matches("(?s)[^\n]*\n11:30 北部职业联赛 .*\n10:00 \\* 洲际杯 .*\n12:00 海湾联赛 .*"));

		// a day without a match: the no-data tip, and the league filter has nothing to list
		App.pickDay(main, -3);
		assertEquals("暂无数据，代码：-1", toast());
		assertTrue(rows(main), !rows(main).contains("联赛"));
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOptional).performClick();
		Activity f = App.next(main, 1000);
		assertEquals("暂无可筛选的赛事", toast());
		// With nothing to list, the filter screen finishes itself right after its toast.
		assertTrue(f.isFinishing());
	}

	private static String toast() {
		App.run(300);
		return App.toast();
	}

	/** The texts of the list's rows, one row a line. */
	private static String rows(TelviTra main) {
		LiveScoreListView list = ScoreStatic.finishedandfixtureView.slvScoreList;
		// Rows can end in a space before the line break. Trimming it lets the expected texts end
		// without one.
		return App.rows(list).replace(" \n", "\n");
	}
}
