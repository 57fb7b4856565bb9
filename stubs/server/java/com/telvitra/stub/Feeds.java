// The data server stand-in: the score and odds feeds (full lists, odds bodies) and the version
// packs of the live updates, computed from matches.json, odds.json and leagues.json.
package com.telvitra.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Feeds {

	/** Versions kept for the packs: a client further behind reloads the full list. */
	private static final int KEEP = 100;

	private final Store store;
	private final History<LiveSnap> bf = new History<LiveSnap>();
	private final History<OddsSnap> odds = new History<OddsSnap>();
	private long matchesStamp = Long.MIN_VALUE;
	private long leaguesStamp = Long.MIN_VALUE;
	private long oddsStamp = Long.MIN_VALUE;
	private LocalDate snapDay;

	Feeds(Store store) {
		this.store = store;
	}

	// ---------------------------------------------------------------- versions

	/** Version history of one feed: version nv holds the state after the last change. */
	static final class History<T> {
		private int nv;
		private final TreeMap<Integer, T> snaps = new TreeMap<Integer, T>();

		synchronized void offer(T s) {
			if (!snaps.isEmpty() && snaps.lastEntry().getValue().equals(s)) {
				return;
			}
			nv++;
			snaps.put(nv, s);
			while (snaps.size() > KEEP + 1) {
				snaps.pollFirstEntry();
			}
		}

		synchronized int nv() {
			return nv;
		}

		synchronized int minnv() {
			return snaps.isEmpty() ? nv : snaps.firstKey();
		}

		synchronized T get(int v) {
			return snaps.get(v);
		}

		synchronized T latest() {
			return snaps.isEmpty() ? null : snaps.lastEntry().getValue();
		}
	}

	/** The live list at one version: the matches shown and their start as written then. */
	static final class LiveSnap {
		final LinkedHashMap<Integer, Store.Match> matches = new LinkedHashMap<Integer, Store.Match>();
		final Map<Integer, String> start = new LinkedHashMap<Integer, String>();
		final Map<Integer, String> fixed = new LinkedHashMap<Integer, String>();
		final Map<Integer, String> moving = new LinkedHashMap<Integer, String>();

		Set<Integer> cids() {
			Set<Integer> r = new LinkedHashSet<Integer>();
			for (Store.Match m : matches.values()) {
				r.add(m.cid);
			}
			return r;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof LiveSnap)) {
				return false;
			}
			LiveSnap s = (LiveSnap) o;
			return fixed.equals(s.fixed) && moving.equals(s.moving);
		}

		@Override
		public int hashCode() {
			return fixed.hashCode() * 31 + moving.hashCode();
		}
	}

	/** The odds of the live list at one version, as rows of the update pack. */
	static final class OddsSnap {
		final LinkedHashMap<String, JSONArray> rows = new LinkedHashMap<String, JSONArray>();

		@Override
		public boolean equals(Object o) {
			return o instanceof OddsSnap && rows.equals(((OddsSnap) o).rows);
		}

		@Override
		public int hashCode() {
			return rows.hashCode();
		}
	}

	/**
	 * Takes a new version of a feed when its file changed (or the day turned) and the visible
	 * content differs from the last version.
	 */
	synchronized void refresh() {
		long ms = store.loaded("matches.json");
		long ls = store.loaded("leagues.json");
		long os = store.loaded("odds.json");
		LocalDate today = Store.today();
		boolean live = ms != matchesStamp || ls != leaguesStamp || !today.equals(snapDay);
		if (live) {
			bf.offer(liveSnap(today));
			matchesStamp = ms;
			leaguesStamp = ls;
			snapDay = today;
		}
		if (live || os != oddsStamp) {
			odds.offer(oddsSnap(bf.latest()));
			oddsStamp = os;
		}
	}

	int oddsVersion() {
		return odds.nv();
	}

	private LiveSnap liveSnap(LocalDate today) {
		LiveSnap s = new LiveSnap();
		for (Store.Match m : sortByTime(liveOf(store.matches(), today), today)) {
			String start = Store.minute(m.start(today));
			s.matches.put(m.mid, m);
			s.start.put(m.mid, start);
			s.fixed.put(m.mid, m.cid + "|" + m.home + "|" + m.away + "|" + m.quarters + "|" + m.neutral);
			s.moving.put(m.mid, m.status + "|" + m.clock + "|" + score(m.homeScore) + "|"
					+ score(m.awayScore) + "|" + start + "|" + String.valueOf(m.remarks));
		}
		return s;
	}

	private OddsSnap oddsSnap(LiveSnap live) {
		OddsSnap s = new OddsSnap();
		if (live == null) {
			return s;
		}
		for (Store.Odds o : store.odds()) {
			if (live.matches.containsKey(o.mid)) {
				JSONArray r = new JSONArray();
				r.add(o.mid);
				r.add(o.com);
				r.add(o.go);
				r.add(euro(o.euro, o.go));
				r.add(asia(o.asia, o.go));
				r.add(size(o.size, o.go));
				r.add(euro(o.initEuro != null ? o.initEuro : o.euro, 0));
				r.add(asia(o.initAsia != null ? o.initAsia : o.asia, 0));
				r.add(size(o.initSize != null ? o.initSize : o.size, 0));
				s.rows.put(o.mid + ":" + o.com, r);
			}
		}
		return s;
	}

	/** {"nv","minnv"} of the bf feed or of the odds feeds. */
	JSONObject now(boolean isBf) {
		JSONObject o = new JSONObject(true);
		o.put("nv", isBf ? bf.nv() : odds.nv());
		o.put("minnv", isBf ? bf.minnv() : odds.minnv());
		return o;
	}

	/** The change from version n to n+1 of the live list in language lang, or null. */
	JSONObject bfPack(int n, int lang) {
		LiveSnap a = bf.get(n);
		LiveSnap b = bf.get(n + 1);
		if (a == null || b == null) {
			return null;
		}
		JSONObject p = new JSONObject(true);
		p.put("nv", n + 1);
		JSONArray us = new JSONArray();
		JSONArray am = new JSONArray();
		JSONArray um = new JSONArray();
		JSONArray ac = new JSONArray();
		JSONArray rm = new JSONArray();
		JSONArray rc = new JSONArray();
		Set<Integer> ca = a.cids();
		Set<Integer> cb = b.cids();
		for (Integer cid : cb) {
			if (!ca.contains(cid)) {
				JSONObject l = store.league(cid);
				if (l != null) {
					ac.add(contestRow(l, lang));
				}
			}
		}
		for (Integer cid : ca) {
			if (!cb.contains(cid)) {
				rc.add(cid);
			}
		}
		for (Integer mid : a.matches.keySet()) {
			if (!b.matches.containsKey(mid)) {
				rm.add(mid);
			}
		}
		for (Map.Entry<Integer, Store.Match> e : b.matches.entrySet()) {
			Integer mid = e.getKey();
			String start = b.start.get(mid);
			if (!a.matches.containsKey(mid)) {
				am.add(matchRow(e.getValue(), start, lang));
			} else if (!a.fixed.get(mid).equals(b.fixed.get(mid))) {
				um.add(matchRow(e.getValue(), start, lang));
			} else if (!a.moving.get(mid).equals(b.moving.get(mid))) {
				us.add(statusRow(e.getValue(), start, lang));
			}
		}
		p.put("us", us);
		p.put("am", am);
		p.put("um", um);
		p.put("ac", ac);
		p.put("rm", rm);
		p.put("rc", rc);
		return p;
	}

	/** The odds that changed from version n to n+1, or null. */
	JSONObject oddsPack(int n) {
		OddsSnap a = odds.get(n);
		OddsSnap b = odds.get(n + 1);
		if (a == null || b == null) {
			return null;
		}
		JSONArray uo = new JSONArray();
		int com = 0;
		for (Map.Entry<String, JSONArray> e : b.rows.entrySet()) {
			if (!e.getValue().equals(a.rows.get(e.getKey()))) {
				uo.add(e.getValue());
				if (com == 0) {
					com = e.getValue().getIntValue(1);
				}
			}
		}
		JSONObject p = new JSONObject(true);
		p.put("nv", n + 1);
		p.put("com", com == 0 ? 1 : com);
		p.put("uo", uo);
		return p;
	}

	// ---------------------------------------------------------------- which matches

	static List<Store.Match> liveOf(List<Store.Match> all, LocalDate today) {
		List<Store.Match> r = new ArrayList<Store.Match>();
		for (Store.Match m : all) {
			if (m.day == 0 || m.isLive()) {
				r.add(m);
			}
		}
		return r;
	}

	/** The live list of the current version (the one the full list and the packs agree on). */
	List<Store.Match> live() {
		LiveSnap s = bf.latest();
		return s == null ? new ArrayList<Store.Match>() : new ArrayList<Store.Match>(s.matches.values());
	}

	List<Store.Match> results(LocalDate d) {
		LocalDate today = Store.today();
		List<Store.Match> r = new ArrayList<Store.Match>();
		for (Store.Match m : store.matches()) {
			if (m.isResult() && today.plusDays(m.day).equals(d)) {
				r.add(m);
			}
		}
		return r;
	}

	List<Store.Match> fixtures(LocalDate d) {
		LocalDate today = Store.today();
		List<Store.Match> r = new ArrayList<Store.Match>();
		for (Store.Match m : store.matches()) {
			if (m.isFixture() && today.plusDays(m.day).equals(d)) {
				r.add(m);
			}
		}
		return r;
	}

	List<Store.Match> byMids(Collection<Integer> mids) {
		List<Store.Match> r = new ArrayList<Store.Match>();
		for (Store.Match m : store.matches()) {
			if (mids.contains(m.mid)) {
				r.add(m);
			}
		}
		return r;
	}

	/** Ids of a "m1;m2;" or "m1,m2" list; other text is skipped. */
	static Set<Integer> ids(String s) {
		Set<Integer> r = new LinkedHashSet<Integer>();
		if (s == null) {
			return r;
		}
		for (String p : s.split("[;,\\s]+")) {
			try {
				if (p.length() > 0) {
					r.add(Integer.valueOf(p.trim()));
				}
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return r;
	}

	// ---------------------------------------------------------------- bodies

	/**
	 * {"nv","version","contest","matchs"}: nv is the live list version as a string, version the day
	 * of the list (GetResultOdd puts it in the result odds address).
	 */
	JSONObject fullList(List<Store.Match> list, int lang, boolean byContest, String version) {
		LocalDate today = Store.today();
		List<Store.Match> sorted = byContest ? sortByContest(list, today) : sortByTime(list, today);
		JSONObject o = new JSONObject(true);
		o.put("nv", String.valueOf(bf.nv()));
		o.put("version", version);
		JSONArray contest = new JSONArray();
		Set<Integer> seen = new HashSet<Integer>();
		for (Store.Match m : sorted) {
			if (seen.add(m.cid)) {
				JSONObject l = store.league(m.cid);
				if (l != null) {
					contest.add(contestRow(l, lang));
				}
			}
		}
		JSONArray rows = new JSONArray();
		for (Store.Match m : sorted) {
			JSONArray row = matchRow(m, Store.minute(m.start(today)), lang);
			row.add(m.discuss);
			rows.add(row);
		}
		o.put("contest", contest);
		o.put("matchs", rows);
		return o;
	}

	/** {"com","onv","odds"} of company com for the matches given. */
	JSONObject oddsBody(List<Store.Match> list, int com, int onv) {
		Set<Integer> mids = new HashSet<Integer>();
		for (Store.Match m : list) {
			mids.add(m.mid);
		}
		JSONObject o = new JSONObject(true);
		o.put("com", String.valueOf(com));
		o.put("onv", String.valueOf(onv));
		JSONArray rows = new JSONArray();
		for (Store.Odds d : store.odds()) {
			if (d.com == com && mids.contains(d.mid)) {
				JSONArray r = new JSONArray();
				r.add(d.mid);
				r.add(d.go);
				r.add(euro(d.euro, d.go));
				r.add(asia(d.asia, d.go));
				r.add(size(d.size, d.go));
				r.add(euro(d.initEuro != null ? d.initEuro : d.euro, 0));
				r.add(asia(d.initAsia != null ? d.initAsia : d.asia, 0));
				r.add(size(d.initSize != null ? d.initSize : d.size, 0));
				rows.add(r);
			}
		}
		o.put("odds", rows);
		return o;
	}

	// ---------------------------------------------------------------- rows

	boolean isRecommended(int cid) {
		JSONArray r = store.json("config.json").getJSONArray("recommend");
		if (r != null) {
			for (int i = 0; i < r.size(); i++) {
				if (r.getIntValue(i) == cid) {
					return true;
				}
			}
		}
		return false;
	}

	/** [cid, name, colourHex, grade, recommendFlag, shortCode, isLeaLink, enName]. */
	JSONArray contestRow(JSONObject l, int lang) {
		int cid = l.getIntValue("cid");
		JSONArray r = new JSONArray();
		r.add(cid);
		r.add(Store.text(l.get("name"), lang));
		String colour = l.getString("color") == null ? "336699" : l.getString("color");
		r.add(colour.startsWith("#") ? colour.substring(1) : colour);
		r.add(l.getIntValue("grade"));
		r.add(isRecommended(cid) ? 1 : 0);
		r.add(Store.text(l.get("code"), lang));
		r.add(l.containsKey("link") ? l.getIntValue("link") : 1);
		r.add(Store.text(l.get("enName"), 3));
		return r;
	}

	/**
	 * The row of the update packs' "am" and "um" (UpdateDataController.analyticUpdateBasketScore),
	 * which the full lists follow with the discussion flag: [mid, cid, status, startDate,
	 * quarterMax, startTime, tidA, nameA, rankA, scoreA, halfA, tidB, nameB, rankB, scoreB, halfB,
	 * isNeutral, remarks, codeA, codeB].
	 */
	JSONArray matchRow(Store.Match m, String start, int lang) {
		JSONObject a = store.team(m.home);
		JSONObject b = store.team(m.away);
		JSONArray r = new JSONArray();
		r.add(m.mid);
		r.add(m.cid);
		r.add(m.status);
		r.add(start);
		r.add(m.quarters);
		r.add(m.isLive() ? m.clock : "");
		r.add(m.home);
		r.add(teamName(a, lang));
		r.add(a == null || a.getString("rank") == null ? "" : a.getString("rank"));
		r.add(score(m.homeScore));
		r.add(half(m.homeScore));
		r.add(m.away);
		r.add(teamName(b, lang));
		r.add(b == null || b.getString("rank") == null ? "" : b.getString("rank"));
		r.add(score(m.awayScore));
		r.add(half(m.awayScore));
		r.add(m.neutral);
		r.add(Store.text(m.remarks, lang));
		r.add(a == null ? "" : Store.text(a.get("code"), lang));
		r.add(b == null ? "" : Store.text(b.get("code"), lang));
		return r;
	}

	/** [mid, status, startTime, scoreA, halfA, scoreB, halfB, startDate, remarks]. */
	JSONArray statusRow(Store.Match m, String start, int lang) {
		JSONArray r = new JSONArray();
		r.add(m.mid);
		r.add(m.status);
		r.add(m.isLive() ? m.clock : "");
		r.add(score(m.homeScore));
		r.add(half(m.homeScore));
		r.add(score(m.awayScore));
		r.add(half(m.awayScore));
		r.add(start);
		r.add(Store.text(m.remarks, lang));
		return r;
	}

	String teamName(JSONObject t, int lang) {
		return t == null ? "" : Store.text(t.get("name"), lang);
	}

	/** "q1dq2dq3dq4dOT", or "" while no score is known. */
	static String score(int[] q) {
		if (q == null || q.length == 0) {
			return "";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			if (i > 0) {
				b.append('d');
			}
			b.append(i < q.length ? q[i] : 0);
		}
		return b.toString();
	}

	/** "firstHalf/secondHalf" points, or "" while no score is known. */
	static String half(int[] q) {
		if (q == null || q.length == 0) {
			return "";
		}
		int h1 = 0;
		int h2 = 0;
		for (int i = 0; i < q.length && i < 4; i++) {
			if (i < 2) {
				h1 += q[i];
			} else {
				h2 += q[i];
			}
		}
		return h1 + "/" + h2;
	}

	static int total(int[] q) {
		int t = 0;
		if (q != null) {
			for (int v : q) {
				t += v;
			}
		}
		return t;
	}

	/** European odds "win/lose/goto1/goto2" (prices as the feed gives them, the app adds 1). */
	static String euro(double[] e, int go) {
		if (e == null || e.length < 2) {
			return "";
		}
		return num(e[0]) + "/" + num(e[1]) + "/" + go + "/" + go;
	}

	/** Handicap odds "home/away/line/flag/goto1/goto2". */
	static String asia(double[] a, int go) {
		if (a == null || a.length < 3) {
			return "";
		}
		int flag = a.length > 3 ? (int) a[3] : 1;
		return num(a[0]) + "/" + num(a[1]) + "/" + num(a[2]) + "/" + flag + "/" + go + "/" + go;
	}

	/** Total points odds "over/under/line/goto1/goto2". */
	static String size(double[] s, int go) {
		if (s == null || s.length < 3) {
			return "";
		}
		return num(s[0]) + "/" + num(s[1]) + "/" + num(s[2]) + "/" + go + "/" + go;
	}

	static String num(double d) {
		BigDecimal b = new BigDecimal(Double.toString(d)).stripTrailingZeros();
		if (b.scale() < 0) {
			b = b.setScale(0);
		}
		return b.toPlainString();
	}

	// ---------------------------------------------------------------- order

	private int grade(int cid) {
		JSONObject l = store.league(cid);
		return l == null ? 99 : l.getIntValue("grade");
	}

	List<Store.Match> sortByTime(List<Store.Match> list, final LocalDate today) {
		List<Store.Match> r = new ArrayList<Store.Match>(list);
		Collections.sort(r, new Comparator<Store.Match>() {
			@Override
			public int compare(Store.Match x, Store.Match y) {
				int c = x.start(today).compareTo(y.start(today));
				if (c == 0) {
					c = Integer.compare(grade(x.cid), grade(y.cid));
				}
				if (c == 0) {
					c = Integer.compare(x.cid, y.cid);
				}
				return c != 0 ? c : Integer.compare(x.mid, y.mid);
			}
		});
		return r;
	}

	List<Store.Match> sortByContest(List<Store.Match> list, final LocalDate today) {
		List<Store.Match> r = new ArrayList<Store.Match>(list);
		Collections.sort(r, new Comparator<Store.Match>() {
			@Override
			public int compare(Store.Match x, Store.Match y) {
				int c = Integer.compare(grade(x.cid), grade(y.cid));
				if (c == 0) {
					c = Integer.compare(x.cid, y.cid);
				}
				if (c == 0) {
					c = x.start(today).compareTo(y.start(today));
				}
				return c != 0 ? c : Integer.compare(x.mid, y.mid);
			}
		});
		return r;
	}
}
