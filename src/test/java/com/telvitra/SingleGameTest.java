package com.telvitra;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.ASingleGameActivity;
import com.dalrivo.imageloader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live score row opens the single game screen: header, logos, result pages, a live update,
 * the discussion (list, empty post, comment, reply) and both votes, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {
	private static final String DISCUSS = "http://discuss.example/getdiscussdata_b_and.aspx?id=1004&uid=1&l=1";

	@Test
	public void singleGameFromLiveScoreRow() throws Exception {
		// A private copy of the data folder, so the test can change the score while the app runs.
		File data = App.privateData();
		TelviTra main = App.start();
		row(main).performClick();
		Activity game = App.next(main, 3000);
		assertEquals(ASingleGameActivity.class, game.getClass());
		assertEquals("北部职业联赛", text(game, R.id.tvSingleGameCup));
		// Basketball puts the away side first.
		assertEquals("枫瀑火箭 68 : 67 河城猎鹰", text(game, R.id.tvSingleGameTeamAName) + " " + text(game, R.id.tvSingleGameTeamASocre)
				+ " : " + text(game, R.id.tvSingleGameTeamBSocre) + " " + text(game, R.id.tvSingleGameTeamBName));
		// Half score, clock and quarters come with the list, before any update.
		assertEquals("第三节 06:12", text(game, R.id.tvSingleGameStatus));
		assertEquals("(52-53)", text(game, R.id.tvSingleGameHalfScore));
		assertNotNull(App.shown(game, R.id.llRightDiscuss));
		for (String team : new String[] {"101", "103"}) {
			assertTrue(ImageLoader.getInstance().hasCached("http://bdata.scores.example/basketball_team_data/" + team + "/logo_Img/club_logo.gif"));
		}

		// Result tabs: the pages the code builds, each one the stand-in serves.
		AdapterView<?> tabs = (AdapterView<?>) game.findViewById(R.id.sgrlSingleGameResults).findViewById(R.id.hlvTabItemList);
		String[] pages = {"textlive/textlive_gb.html?id=1004&cid=1", null, "gamelive/boxscore_gb.html?&id=1004&cid=1&teama=河城猎鹰&teamb=枫瀑火箭",
				"analyse/analyse_gb.html?id=1004", "payout/payout_gb.html?&id=1004&cid=1", "lineup/lineup_gb.html?id=1004&cid=1",
				"odds/asia_odds.html?id=1004&lang=gb&cid=1"};
		for (int i = 0; i < pages.length; i++) {
			tabs.performItemClick(tabs.getChildAt(Math.min(i, tabs.getChildCount() - 1)), i, i);
			App.run(300);
			if (pages[i] == null) {
				assertEquals("14 16", text(game, R.id.tvSingleGameTeamAScore3) + " " + text(game, R.id.tvSingleGameTeamBScore3));
			} else {
				String url = shownPage(game);
				assertTrue(url, url.startsWith("http://bdata.mobi.scoresite.example/v3/" + pages[i] + "&timezone="));
				HttpURLConnection c = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
				assertEquals(200, c.getResponseCode());
			}
		}

		// The home side scores 7 more in the third quarter: the live update reaches the screen and the list.
		App.edit(new File(data, "matches.json"), "[28, 25, 14, 0, 0]", "[28, 25, 21, 0, 0]");
		assertTrue(App.until(() -> "74".equals(text(game, R.id.tvSingleGameTeamBSocre)), 60000));
		assertEquals("(52-53)", text(game, R.id.tvSingleGameHalfScore));
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		App.run(300);
		// The quarter table (its A row is the home side).
		assertEquals("21 16", text(game, R.id.tvSingleGameTeamAScore3) + " " + text(game, R.id.tvSingleGameTeamBScore3));
		assertTrue(App.until(() -> shown(row(main)).contains("|74|"), 30000));
		// The goal notice still goes out while the screen of that match is open.
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(App.until(() -> shadowOf(nm).getNotification(1004) != null, 20000));

		// Discussion: the stand-in's comments, newest first, a reply quoting its comment.
		game.findViewById(R.id.llRightDiscuss).performClick();
		ListView list = (ListView) game.findViewById(R.id.xlvDiscuss);
		assertTrue(App.until(() -> comments(list) == 3, 10000));
		assertEquals("Demo Fan|Their bench made the difference.|Guest Fan|Rockets look sharp tonight.|", item(list, 0));

		// An empty comment shakes the field and posts nothing; a comment goes to the top.
		game.findViewById(R.id.tvDiscussBtn).performClick();
		App.run(300);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.etDiscussEdit);
		dialog.findViewById(R.id.tvDiscuss).performClick();
		assertNotNull(edit.getAnimation());
		assertTrue(dialog.isShowing());
		edit.setText("Great defence in the third.");
		dialog.findViewById(R.id.tvDiscuss).performClick();
		App.run(3000);
		assertEquals(4, comments(list));
		assertEquals("匿名用户|Great defence in the third.|", item(list, 0));
		assertEquals(4, get(DISCUSS).split(";").length);

		// A tap on a comment answers it.
		list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.llDiscussOneMain).performClick();
		App.run(300);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("回复：Demo Fan", ((TextView) dialog.findViewById(R.id.tvResumeObjectName)).getText().toString());
		((EditText) dialog.findViewById(R.id.etDiscussEdit)).setText("Bench depth wins.");
		dialog.findViewById(R.id.tvDiscuss).performClick();
		App.run(3000);
		assertEquals("匿名用户|Bench depth wins.|Demo Fan|Their bench made the difference.|", item(list, 0));
		assertTrue(get(DISCUSS).contains("`1004`0``1`100403`Bench depth wins.`"));

		// Votes: the stand-in's totals; each vote sent shows the totals the stand-in then holds.
		AdapterView<?> discussTabs = (AdapterView<?>) game.findViewById(R.id.sgrlSingleGameDiscuss).findViewById(R.id.hlvTabItemList);
		discussTabs.performItemClick(discussTabs.getChildAt(1), 1, 1);
		App.run(500);
		assertEquals("12 9 20 15", votes(game));
		game.findViewById(R.id.vlVoteSPfLose).performClick();
		submit(game, R.id.tvVoteSfSubmit);
		game.findViewById(R.id.vlVoteRqWin).performClick();
		submit(game, R.id.tvVoteRqSubmit);
		assertEquals("13 9 20 16", votes(game));
		assertTrue(get(DISCUSS).startsWith("{\"vote\":\"1004`13`0`9`20`0`16\""));

		// the match screen, once destroyed, releases its ad banner
		ActivityController<? extends Activity> again = Robolectric.buildActivity(game.getClass(), game.getIntent()).setup();
		View banner = again.get().findViewById(R.id.alSingleGameAd);
		assertTrue(ScoreStatic.eventBus.isRegistered(banner));
		again.pause().stop().destroy();
		assertFalse(ScoreStatic.eventBus.isRegistered(banner));
	}

	/** Taps a vote's submit button; these take one tap a second of wall-clock time. */
	private static void submit(Activity game, int id) throws InterruptedException {
		Thread.sleep(1000);
		game.findViewById(id).performClick();
		App.run(3000);
	}


	/** The live score row of match 1004 (Hawks at home to the Rockets). */
	private static View row(Activity main) {
		List<View> rows = new ArrayList<View>();
		find(main.getWindow().getDecorView(), R.id.llScoreOneMain, rows);
		for (View r : rows) {
			if (shown(r).contains("枫瀑火箭") && shown(r).contains("河城猎鹰")) {
				return r;
			}
		}
		throw new AssertionError("no row of match 1004");
	}

	private static String shownPage(Activity a) {
		List<View> webs = new ArrayList<View>();
		find(a.getWindow().getDecorView(), -1, webs);
		for (View w : webs) {
			if (w instanceof WebView && w.isShown()) {
				return shadowOf((WebView) w).getLastLoadedUrl();
			}
		}
		throw new AssertionError("no page shown");
	}

	private static int comments(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The shown texts of a comment row, without its times. */
	private static String item(ListView list, int i) {
		return shown(list.getChildAt(list.getHeaderViewsCount() + i)).replaceAll("\\d+-\\d+ \\d+:\\d+\\|", "");
	}

	private static String votes(Activity a) {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] {R.id.vlVoteRqWin, R.id.vlVoteRqLose, R.id.vlVoteSPfWin, R.id.vlVoteSPfLose}) {
			sb.append(sb.length() > 0 ? " " : "").append(((TextView) a.findViewById(id).findViewById(R.id.tvVoteNum)).getText());
		}
		return sb.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String get(String url) throws Exception {
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The texts shown in a view, each followed by '|'. */
	private static String shown(View v) {
		List<View> all = new ArrayList<View>();
		find(v, -1, all);
		StringBuilder sb = new StringBuilder();
		for (View t : all) {
			if (t instanceof TextView && t.isShown() && ((TextView) t).getText().length() > 0) {
				sb.append(((TextView) t).getText()).append('|');
			}
		}
		return sb.toString();
	}

	/** Collects the views with the id (-1: all views) in v's tree. */
	private static void find(View v, int id, List<View> out) {
		if (id == -1 || v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}
}
