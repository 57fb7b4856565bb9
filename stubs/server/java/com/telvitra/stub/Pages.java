// The data server stand-in: the HTML pages the app's WebViews load (single game, database, news
// article, mobile lists), computed from the data folder; an unknown id answers 404.
package com.telvitra.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {

	/** A computed page: its status and HTML. */
	static final class Page {
		final int code;
		final String html;

		Page(int code, String html) {
			this.code = code;
			this.html = html;
		}
	}

	private final Store store;
	private final Feeds feeds;

	Pages(Store store, Feeds feeds) {
		this.store = store;
		this.feeds = feeds;
	}

	private static final Pattern TEXTLIVE = Pattern.compile("/v3/textlive/textlive_(\\w+)\\.html|/goaldata/(?:w_)?goaldata_(\\w+)\\.shtml");
	private static final Pattern ANALYSE = Pattern.compile("/v3/analyse/analyse_(\\w+)\\.html|/analyse/analyze_(\\w+)\\.shtml");
	private static final Pattern ASIA_ODDS = Pattern.compile("/v3/odds/asia_odds\\.html|/odds/asia_odds_(\\w+)\\.shtml");
	private static final Pattern BOXSCORE = Pattern.compile("/v[23]/gamelive/boxscore_(\\w+)\\.html");
	private static final Pattern LINEUP = Pattern.compile("/v3/lineup/lineup_(\\w+)\\.html");
	private static final Pattern PAYOUT = Pattern.compile("/v3/payout/payout_(\\w+)\\.html");
	private static final Pattern SINGLE = Pattern.compile("/v3/odds/(asia|euro|total)_single\\.html");
	private static final Pattern LEAGUE = Pattern.compile("/v2/database/lea_matches_(\\w+)\\.html|/league/(?:w_)?league_(\\w+)\\.shtml");
	private static final Pattern TEAM = Pattern.compile("/v2/database/team_info_(\\w+)\\.html|/team/(?:w_)?team_info_(\\w+)\\.shtml");
	private static final Pattern PLAYER = Pattern.compile("/v2/database/playerinfo_(\\w+)\\.html|/player/(?:w_)?player_info_(\\w+)\\.shtml");
	private static final Pattern MATCH_NEWS = Pattern.compile("/news/news_(\\w+)_new\\.shtml|/mobi/news/(\\d+)\\.shtml|/mobi/list\\.php");
	private static final Pattern REPORT = Pattern.compile("/webview/(\\w+)/(\\d+)\\.shtml");
	private static final Pattern ARTICLE = Pattern.compile("/mobi/news/(\\d{8})/(\\d+)\\.shtml");
	private static final Pattern MOBILE = Pattern.compile("/3g/(?:live/live|result|fixture|odds/handicap)_(\\w+)\\.shtml");

	/** The page at path, or null when path is no page of the app. */
	Page page(String path, Map<String, String> q) {
		Matcher m;
		int lang = Store.lang(q.get("lang"), Store.lang(q.get("l"), 1));
		if ((m = ARTICLE.matcher(path)).matches()) {
			return article(m.group(1), m.group(2), lang);
		}
		if ((m = TEXTLIVE.matcher(path)).matches()) {
			return matchPage("live", langOf(m, lang), q);
		}
		if ((m = ANALYSE.matcher(path)).matches()) {
			return matchPage("analyse", langOf(m, lang), q);
		}
		if ((m = ASIA_ODDS.matcher(path)).matches()) {
			return matchPage("asia", langOf(m, lang), q);
		}
		if ((m = BOXSCORE.matcher(path)).matches()) {
			return matchPage("box", langOf(m, lang), q);
		}
		if ((m = LINEUP.matcher(path)).matches()) {
			return matchPage("lineup", langOf(m, lang), q);
		}
		if ((m = PAYOUT.matcher(path)).matches()) {
			return matchPage("payout", langOf(m, lang), q);
		}
		if ((m = SINGLE.matcher(path)).matches()) {
			return matchPage(m.group(1), lang, q);
		}
		if ((m = LEAGUE.matcher(path)).matches()) {
			return league(langOf(m, lang), number(q.get("id")));
		}
		if ((m = TEAM.matcher(path)).matches()) {
			return team(langOf(m, lang), number(q.get("id")));
		}
		if ((m = PLAYER.matcher(path)).matches()) {
			return player(langOf(m, lang), number(q.get("id")));
		}
		if ((m = MATCH_NEWS.matcher(path)).matches()) {
			if (m.group(2) != null) {
				return matchNews(3, number(m.group(2)));
			}
			return matchNews(m.group(1) != null ? Store.lang(m.group(1), 1) : 4, number(q.get("id")));
		}
		if ((m = REPORT.matcher(path)).matches()) {
			return report(Store.lang(m.group(1), 1), number(m.group(2)));
		}
		if ((m = MOBILE.matcher(path)).matches()) {
			return mobile(path, Store.lang(m.group(1), 1));
		}
		return null;
	}

	private static int langOf(Matcher m, int def) {
		for (int i = 1; i <= m.groupCount(); i++) {
			if (m.group(i) != null) {
				return Store.lang(m.group(i), def);
			}
		}
		return def;
	}

	private static int number(String s) {
		if (s == null) {
			return -1;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static Page notFound() {
		return new Page(404, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Not Found</title></head>"
				+ "<body><h1>Not Found</h1></body></html>");
	}

	// ---------------------------------------------------------------- labels

	private static String t(int lang, String en, String zh, String tw) {
		return lang == 1 ? zh : lang == 2 ? tw : en;
	}

	static String status(int lang, Store.Match m) {
		int s = m.status;
		String[] en = { "", "Q1", "Q1 end", "Q2", "Half time", "Q3", "Q3 end", "Q4", "Q4 end", "Final", "OT", "Final (OT)",
				"Suspended", "Postponed", "Cancelled", "Undecided", "Delayed" };
		String[] zh = { "", "第一节", "第一节完", "第二节", "中场", "第三节", "第三节完", "第四节", "第四节完", "完场", "加时", "加时完场",
				"中断", "推迟", "取消", "待定", "延迟" };
		String[] tw = { "", "第一節", "第一節完", "第二節", "中場", "第三節", "第三節完", "第四節", "第四節完", "完場", "加時", "加時完場",
				"中斷", "推遲", "取消", "待定", "延遲" };
		if (s <= 0 || s > 16) {
			return t(lang, "Not started", "未开赛", "未開賽");
		}
		String name = lang == 1 ? zh[s] : lang == 2 ? tw[s] : en[s];
		return m.isLive() && m.clock.length() > 0 ? name + " " + m.clock : name;
	}

	// ---------------------------------------------------------------- html

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '&':
				b.append("&amp;");
				break;
			case '"':
				b.append("&quot;");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}

	private static Page html(String title, String body) {
		return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/><title>" + esc(title)
				+ "</title><style>body{font-family:sans-serif;margin:8px;font-size:14px}table{border-collapse:collapse;width:100%}"
				+ "td,th{border:1px solid #ccc;padding:3px;text-align:center}h1{font-size:17px}h2{font-size:15px}</style></head><body>"
				+ body + "</body></html>");
	}

	/** A link the app opens inside (WebViewGoToTarget): "mbasketball://key=value&key=value". */
	private static String inside(String k1, Object v1, String k2, String v2, String text) {
		String name = v2 == null ? "" : v2.replace("&", " ").replace("=", " ");
		return "<a href=\"mbasketball://" + k1 + "=" + v1 + "&amp;" + k2 + "=" + esc(name) + "\">" + esc(text) + "</a>";
	}

	private String teamLink(int tid, int lang) {
		String name = feeds.teamName(store.team(tid), lang);
		return inside("teamid", tid, "teamname", name, name);
	}

	private String leagueName(int cid, int lang) {
		JSONObject l = store.league(cid);
		return l == null ? "" : Store.text(l.get("name"), lang);
	}

	private static String pct(double v) {
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private String scoreLine(Store.Match m) {
		if (m.homeScore == null || m.awayScore == null) {
			return "-";
		}
		return Feeds.total(m.homeScore) + " : " + Feeds.total(m.awayScore);
	}

	private String quarterTable(Store.Match m, int lang) {
		StringBuilder b = new StringBuilder("<table><tr><th></th>");
		int n = Math.max(m.quarters, 4);
		for (int i = 1; i <= n; i++) {
			b.append("<th>").append(t(lang, "Q", "第", "第")).append(i).append(lang <= 2 ? "节" : "").append("</th>");
		}
		b.append("<th>").append(t(lang, "OT", "加时", "加時")).append("</th><th>").append(t(lang, "Total", "总分", "總分"))
				.append("</th></tr>");
		int[][] sides = { m.homeScore, m.awayScore };
		int[] tids = { m.home, m.away };
		for (int s = 0; s < 2; s++) {
			b.append("<tr><td>").append(teamLink(tids[s], lang)).append("</td>");
			for (int i = 0; i <= n; i++) {
				int[] q = sides[s];
				b.append("<td>").append(q == null || i >= q.length ? "-" : String.valueOf(q[i])).append("</td>");
			}
			b.append("<td>").append(sides[s] == null ? "-" : String.valueOf(Feeds.total(sides[s]))).append("</td></tr>");
		}
		return b.append("</table>").toString();
	}

	private String header(Store.Match m, int lang) {
		LocalDate today = Store.today();
		return "<h1>" + esc(leagueName(m.cid, lang)) + "</h1><p>" + esc(Store.minute(m.start(today))) + " &middot; "
				+ esc(status(lang, m)) + "</p><h2>" + teamLink(m.home, lang) + " " + esc(scoreLine(m)) + " "
				+ teamLink(m.away, lang) + "</h2>";
	}

	private String companyName(int com, int lang) {
		JSONObject c = store.json("config.json").getJSONObject("oddsCompanies");
		return c == null ? String.valueOf(com) : Store.text(c.get(String.valueOf(com)), lang);
	}

	// ---------------------------------------------------------------- single game

	private Page matchPage(String kind, int lang, Map<String, String> q) {
		Store.Match m = store.match(number(q.get("id")));
		if (m == null) {
			return notFound();
		}
		StringBuilder b = new StringBuilder(header(m, lang));
		if ("live".equals(kind)) {
			b.append(quarterTable(m, lang));
			String remarks = Store.text(m.remarks, lang);
			if (remarks.length() > 0) {
				b.append("<p>").append(esc(remarks)).append("</p>");
			}
		} else if ("box".equals(kind) || "lineup".equals(kind)) {
			if ("box".equals(kind)) {
				b.append(quarterTable(m, lang));
			}
			b.append(players(m.home, lang)).append(players(m.away, lang));
		} else if ("analyse".equals(kind)) {
			b.append(recent(m.home, m.mid, lang)).append(recent(m.away, m.mid, lang));
		} else if ("asia".equals(kind) || "euro".equals(kind) || "total".equals(kind) || "payout".equals(kind)) {
			String market = "payout".equals(kind) ? "euro" : kind;
			int only = number(q.get("cid"));
			List<Store.Odds> list = store.oddsOf(m.mid);
			if (only > 0) {
				List<Store.Odds> one = new ArrayList<Store.Odds>();
				for (Store.Odds o : list) {
					if (o.com == only) {
						one.add(o);
					}
				}
				list = one;
			}
			if (list.isEmpty()) {
				return notFound();
			}
			b.append(oddsTable(list, market, "payout".equals(kind), lang));
		}
		return html(feeds.teamName(store.team(m.home), lang) + " - " + feeds.teamName(store.team(m.away), lang), b.toString());
	}

	private String players(int tid, int lang) {
		JSONObject team = store.team(tid);
		StringBuilder b = new StringBuilder("<h2>").append(teamLink(tid, lang)).append("</h2><table><tr><th>#</th><th>")
				.append(t(lang, "Player", "球员", "球員")).append("</th><th>").append(t(lang, "Position", "位置", "位置"))
				.append("</th></tr>");
		JSONArray ps = team == null ? null : team.getJSONArray("players");
		for (int i = 0; ps != null && i < ps.size(); i++) {
			JSONObject p = ps.getJSONObject(i);
			String name = Store.text(p.get("name"), lang);
			b.append("<tr><td>").append(p.getIntValue("number")).append("</td><td>")
					.append(inside("playerid", p.getIntValue("id"), "playername", name, name)).append("</td><td>")
					.append(esc(Store.text(p.get("position"), lang))).append("</td></tr>");
		}
		return b.append("</table>").toString();
	}

	/** The finished matches of a team (latest first), without the match asked about. */
	private String recent(int tid, int skip, int lang) {
		LocalDate today = Store.today();
		StringBuilder b = new StringBuilder("<h2>").append(teamLink(tid, lang)).append(" &middot; ")
				.append(t(lang, "Recent results", "近期战绩", "近期戰績")).append("</h2><table>");
		List<Store.Match> done = new ArrayList<Store.Match>();
		for (Store.Match x : store.matches()) {
			if (x.mid != skip && x.isResult() && x.homeScore != null && (x.home == tid || x.away == tid)) {
				done.add(x);
			}
		}
		List<Store.Match> sorted = feeds.sortByTime(done, today);
		int wins = 0;
		for (int i = sorted.size() - 1; i >= 0; i--) {
			Store.Match x = sorted.get(i);
			int own = Feeds.total(x.home == tid ? x.homeScore : x.awayScore);
			int other = Feeds.total(x.home == tid ? x.awayScore : x.homeScore);
			if (own > other) {
				wins++;
			}
			b.append("<tr><td>").append(esc(Store.day(today.plusDays(x.day)))).append("</td><td>")
					.append(esc(leagueName(x.cid, lang))).append("</td><td>").append(teamLink(x.home, lang)).append("</td><td>")
					.append(esc(scoreLine(x))).append("</td><td>").append(teamLink(x.away, lang)).append("</td><td>")
					.append(own > other ? t(lang, "W", "胜", "勝") : t(lang, "L", "负", "負")).append("</td></tr>");
		}
		b.append("</table><p>").append(t(lang, "Won ", "胜 ", "勝 ")).append(wins).append(" / ").append(sorted.size()).append("</p>");
		return b.toString();
	}

	private String oddsTable(List<Store.Odds> list, String market, boolean payout, int lang) {
		StringBuilder b = new StringBuilder("<table><tr><th>").append(t(lang, "Company", "公司", "公司")).append("</th><th>")
				.append(t(lang, "Initial", "初盘", "初盤")).append("</th><th>").append(t(lang, "Current", "即时", "即時"))
				.append("</th>");
		if (payout) {
			b.append("<th>").append(t(lang, "Payout %", "返还率", "返還率")).append("</th>");
		}
		b.append("</tr>");
		for (Store.Odds o : list) {
			double[] now = "asia".equals(market) ? o.asia : "total".equals(market) ? o.size : o.euro;
			double[] init = "asia".equals(market) ? o.initAsia : "total".equals(market) ? o.initSize : o.initEuro;
			b.append("<tr><td>").append(esc(companyName(o.com, lang))).append("</td><td>").append(oddsText(init, market))
					.append("</td><td>").append(oddsText(now, market)).append("</td>");
			if (payout) {
				b.append("<td>");
				if (now != null && now.length > 1) {
					double w = now[0] + 1;
					double l = now[1] + 1;
					b.append(pct(100 / (1 / w + 1 / l)));
				}
				b.append("</td>");
			}
			b.append("</tr>");
		}
		return b.append("</table>").toString();
	}

	private static String oddsText(double[] v, String market) {
		if (v == null || v.length < 2) {
			return "-";
		}
		if ("euro".equals(market)) {
			return Feeds.num(v[0] + 1) + " / " + Feeds.num(v[1] + 1);
		}
		return v.length > 2 ? Feeds.num(v[0]) + " / " + Feeds.num(v[2]) + " / " + Feeds.num(v[1]) : "-";
	}

	// ---------------------------------------------------------------- database

	private Page league(int lang, int cid) {
		JSONObject l = store.league(cid);
		if (l == null) {
			return notFound();
		}
		LocalDate today = Store.today();
		StringBuilder b = new StringBuilder("<h1>").append(esc(Store.text(l.get("fullName") != null ? l.get("fullName") : l.get("name"), lang)))
				.append("</h1><p>").append(esc(l.getString("season") == null ? "" : l.getString("season"))).append("</p><table>");
		List<Store.Match> own = new ArrayList<Store.Match>();
		for (Store.Match m : store.matches()) {
			if (m.cid == cid) {
				own.add(m);
			}
		}
		for (Store.Match m : feeds.sortByTime(own, today)) {
			b.append("<tr><td>").append(esc(Store.minute(m.start(today)))).append("</td><td>").append(teamLink(m.home, lang))
					.append("</td><td>").append(esc(scoreLine(m))).append("</td><td>").append(teamLink(m.away, lang))
					.append("</td><td>").append(esc(status(lang, m))).append("</td></tr>");
		}
		b.append("</table><h2>").append(t(lang, "Teams", "球队", "球隊")).append("</h2><ul>");
		JSONArray teams = store.array("leagues.json", "teams");
		for (int i = 0; i < teams.size(); i++) {
			JSONObject tm = teams.getJSONObject(i);
			if (tm.getIntValue("cid") == cid) {
				b.append("<li>").append(teamLink(tm.getIntValue("tid"), lang)).append(" ")
						.append(esc(tm.getString("rank") == null ? "" : "#" + tm.getString("rank"))).append("</li>");
			}
		}
		return html(Store.text(l.get("name"), lang), b.append("</ul>").toString());
	}

	private Page team(int lang, int tid) {
		JSONObject tm = store.team(tid);
		if (tm == null) {
			return notFound();
		}
		int cid = tm.getIntValue("cid");
		String name = Store.text(tm.get("name"), lang);
		StringBuilder b = new StringBuilder("<h1>").append(esc(name)).append("</h1><p>")
				.append(inside("leagueid", cid, "leaguename", leagueName(cid, lang), leagueName(cid, lang)));
		if (tm.getString("rank") != null) {
			b.append(" &middot; #").append(esc(tm.getString("rank")));
		}
		b.append("</p>").append(players(tid, lang)).append(recent(tid, -1, lang));
		return html(name, b.toString());
	}

	private Page player(int lang, int pid) {
		JSONArray teams = store.array("leagues.json", "teams");
		for (int i = 0; i < teams.size(); i++) {
			JSONObject tm = teams.getJSONObject(i);
			JSONArray ps = tm.getJSONArray("players");
			for (int k = 0; ps != null && k < ps.size(); k++) {
				JSONObject p = ps.getJSONObject(k);
				if (p.getIntValue("id") == pid) {
					String name = Store.text(p.get("name"), lang);
					String body = "<h1>" + esc(name) + "</h1><table><tr><th>#</th><td>" + p.getIntValue("number")
							+ "</td></tr><tr><th>" + t(lang, "Position", "位置", "位置") + "</th><td>"
							+ esc(Store.text(p.get("position"), lang)) + "</td></tr><tr><th>" + t(lang, "Team", "球队", "球隊")
							+ "</th><td>" + teamLink(tm.getIntValue("tid"), lang) + "</td></tr></table>";
					return html(name, body);
				}
			}
		}
		return notFound();
	}

	// ---------------------------------------------------------------- news

	/** The news item of that id, or null. */
	JSONObject news(long id) {
		return store.find("news.json", "news", "id", id);
	}

	String newsFolder(JSONObject n) {
		return Store.folder(Store.today().plusDays(n.getIntValue("day")));
	}

	String articleUrl(JSONObject n) {
		return "http://sports.example/mobi/news/" + newsFolder(n) + "/" + n.getLongValue("id") + ".shtml";
	}

	private Page article(String folder, String id, int lang) {
		JSONObject n = news(Long.parseLong(id));
		if (n == null || !newsFolder(n).equals(folder)) {
			return notFound();
		}
		String title = Store.text(n.get("title"), lang);
		StringBuilder b = new StringBuilder("<script>var fs=16;function fontUp(){fs+=2;document.body.style.fontSize=fs+'px';}"
				+ "function fontDown(){fs=Math.max(10,fs-2);document.body.style.fontSize=fs+'px';}</script>");
		b.append("<h1>").append(esc(title)).append("</h1><p>").append(esc(Store.text(n.get("source"), lang))).append(" ")
				.append(esc(Store.minute(Store.today().plusDays(n.getIntValue("day")).atTime(Store.parseTime(n.getString("time"))))))
				.append("</p>");
		if (n.getString("piclarge") != null || n.getString("pic") != null) {
			String pic = n.getString("piclarge") != null ? n.getString("piclarge") : n.getString("pic");
			b.append("<p><img style=\"max-width:100%\" src=\"").append(esc(store.fileUrl(pic))).append("\"/></p>");
		}
		b.append(Store.text(n.get("content"), lang));
		return html(title, b.toString());
	}

	private Page matchNews(int lang, int mid) {
		Store.Match m = store.match(mid);
		if (m == null) {
			return notFound();
		}
		StringBuilder b = new StringBuilder(header(m, lang)).append("<ul>");
		JSONArray a = store.array("news.json", "news");
		int n = 0;
		for (int i = 0; i < a.size(); i++) {
			JSONObject item = a.getJSONObject(i);
			if (item.getIntValue("mid") == mid) {
				b.append("<li><a href=\"").append(esc(articleUrl(item))).append("\">").append(esc(Store.text(item.get("title"), lang)))
						.append("</a></li>");
				n++;
			}
		}
		if (n == 0) {
			return notFound();
		}
		return html(t(lang, "News", "新闻", "新聞"), b.append("</ul>").toString());
	}

	private Page report(int lang, int mid) {
		Store.Match m = store.match(mid);
		if (m == null || m.report == null) {
			return notFound();
		}
		return html(t(lang, "Report", "情报", "情報"), header(m, lang) + "<p>" + esc(Store.text(m.report, lang)) + "</p>");
	}

	// ---------------------------------------------------------------- mobile lists

	private Page mobile(String path, int lang) {
		LocalDate today = Store.today();
		List<Store.Match> list;
		String title;
		boolean handicap = path.startsWith("/3g/odds/");
		if (path.startsWith("/3g/result_")) {
			list = feeds.results(today);
			title = t(lang, "Results", "完场", "完場");
		} else if (path.startsWith("/3g/fixture_")) {
			list = new ArrayList<Store.Match>();
			for (Store.Match m : store.matches()) {
				if (m.isFixture() && m.day >= 0) {
					list.add(m);
				}
			}
			title = t(lang, "Fixtures", "赛程", "賽程");
		} else {
			list = feeds.live();
			title = handicap ? t(lang, "Handicap", "让分", "讓分") : t(lang, "Live", "即时比分", "即時比分");
		}
		StringBuilder b = new StringBuilder("<h1>").append(esc(title)).append("</h1><table>");
		for (Store.Match m : feeds.sortByContest(list, today)) {
			b.append("<tr><td>").append(esc(leagueName(m.cid, lang))).append("</td><td>").append(esc(Store.minute(m.start(today))))
					.append("</td><td>").append(teamLink(m.home, lang)).append("</td><td>").append(esc(scoreLine(m)))
					.append("</td><td>").append(teamLink(m.away, lang)).append("</td><td>");
			if (handicap) {
				Store.Odds o = store.odds(m.mid, 1);
				b.append(o == null ? "-" : oddsText(o.asia, "asia"));
			} else {
				b.append(esc(status(lang, m)));
			}
			b.append("</td></tr>");
		}
		return html(title, b.append("</table>").toString());
	}
}
