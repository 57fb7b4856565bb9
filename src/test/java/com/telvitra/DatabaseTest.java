package com.telvitra;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The database tab: areas, their competitions, competition, team and player pages, and the contest search. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void areasLeaguesPagesAndSearch() throws Exception {
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomFour).performClick();
		App.run(3000);
		String tab = App.text(main);
		assertTrue(tab, tab.contains("北部") && tab.contains("沿海") && tab.contains("洲际"));

		// An area opens the list of its competitions, a competition its page.
		click(main, "沿海");
		Activity league = App.next(main, 3000);
		String leagues = App.text(league);
		assertTrue(leagues, leagues.contains("沿海") && leagues.contains("海湾篮球联赛") && !leagues.contains("北部篮球职业联赛"));
		// a second league screen reads its list from the answer while it shows: the list view is told of each change
		ActivityController<? extends Activity> turned = Robolectric.buildActivity(league.getClass(), league.getIntent()).setup();
		App.steady((ListView) turned.get().findViewById(R.id.gvDatabaseLeagueList), 3000);
		// destroyed by the system without finishing (a rotation), it leaves the event bus
		assertTrue(ScoreStatic.eventBus.isRegistered(turned.get()));
		turned.pause().stop().destroy();
		assertFalse(ScoreStatic.eventBus.isRegistered(turned.get()));
		click(league, "海湾篮球联赛");
		Activity cup = App.next(league, 2000);
		String html = page(cup, R.id.ptrwvDatabaseCupWeb, "/v2/database/lea_matches_gb.html?id=2&");
		// A team link on that page opens the team page, a player link there the player page.
		Activity team = follow(cup, R.id.ptrwvDatabaseCupWeb, html, "teamid=201&");
		assertTrue(App.text(team).contains("湾景鲨鱼"));
		html = page(team, R.id.ptrwvDatabaseTeamWeb, "/v2/database/team_info_gb.html?id=201&");
		Activity player = follow(team, R.id.ptrwvDatabaseTeamWeb, html, "playerid=");
		assertTrue(App.text(player).contains("黄凯"));
		page(player, R.id.ptrwvDatabasePlayerWeb, "/v2/database/playerinfo_gb.html?id=");

		// The hot-league shortcuts open their leagues' pages.
		int[] shortcuts = {R.id.llLeagueHeaderMain1, R.id.llLeagueHeaderMain2, R.id.llLeagueHeaderMain3};
		String[] hot = {"3 洲际篮球杯", "9 北部女子篮球联赛", "4 东海篮球超级联赛"};
		for (int i = 0; i < shortcuts.length; i++) {
			Activity c = App.open(main, shortcuts[i]);
			String h = page(c, R.id.ptrwvDatabaseCupWeb, "/v2/database/lea_matches_gb.html?id=" + hot[i].split(" ")[0] + "&");
			assertTrue(h, h.contains(hot[i].split(" ")[1]));
			c.finish();
		}

		// The contest data loaded at start-up under the server's version is searched by part of a name.
		assertEquals(3, ScoreStatic.settingData.getDatabaseVersion());
		String found = App.text(search(main, "联赛"));
		assertTrue(found, found.contains("北部篮球职业联赛") && found.contains("海湾篮球联赛") && !found.contains("洲际篮球杯"));
		String none = App.text(search(main, "足球"));
		assertTrue(none, none.contains("没有找到相关结果") && !none.contains("联赛"));
	}

	/** Types the text into the tab's search bar and presses enter; returns the search screen. */
	private static Activity search(TelviTra main, String text) {
		main.findViewById(R.id.llSearchView).performClick();
		EditText et = (EditText) main.findViewById(R.id.etSearchText);
		et.setText(text);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		return App.next(main, 2000);
	}

	/** Checks the URL the page's WebView loaded and returns what the server answers for it. */
	private static String page(Activity a, int id, String path) throws Exception {
		WebView wv = ((PullToRefreshWebView) a.findViewById(id)).getRefreshableView();
		String url = shadowOf(wv).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://data-server.example" + path));
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** Taps the page's first in-app link that holds key, as the WebView hands it to its client; returns the opened screen. */
	private static Activity follow(Activity a, int id, String html, String key) {
		Matcher m = Pattern.compile("href=\"(mbasketball://" + key + "[^\"]*)\"").matcher(html);
		assertTrue(html, m.find());
		WebView wv = ((PullToRefreshWebView) a.findViewById(id)).getRefreshableView();
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, m.group(1).replace("&amp;", "&")));
		return App.next(a, 1000);
	}

	/** Clicks the clickable view that holds the shown text. */
	private static void click(Activity a, String text) {
		View v = App.find(a.getWindow().getDecorView(),
				t -> t.isShown() && t instanceof TextView && text.equals(((TextView) t).getText().toString()));
		assertTrue(text, v != null);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		App.run(300);
	}
}
