// The data server stand-in: what the app posts while the server runs (device logins, accounts,
// comments, votes, follows, praise, feedback, filters). Nothing of it is written to disk.
package com.telvitra.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Memory {

	/** A comment under a match. */
	static final class Comment {
		int id;
		int mid;
		String user;
		String userName;
		int level;
		int parent;
		String content;
		String time;
	}

	private final Store store;
	/** Comment times of discuss.json count back from the server's start. */
	private final LocalDateTime started = Store.now();
	private int nextDevice = 880001;
	private int nextUser = 20001;
	private int nextComment = 700001;
	private final Map<String, LocalDateTime> devices = new HashMap<String, LocalDateTime>();
	private final Map<String, Set<Integer>> follows = new HashMap<String, Set<Integer>>();
	private final List<JSONObject> accounts = new ArrayList<JSONObject>();
	private final Map<Integer, List<Comment>> comments = new HashMap<Integer, List<Comment>>();
	private final Map<Integer, int[]> votes = new HashMap<Integer, int[]>();
	private final Set<String> voted = new HashSet<String>();
	private final Map<Long, Integer> praise = new HashMap<Long, Integer>();
	private final Map<String, List<String[]>> feedback = new HashMap<String, List<String[]>>();
	private final Map<String, String> filters = new HashMap<String, String>();

	Memory(Store store) {
		this.store = store;
	}

	// ---------------------------------------------------------------- devices

	/** The device id of a login: the one the app already holds, or a new one. */
	synchronized String login(String id) {
		if (id == null || id.trim().length() == 0 || "0".equals(id.trim()) || !id.trim().matches("\\d+")) {
			id = String.valueOf(nextDevice++);
		}
		id = id.trim();
		devices.put(id, Store.now());
		return id;
	}

	synchronized void seen(String id) {
		if (id != null && id.length() > 0) {
			devices.put(id, Store.now());
		}
	}

	synchronized void follow(String device, Set<Integer> mids) {
		if (device == null) {
			device = "";
		}
		Set<Integer> s = follows.get(device);
		if (s == null) {
			s = new LinkedHashSet<Integer>();
			follows.put(device, s);
		}
		s.addAll(mids);
	}

	synchronized void filter(String device, String filt) {
		filters.put(device == null ? "" : device, filt == null ? "" : filt);
	}

	// ---------------------------------------------------------------- accounts

	synchronized JSONObject userByAccount(String account) {
		if (account == null) {
			return null;
		}
		for (JSONObject u : users()) {
			if (account.equals(u.getString("account"))) {
				return u;
			}
		}
		return null;
	}

	synchronized JSONObject userByNum(String num) {
		if (num == null) {
			return null;
		}
		for (JSONObject u : users()) {
			if (num.equals(u.getString("num"))) {
				return u;
			}
		}
		return null;
	}

	private List<JSONObject> users() {
		List<JSONObject> r = new ArrayList<JSONObject>();
		JSONArray a = store.array("users.json", "users");
		for (int i = 0; i < a.size(); i++) {
			r.add(a.getJSONObject(i));
		}
		r.addAll(accounts);
		return r;
	}

	/** Creates an account; null when the name is taken. */
	synchronized JSONObject register(String account, String nickname, String password, String sex,
			String email) {
		if (userByAccount(account) != null) {
			return null;
		}
		JSONObject u = new JSONObject(true);
		u.put("num", String.valueOf(nextUser++));
		u.put("account", account);
		u.put("password", password);
		u.put("nickname", nickname == null || nickname.length() == 0 ? account : nickname);
		u.put("level", 1);
		u.put("face", "");
		u.put("sex", sex == null ? "" : sex);
		u.put("email", email == null ? "" : email);
		JSONArray w = new JSONArray();
		w.add(0);
		w.add(0);
		w.add(0);
		w.add(0);
		u.put("winrate", w);
		accounts.add(u);
		return u;
	}

	// ---------------------------------------------------------------- comments and votes

	/** The comments of a match, newest first: those of discuss.json and those posted since. */
	synchronized List<Comment> comments(int mid) {
		List<Comment> r = new ArrayList<Comment>();
		List<Comment> posted = comments.get(mid);
		if (posted != null) {
			for (int i = posted.size() - 1; i >= 0; i--) {
				r.add(posted.get(i));
			}
		}
		JSONObject d = discuss(mid);
		JSONArray a = d == null ? null : d.getJSONArray("comments");
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				JSONObject o = a.getJSONObject(i);
				Comment c = new Comment();
				c.id = o.containsKey("id") ? o.getIntValue("id") : mid * 100 + i + 1;
				c.mid = mid;
				c.user = o.getString("user") == null ? "0" : o.getString("user");
				JSONObject u = userByNum(c.user);
				c.userName = u != null ? u.getString("nickname") : (o.getString("name") == null ? c.user : o.getString("name"));
				c.level = u != null ? u.getIntValue("level") : 1;
				c.parent = o.getIntValue("parent");
				c.content = o.getString("content") == null ? "" : o.getString("content");
				c.time = Store.second(started.minusMinutes(o.getIntValue("minutesAgo")));
				r.add(c);
			}
		}
		// Newest first whatever the order of the file ("yyyy-MM-dd HH:mm:ss" sorts as text).
		Collections.sort(r, new Comparator<Comment>() {
			@Override
			public int compare(Comment x, Comment y) {
				return y.time.compareTo(x.time);
			}
		});
		return r;
	}

	private JSONObject discuss(int mid) {
		JSONObject all = store.json("discuss.json").getJSONObject("matches");
		return all == null ? null : all.getJSONObject(String.valueOf(mid));
	}

	/**
	 * Posts a comment: the new id, 0 for the same text by the same user again, -1 for an unknown
	 * user, -2 for an unknown match, -3 for empty text. User "0" (not logged in) posts anonymously.
	 */
	synchronized int post(String uid, int mid, String content, int parent) {
		JSONObject u = userByNum(uid);
		if (u == null && !"0".equals(uid)) {
			return -1;
		}
		if (store.match(mid) == null) {
			return -2;
		}
		if (content == null || content.trim().length() == 0) {
			return -3;
		}
		for (Comment c : comments(mid)) {
			if (uid.equals(c.user) && content.equals(c.content)) {
				return 0;
			}
		}
		Comment c = new Comment();
		c.id = nextComment++;
		c.mid = mid;
		c.user = uid;
		c.userName = u == null ? "" : u.getString("nickname");
		c.level = u == null ? 1 : u.getIntValue("level");
		c.parent = parent;
		c.content = content;
		c.time = Store.second(Store.now());
		List<Comment> l = comments.get(mid);
		if (l == null) {
			l = new ArrayList<Comment>();
			comments.put(mid, l);
		}
		l.add(c);
		return c.id;
	}

	/** Vote totals of a match: handicap win/draw/lose, then win/draw/lose. */
	synchronized int[] votes(int mid) {
		int[] r = new int[6];
		JSONObject d = discuss(mid);
		if (d != null) {
			JSONArray rq = d.getJSONArray("rq");
			JSONArray spf = d.getJSONArray("spf");
			for (int i = 0; i < 3; i++) {
				r[i] = rq != null && rq.size() > i ? rq.getIntValue(i) : 0;
				r[3 + i] = spf != null && spf.size() > i ? spf.getIntValue(i) : 0;
			}
		}
		int[] v = votes.get(mid);
		if (v != null) {
			for (int i = 0; i < 6; i++) {
				r[i] += v[i];
			}
		}
		return r;
	}

	/**
	 * Counts a vote (type 0 win/draw/lose, 1 handicap; choice 0..2): 0 when counted, -1 for a
	 * wrong match or choice, -2 when this device already voted so on this match.
	 */
	synchronized int vote(int mid, String device, int type, int choice) {
		if (store.match(mid) == null || choice < 0 || choice > 2 || type < 0 || type > 1) {
			return -1;
		}
		String key = mid + ":" + type + ":" + device;
		if (!voted.add(key)) {
			return -2;
		}
		int[] v = votes.get(mid);
		if (v == null) {
			v = new int[6];
			votes.put(mid, v);
		}
		v[(type == 1 ? 0 : 3) + choice]++;
		return 0;
	}

	// ---------------------------------------------------------------- news praise

	synchronized int praised(long newsId) {
		Integer p = praise.get(newsId);
		return p == null ? 0 : p;
	}

	synchronized void praise(long newsId) {
		praise.put(newsId, praised(newsId) + 1);
	}

	// ---------------------------------------------------------------- feedback

	/** [text, reply, fbTime, replyTime] of a user: those of users.json, then those posted. */
	synchronized List<String[]> feedback(String userno) {
		List<String[]> r = new ArrayList<String[]>();
		JSONObject u = userByNum(userno);
		JSONArray a = u == null ? null : u.getJSONArray("feedback");
		if (a != null) {
			java.time.LocalDate today = Store.today();
			for (int i = 0; i < a.size(); i++) {
				JSONObject f = a.getJSONObject(i);
				String reply = f.getString("reply") == null ? "" : f.getString("reply");
				String fbTime = Store.minute(today.plusDays(f.getIntValue("day")).atTime(Store.parseTime(f.getString("time"))));
				String replyTime = reply.length() == 0 ? "" : Store.minute(today.plusDays(f.getIntValue("replyDay"))
						.atTime(Store.parseTime(f.getString("replyTime"))));
				r.add(new String[] { f.getString("text") == null ? "" : f.getString("text"), reply, fbTime, replyTime });
			}
		}
		List<String[]> p = feedback.get(userno == null ? "" : userno);
		if (p != null) {
			r.addAll(p);
		}
		return r;
	}

	synchronized void addFeedback(String userno, String content) {
		String k = userno == null ? "" : userno;
		List<String[]> l = feedback.get(k);
		if (l == null) {
			l = new ArrayList<String[]>();
			feedback.put(k, l);
		}
		l.add(new String[] { content, "", Store.minute(Store.now()), "" });
	}
}
