package com.telvitra;

import android.app.NotificationManager;
import android.content.Context;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.LiveScoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live score tab: list from the server stand-in, menu, live updates, follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LiveScoreTest {

	@Test
	public void liveScores() throws Exception {
		File data = App.privateData();
		TelviTra main = App.start();
		// the network state handed over at start has the recommended leagues loaded
		assertEquals(Arrays.asList("1", "2"), Arrays.asList(CupController.recommendCup));
		// Android 15 is read as 15, above 3: toasts reuse one Toast
		assertTrue(ToastController.isFour);
		// a quarter not yet played may come as an empty group: the points so far still count
		assertEquals(67, new MatchBean("1004", "5", "06:12", "28d25d14dd", "53/14", "25d28d14dd", "53/14", "2026-12-18 19:30", "").getScoreA());
		// time order: in play, not started, then the finished under its header;
		// teams, scores and the handicap and odds columns of the chosen company
		String r = rows(main);
		assertTrue(r, r.contains("北部职业联赛 第三节") && r.contains("[2]枫瀑火箭 68 4.5 0.90 [1]河城猎鹰 67 0.90"));
		assertTrue(r, r.matches("(?s).*第三节.*\n.*海湾联赛 中场.*\n.*沙丘城野狼.*\n.*松冠夜枭.*\n最新赛程 .*完场 \\[4\\]松冠夜枭 85.*"));

		// the drop-down menu switches to league order
		click(main, R.id.llRightDrop);
		click(main, R.id.llDropDownOrder);
		r = rows(main);
		assertTrue(r, r.matches("(?s)[^\\n]*\n(.*北部职业联赛.*\n){3}(.*海湾联赛.*\n){2}.*"));

		// the in-play group
		click(main, R.id.llThreeMain);
		r = rows(main);
		assertTrue(r, r.contains("枫瀑火箭") && r.contains("盐沼苍鹭") && !r.contains("沙丘城野狼") && !r.contains("完场"));

		// the star follows 1004: the followed tab lists it, and the follow is stored for the next start
		list(main).getChildAt(1).findViewById(R.id.alScoreAttentionMain).performClick();
		App.run(2000);
		click(main, R.id.llFiveMain);
		r = rows(main);
		assertTrue(r, r.contains("枫瀑火箭") && !r.contains("盐沼苍鹭"));
		assertTrue(new SettingBean(main).getAttentionStr().contains("1004;"));
		// the reminder is set 5 minutes before the first followed match still to start: a postponed one before it is passed over
		MatchBean postponed = new MatchBean("1009", "13", "", "", "", "", "", "2099-01-01 19:30", "");
		MatchBean pending = new MatchBean("1010", "0", "", "", "", "", "", "2099-01-02 19:30", "");
		AnalyticController.attentionMatchAry.start(Option.write);
		AnalyticController.attentionMatchAry.add(postponed);
		AnalyticController.attentionMatchAry.add(pending);
		AnalyticController.attentionMatchAry.end();
		AttentionController.setAttentionRemind(main);
		assertEquals(pending.getStartDate().getTime() - 5 * 60000, ScoreStatic.AttTimeToCall);
		AnalyticController.attentionMatchAry.start(Option.write);
		AnalyticController.attentionMatchAry.remove(postponed);
		AnalyticController.attentionMatchAry.remove(pending);
		AnalyticController.attentionMatchAry.end();

		// a basket in 1004 on the server reaches the row, the notice bar, the notification and the goal sound
		click(main, R.id.llOneMain);
		App.edit(new File(data, "matches.json"), "[28, 25, 14, 0, 0]", "[28, 25, 17, 0, 0]");
		// the notice bar shows for 8 s of real time: look for it while the update comes in
		assertTrue(App.text(main), App.until(() -> App.text(main).contains("河城猎鹰\n70-68\n枫瀑火箭"), 60000));
		assertTrue(rows(main), App.until(() -> rows(main).contains("[1]河城猎鹰 70"), 60000));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(1004));
		assertTrue("the notification has the goal icon", shadowOf(nm).getNotification(1004).icon != 0);
		assertEquals("goal", System.getProperty("audioHelper.played"));

		// no match left on the server: the list shows its no-data tip
		App.edit(new File(data, "matches.json"), null, "{\"matches\": []}");
		assertTrue(rows(main), App.until(() -> rows(main).contains("暂无比赛"), 60000));
	}

	private static void click(TelviTra main, int id) {
		main.findViewById(id).performClick();
		App.run(1500);
	}

	private static LiveScoreListView list(TelviTra main) {
		return (LiveScoreListView) App.find(main.getWindow().getDecorView(), LiveScoreListView.class::isInstance);
	}

	/** The texts of the list's rows, one row a line. */
	private static String rows(TelviTra main) {
		LiveScoreListView list = list(main);
		return App.rows(list);
	}
}
