// The data server stand-in: reads the data folder (JSON files, re-read when they change on disk),
// keeps the clock of the data (UTC+8) and turns language-keyed texts into the asked language.
package com.telvitra.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

	/** The data's clock: every date the server writes is UTC+8. */
	static final ZoneOffset ZONE = ZoneOffset.ofHours(8);

	/** ScoreMark.languageStrs: index = LANGUAGE_ID. */
	static final String[] LANG_STRS = { "", "gb", "big", "en", "kr", "th", "vn" };

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter FOLDER = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final File dir;
	private final Map<String, Loaded> cache = new HashMap<String, Loaded>();
	private long matchesStamp = Long.MIN_VALUE;
	private List<Match> matches = new ArrayList<Match>();
	private long oddsStamp = Long.MIN_VALUE;
	private List<Odds> odds = new ArrayList<Odds>();

	private static final class Loaded {
		long stamp;
		JSONObject json;
	}

	Store(File dir) {
		this.dir = dir;
	}

	/** Changes whenever the file is written (time and size), -1 when it is missing. */
	long stamp(String name) {
		File f = new File(dir, name);
		if (!f.isFile()) {
			return -1;
		}
		try {
			Instant t = Files.getLastModifiedTime(f.toPath()).toInstant();
			return (t.getEpochSecond() * 1000000000L + t.getNano()) * 31 + f.length();
		} catch (IOException e) {
			return f.lastModified() * 31 + f.length();
		}
	}

	/**
	 * The stamp of the content json(name) holds now (reading the file first if it changed); a file
	 * caught half written keeps the older stamp, so its change is seen on a later call.
	 */
	synchronized long loaded(String name) {
		json(name);
		return cache.get(name).stamp;
	}

	/** The JSON object in the data folder file, empty when the file is missing. */
	synchronized JSONObject json(String name) {
		long s = stamp(name);
		Loaded l = cache.get(name);
		if (l != null && l.stamp == s) {
			return l.json;
		}
		JSONObject j = new JSONObject(true);
		File f = new File(dir, name);
		if (f.isFile()) {
			try {
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				Object o = JSON.parse(text, Feature.OrderedField);
				if (o instanceof JSONObject) {
					j = (JSONObject) o;
				}
			} catch (Exception e) {
				// A file caught half written keeps the last good content; the next call tries again.
				if (l != null) {
					return l.json;
				}
			}
		}
		l = new Loaded();
		l.stamp = s;
		l.json = j;
		cache.put(name, l);
		return j;
	}

	JSONArray array(String file, String key) {
		JSONArray a = json(file).getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** The object of array file[key] whose idKey equals id, or null. */
	JSONObject find(String file, String key, String idKey, long id) {
		JSONArray a = array(file, key);
		for (int i = 0; i < a.size(); i++) {
			JSONObject o = a.getJSONObject(i);
			if (o != null && o.containsKey(idKey) && o.getLongValue(idKey) == id) {
				return o;
			}
		}
		return null;
	}

	JSONObject league(int cid) {
		return find("leagues.json", "leagues", "cid", cid);
	}

	JSONObject team(int tid) {
		return find("leagues.json", "teams", "tid", tid);
	}

	/** A file under the data folder's files/ directory, or null when the path leaves it or is absent. */
	File file(String rel) {
		if (rel == null) {
			return null;
		}
		while (rel.startsWith("/")) {
			rel = rel.substring(1);
		}
		if (rel.length() == 0) {
			return null;
		}
		try {
			File root = new File(dir, "files").getCanonicalFile();
			File f = new File(root, rel).getCanonicalFile();
			if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
				return null;
			}
			return f;
		} catch (IOException e) {
			return null;
		}
	}

	/** The absolute address of a file in files/ as the app should fetch it. */
	String fileUrl(String rel) {
		if (rel == null || rel.length() == 0) {
			return "";
		}
		if (rel.startsWith("http://")) {
			return rel;
		}
		String host = json("config.json").getString("fileHost");
		if (host == null || host.length() == 0) {
			host = "http://mobi.score.example";
		}
		while (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		return host + (rel.startsWith("/") ? rel : "/" + rel);
	}

	// ---------------------------------------------------------------- matches and odds

	/** A match of matches.json; the start is stored as a day offset from today and a time. */
	static final class Match {
		int mid;
		int cid;
		int day;
		String time = "00:00";
		int status = 17;
		String clock = "";
		int quarters = 4;
		int home;
		int away;
		int[] homeScore;
		int[] awayScore;
		int neutral;
		int discuss;
		Object remarks;
		Object report;

		LocalDateTime start(LocalDate today) {
			return today.plusDays(day).atTime(parseTime(time));
		}

		boolean isLive() {
			return (status >= 1 && status <= 8) || status == 10;
		}

		boolean isResult() {
			return status == 9 || (status >= 11 && status <= 16);
		}

		boolean isFixture() {
			return status >= 17 || status == 0;
		}
	}

	/** One company's odds of one match in odds.json. */
	static final class Odds {
		int mid;
		int com;
		int go;
		double[] euro;
		double[] asia;
		double[] size;
		double[] initEuro;
		double[] initAsia;
		double[] initSize;
	}

	synchronized List<Match> matches() {
		long s = loaded("matches.json");
		if (s != matchesStamp) {
			JSONArray a = array("matches.json", "matches");
			List<Match> list = new ArrayList<Match>();
			for (int i = 0; i < a.size(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (o == null || !o.containsKey("mid")) {
					continue;
				}
				Match m = new Match();
				m.mid = o.getIntValue("mid");
				m.cid = o.getIntValue("cid");
				m.day = o.getIntValue("day");
				if (o.getString("time") != null) {
					m.time = o.getString("time");
				}
				m.status = o.containsKey("status") ? o.getIntValue("status") : 17;
				m.clock = o.getString("clock") == null ? "" : o.getString("clock");
				m.quarters = o.containsKey("quarters") ? o.getIntValue("quarters") : 4;
				m.home = o.getIntValue("home");
				m.away = o.getIntValue("away");
				m.homeScore = ints(o.getJSONArray("homeScore"));
				m.awayScore = ints(o.getJSONArray("awayScore"));
				m.neutral = o.getIntValue("neutral");
				m.discuss = o.containsKey("discuss") ? o.getIntValue("discuss") : 1;
				m.remarks = o.get("remarks");
				m.report = o.get("report");
				list.add(m);
			}
			matches = list;
			matchesStamp = s;
		}
		return matches;
	}

	Match match(int mid) {
		for (Match m : matches()) {
			if (m.mid == mid) {
				return m;
			}
		}
		return null;
	}

	synchronized List<Odds> odds() {
		long s = loaded("odds.json");
		if (s != oddsStamp) {
			JSONArray a = array("odds.json", "odds");
			List<Odds> list = new ArrayList<Odds>();
			for (int i = 0; i < a.size(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (o == null || !o.containsKey("mid") || !o.containsKey("com")) {
					continue;
				}
				Odds d = new Odds();
				d.mid = o.getIntValue("mid");
				d.com = o.getIntValue("com");
				d.go = o.getIntValue("goto");
				d.euro = doubles(o.getJSONArray("euro"));
				d.asia = doubles(o.getJSONArray("asia"));
				d.size = doubles(o.getJSONArray("size"));
				d.initEuro = doubles(o.getJSONArray("initEuro"));
				d.initAsia = doubles(o.getJSONArray("initAsia"));
				d.initSize = doubles(o.getJSONArray("initSize"));
				list.add(d);
			}
			odds = list;
			oddsStamp = s;
		}
		return odds;
	}

	List<Odds> oddsOf(int mid) {
		List<Odds> r = new ArrayList<Odds>();
		for (Odds o : odds()) {
			if (o.mid == mid) {
				r.add(o);
			}
		}
		return r;
	}

	Odds odds(int mid, int com) {
		for (Odds o : odds()) {
			if (o.mid == mid && o.com == com) {
				return o;
			}
		}
		return null;
	}

	private static int[] ints(JSONArray a) {
		if (a == null) {
			return null;
		}
		int[] r = new int[a.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = a.getIntValue(i);
		}
		return r;
	}

	private static double[] doubles(JSONArray a) {
		if (a == null) {
			return null;
		}
		double[] r = new double[a.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = a.getDoubleValue(i);
		}
		return r;
	}

	// ---------------------------------------------------------------- clock

	static LocalDate today() {
		return LocalDate.now(ZONE);
	}

	static LocalDateTime now() {
		return LocalDateTime.now(ZONE);
	}

	static String day(LocalDate d) {
		return DAY.format(d);
	}

	static String minute(LocalDateTime t) {
		return MINUTE.format(t);
	}

	static String second(LocalDateTime t) {
		return SECOND.format(t);
	}

	static String folder(LocalDate d) {
		return FOLDER.format(d);
	}

	static LocalTime parseTime(String hm) {
		int h = 0;
		int m = 0;
		if (hm != null) {
			String[] p = hm.trim().split(":");
			try {
				h = Integer.parseInt(p[0].trim());
				if (p.length > 1) {
					m = Integer.parseInt(p[1].trim());
				}
			} catch (NumberFormatException e) {
				h = 0;
				m = 0;
			}
		}
		return LocalTime.of(Math.max(0, Math.min(23, h)), Math.max(0, Math.min(59, m)));
	}

	private static final Pattern DIGITS = Pattern.compile("\\d+");

	/** Reads a day the client wrote: yyyy-M-d, yyyy/M/d, yyyyMMdd, with or without a time; null if none. */
	static LocalDate parseDay(String s) {
		if (s == null) {
			return null;
		}
		Matcher m = DIGITS.matcher(s);
		List<String> parts = new ArrayList<String>();
		while (m.find()) {
			parts.add(m.group());
		}
		try {
			if (parts.size() >= 3 && parts.get(0).length() == 4) {
				return LocalDate.of(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)),
						Integer.parseInt(parts.get(2)));
			}
			if (parts.size() >= 1 && parts.get(0).length() == 8) {
				String p = parts.get(0);
				return LocalDate.of(Integer.parseInt(p.substring(0, 4)), Integer.parseInt(p.substring(4, 6)),
						Integer.parseInt(p.substring(6, 8)));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}

	// ---------------------------------------------------------------- languages

	/** A LANGUAGE_ID from a number ("3") or a language string ("en"); def when neither. */
	static int lang(String s, int def) {
		if (s == null) {
			return def;
		}
		s = s.trim();
		for (int i = 1; i < LANG_STRS.length; i++) {
			if (LANG_STRS[i].equalsIgnoreCase(s)) {
				return i;
			}
		}
		try {
			int n = Integer.parseInt(s);
			if (n >= 1 && n <= 6) {
				return n;
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return def;
	}

	/**
	 * A text of the data: either a plain string or an object keyed by LANGUAGE_ID ("1".."6");
	 * a missing language falls back to English ("3"), then simplified Chinese ("1"), then any.
	 */
	static String text(Object v, int lang) {
		if (v == null) {
			return "";
		}
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			String[] keys = { String.valueOf(lang), lang == 2 ? "1" : "3", "3", "1" };
			for (String k : keys) {
				if (o.getString(k) != null) {
					return o.getString(k);
				}
			}
			for (String k : o.keySet()) {
				return o.getString(k);
			}
			return "";
		}
		return v.toString();
	}
}
