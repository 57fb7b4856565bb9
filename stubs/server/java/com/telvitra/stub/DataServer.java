// The data server stand-in for the app: one HTTP server on this machine that answers every address
// the app's code writes (all its host names point here through a hosts file), computing each answer
// from a data folder and from the request, and keeping in memory what the app posts.
package com.telvitra.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's HTTP requests from a data folder: Store reads the folder, Feeds builds match
 * and odds lists from it, Memory keeps what the app posts, and Pages builds HTML pages. Each
 * request goes serve, read, route; route tries fixed paths, then path patterns, then pages, then a
 * plain file, and a null route ends as the not-found page.
 */
public class DataServer {

	private final HttpServer server;
	private final Front front;
	private final ExecutorService pool;
	private final Store store;
	private final Feeds feeds;
	private final Memory memory;
	private final Pages pages;

	/**
	 * Feeds are refreshed once here so they hold data before the first request; route refreshes
	 * them again on every request.
	 */
	private DataServer(File dataDir, int port) throws IOException {
		store = new Store(dataDir);
		feeds = new Feeds(store);
		memory = new Memory(store);
		pages = new Pages(store, feeds);
		feeds.refresh();
		// The inner server listens on the loopback address at a free port (0), with a backlog of
		// 64; Front gets the requested port.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 64);
		// Daemon threads, so request threads never keep the JVM running; the cached pool adds
		// threads as requests overlap and is shared with Front.
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "data-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		// Front is built only after start(), because it needs the port the inner server actually
		// got.
		front = new Front(port, server.getAddress().getPort(), pool);
	}

	/** Starts the server on port (0 picks a free one) answering from the data folder. */
	public static DataServer start(File dataDir, int port) throws IOException {
		if (!dataDir.isDirectory()) {
			throw new IOException("no data folder: " + dataDir);
		}
		return new DataServer(dataDir, port);
	}

	/**
	 * Front is closed first, then the inner server without waiting for open exchanges, then the
	 * pool's threads are interrupted.
	 */
	public void stop() {
		front.close();
		server.stop(0);
		pool.shutdownNow();
	}

	/** The port the app connects to. */
	public int port() {
		return front.port();
	}

	/** args: dataDir [port], port 80 by default. */
	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: DataServer dataDir [port]");
			System.exit(2);
		}
		// Without a second argument the port is 80; a non-numeric one throws NumberFormatException
		// before anything starts.
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		final DataServer s = start(new File(args[0]), port);
		// The hook stops the server when the JVM shuts down, for example on Ctrl-C.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				s.stop();
			}
		});
		System.out.println("data server stand-in on port " + s.port() + " for " + new File(args[0]).getAbsolutePath());
	}

	// ---------------------------------------------------------------- plumbing

	/** A request: the path with '//' collapsed and the query and form fields together. */
	static final class Request {
		/**
		 * params hold the query fields, then the form fields; a later duplicate key replaces the
		 * earlier value but keeps its place in the map.
		 */
		String method;
		String path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		/**
		 * The raw "client" header, which device() decrypts to find the phone id.
		 */
		String client;

		String get(String k) {
			return params.get(k);
		}

		String get(String k, String def) {
			String v = params.get(k);
			return v == null ? def : v;
		}

		/**
		 * A missing field (NullPointerException on trim) and a non-number both give def: " 1004 "
		 * gives 1004, while "abc" or no field gives def.
		 */
		int num(String k, int def) {
			try {
				return Integer.parseInt(params.get(k).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	/** An answer. */
	static final class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/**
	 * JSON objects and arrays are written by fastjson; anything else goes through String.valueOf,
	 * so null becomes the text null.
	 */
	private static Reply json(Object o) {
		String s = o instanceof JSONObject ? ((JSONObject) o).toJSONString()
				: o instanceof JSONArray ? ((JSONArray) o).toJSONString() : String.valueOf(o);
		return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply text(String s) {
		return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply page(Pages.Page p) {
		return new Reply(p.code, "text/html; charset=utf-8", p.html.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound() {
		return page(Pages.notFound());
	}

	/**
	 * Any exception while reading or routing becomes a 500 whose body is the exception's text, so
	 * a failing route still gets an answer.
	 */
	private void serve(HttpExchange ex) throws IOException {
		Reply r;
		try {
			Request q = read(ex);
			r = route(q);
			if (r == null) {
				r = notFound();
			}
		} catch (Exception e) {
			r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		// Headers have to be set before sendResponseHeaders; every reply carries no-cache and
		// Connection: close.
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.getResponseHeaders().set("Connection", "close");
		// For HEAD, -1 sends headers only; for other methods an empty body is also sent as -1,
		// because a length of 0 would announce a chunked body.
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(r.code, -1);
		} else {
			ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
			OutputStream os = ex.getResponseBody();
			os.write(r.body);
			os.close();
		}
		ex.close();
	}

	private static Request read(HttpExchange ex) throws IOException {
		Request q = new Request();
		q.method = ex.getRequestMethod();
		// The raw form: a path written "//x" must stay a path, not become a host.
		String raw = ex.getRequestURI().toString();
		int hostAt = raw.indexOf("://");
		if (hostAt > 0 && hostAt < raw.indexOf('/')) {
			int slash = raw.indexOf('/', hostAt + 3);
			raw = slash < 0 ? "/" : raw.substring(slash);
		}
		int qm = raw.indexOf('?');
		String path = qm < 0 ? raw : raw.substring(0, qm);
		// The path is percent-decoded, then runs of slashes collapse: "//software/basket/1.1.apk"
		// becomes "/software/basket/1.1.apk".
		path = unescape(path).replaceAll("/{2,}", "/");
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		q.path = path;
		// The query comes from the still-escaped raw text, so fields() decodes each key and value
		// itself.
		if (qm >= 0) {
			fields(raw.substring(qm + 1), q.params);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			b.write(buf, 0, n);
		}
		// Only a body with no Content-Type or a form-urlencoded one is parsed; its fields go in
		// after the query's and replace them on equal keys.
		if (b.size() > 0 && (type == null || type.toLowerCase(Locale.ROOT).contains("form-urlencoded"))) {
			fields(new String(b.toByteArray(), StandardCharsets.UTF_8), q.params);
		}
		q.client = ex.getRequestHeaders().getFirst("client");
		return q;
	}

	/**
	 * Empty pieces from "&&" are skipped, and a piece without '=' becomes a key with an empty
	 * value: "a&b=2" gives a="" and b="2".
	 */
	private static void fields(String s, Map<String, String> into) {
		for (String p : s.split("&")) {
			if (p.length() == 0) {
				continue;
			}
			int eq = p.indexOf('=');
			String k = eq < 0 ? p : p.substring(0, eq);
			String v = eq < 0 ? "" : p.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	/**
	 * URLDecoder turns '+' into a space; a malformed escape such as "%zz" makes it throw, and the
	 * text is then kept undecoded.
	 */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Percent escapes only: '+' stays '+' in a path. */
	private static String unescape(String s) {
		// Escapes are collected as bytes and decoded as UTF-8 at the end, so a character sent as
		// several %XX bytes comes back whole; other characters are re-encoded into the same byte
		// stream.
		if (s.indexOf('%') < 0) {
			return s;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A '%' needs two characters after it; a '%' too near the end, or one followed by
			// non-hex text, is copied as written.
			if (c == '%' && i + 2 < s.length()) {
				try {
					b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
					continue;
				} catch (NumberFormatException e) {
					// kept as written
				}
			}
			byte[] cb = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
			b.write(cb, 0, cb.length);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- routes

	private static final Pattern CONFIG = Pattern.compile("/config_(?:basket|foot)_(\\w+)\\.json");
	private static final Pattern ADS = Pattern.compile("/gg/1_(\\d+)_(\\d+)\\.json");
	/**
	 * Matches only paths under /bdata or /fdata; group 1, the rest of the path, goes to data().
	 */
	private static final Pattern DATA = Pattern.compile("/[bf]data(/.*)");
	private static final Pattern FULL = Pattern.compile("/bf/(\\w+)_oby(cont|time)\\.json");
	private static final Pattern ODDS = Pattern.compile("/(odds|oddse)/odds(\\d+)\\.json");
	private static final Pattern BF_NOW = Pattern.compile("/bf/u(\\d+)/now\\.json");
	private static final Pattern BF_PACK = Pattern.compile("/bf/u(\\d+)/(\\d+)\\.json");
	private static final Pattern ODDS_NOW = Pattern.compile("/(?:odds|oddse)/u/now\\.json");
	private static final Pattern ODDS_PACK = Pattern.compile("/(?:odds|oddse)/u/(\\d+)\\.json");
	private static final Pattern RESULT_ODDS = Pattern.compile("/result/([^/]+)/odds(\\d+)\\.json");
	private static final Pattern RESULT = Pattern.compile("/result/([^/]+)/(\\w+)\\.json");
	private static final Pattern FIXTURE = Pattern.compile("/fixture/(\\w+)_(-?\\d+)\\.json");
	private static final Pattern FIXODDS = Pattern.compile("/fixodds/odds(\\d+)_(-?\\d+)\\.json");
	private static final Pattern CONTEST = Pattern.compile("/contest/sercontest(\\d+)\\.json");
	private static final Pattern NEWS_LIST = Pattern.compile("/mobi/list/(\\d+)/(\\d+)\\.json");
	private static final Pattern NEWS_DETAIL = Pattern.compile("/mobi/news/(\\d+)/(\\d+)\\.json");
	/**
	 * Group 1 is the version: "/software/basket/1.1.apk" gives "1.1", and an optional word prefix
	 * ending in '_' is dropped.
	 */
	private static final Pattern APK = Pattern.compile("/software/(?:basket|foot)/(?:\\w+_)?([^/]+)\\.apk");
	/**
	 * Team logos under either folder name, gif or jpg; group 1 is the team id.
	 */
	private static final Pattern LOGO = Pattern.compile("/(?:basketball_)?team_data/(\\d+)/logo_Img/club_logo\\.(?:gif|jpg)");

	/**
	 * Routes are tried in a fixed order and the first match wins, so an exact route hides any page
	 * or data-folder file with the same path.
	 */
	private Reply route(Request q) throws IOException {
		String p = q.path;
		Matcher m;
		// Refreshed at the start of every request, before any route reads the feeds.
		feeds.refresh();
		if (p.equals("/getKey")) {
			return text("1," + key());
		}
		if (p.equals("/user/login")) {
			String id = memory.login(q.get("id"));
			// The braced text of id, host name and current second is encrypted with StubCipher
			// under the config key.
			return text(StubCipher.encrypt("{" + id + ";mobi.scorefeed.example;" + Store.second(Store.now()) + "}", key()));
		}
		if (p.equals("/user/setfc")) {
			// The filter is stored under the phone id from the client header, which is null when
			// that header does not decrypt.
			memory.filter(device(q), q.get("filt"));
			return text(StubCipher.encrypt("{OK}", key()));
		}
		if (p.equals("/user.php")) {
			return user(q);
		}
		if (p.equals("/basket.php") || p.equals("/foot.php")) {
			return game(q);
		}
		if (p.equals("/user/gettheme")) {
			return skins(q);
		}
		if (p.equals("/get7mpic.php")) {
			return avatar(q);
		}
		if (p.equals("/getbresultbf.php") || p.equals("/getresultbf.php")) {
			// An unparsable day answers not found instead of an empty list.
			LocalDate d = Store.parseDay(q.get("day"));
			if (d == null) {
				return notFound();
			}
			return json(feeds.fullList(feeds.results(d), Store.lang(q.get("lan"), 1), true, Store.day(d)));
		}
		if (p.equals("/getbresultodds.php") || p.equals("/getresultodds.php")) {
			LocalDate d = Store.parseDay(q.get("day"));
			if (d == null) {
				return notFound();
			}
			return json(feeds.oddsBody(feeds.results(d), q.num("com", 1), feeds.oddsVersion()));
		}
		if ((m = CONFIG.matcher(p)).matches()) {
			return config(Store.lang(m.group(1), 1));
		}
		if ((m = ADS.matcher(p)).matches()) {
			// Only group 2, the language, is used.
			return ads(Store.lang(m.group(2), 1));
		}
		if ((m = DATA.matcher(p)).matches()) {
			// data() gives null for any /bdata or /fdata path it does not know, and routing then
			// goes on to pages and files.
			Reply r = data(m.group(1), q);
			if (r != null) {
				return r;
			}
		}
		if (p.equals("/getdiscussdata_b_and.aspx")) {
			return discussion(q);
		}
		if (p.equals("/discuss_b_and.aspx")) {
			// Parentid defaults to 0, Uid to "" and Gameid to -1; ';' and '`' in the content
			// become spaces before Memory stores it, and Memory's return value is the reply text.
			int parent = q.num("Parentid", 0);
			return text(String.valueOf(memory.post(q.get("Uid", ""), q.num("Gameid", -1), clean(q.get("Content")), parent)));
		}
		if (p.equals("/client/b_vote_and.aspx")) {
			// Missing numbers become -1 and a missing id the empty string; Memory's result comes
			// back as {"rlt":r}.
			int r = memory.vote(q.num("Gameid", -1), q.get("id", ""), q.num("votetype", -1), q.num("voteobj", -1));
			// JSONObject(true) keeps keys in insertion order, which discussion() relies on for
			// "dl".
			JSONObject o = new JSONObject(true);
			o.put("rlt", r);
			return json(o);
		}
		if ((m = NEWS_LIST.matcher(p)).matches()) {
			return json(newsList(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), null, lang(q)));
		}
		if (p.equals("/mobi/interface/list.php")) {
			return json(newsList(q.num("sort", 0), q.num("page", 1), null, lang(q)));
		}
		if (p.equals("/mobi/interface/search.php")) {
			return json(newsList(0, q.num("page", 1), q.get("keyword", ""), lang(q)));
		}
		if (p.equals("/mobi/slide.json")) {
			return json(slides(lang(q)));
		}
		if ((m = NEWS_DETAIL.matcher(p)).matches()) {
			JSONObject n = pages.news(Long.parseLong(m.group(2)));
			// A known id under the wrong date folder is also not found.
			if (n == null || !pages.newsFolder(n).equals(m.group(1))) {
				return notFound();
			}
			return json(newsItem(n, lang(q), true));
		}
		if (p.equals("/mobi/interface/praise.php")) {
			JSONObject o = new JSONObject(true);
			long id = q.num("id", -1);
			if (pages.news(id) != null) {
				memory.praise(id);
				// Only a known news item counts a praise; error "0" means counted, "1" an unknown
				// id.
				o.put("error", "0");
			} else {
				o.put("error", "1");
			}
			return json(o);
		}
		if (p.equals("/read/data_index.php")) {
			return database(q);
		}
		if (p.equals("/feedback.interface.json.aspx")) {
			JSONObject o = new JSONObject(true);
			JSONArray data = new JSONArray();
			for (String[] f : memory.feedback(q.get("userno", ""))) {
				JSONArray r = new JSONArray();
				Collections.addAll(r, (Object[]) f);
				data.add(r);
			}
			o.put("data", data);
			return json(o);
		}
		if (p.equals("/sendSave.interface.aspx")) {
			String content = q.get("content", "").trim();
			// Blank content (after trimming) answers "1" and stores nothing; stored feedback
			// answers "0".
			if (content.length() == 0) {
				return text("1");
			}
			memory.addFeedback(q.get("userno", ""), content);
			return text("0");
		}
		if (p.equals("/interface/checkuser.aspx")) {
			String name = q.get("name", "").trim();
			JSONObject o = new JSONObject(true);
			// A blank name is reported as taken too.
			if (name.length() == 0 || memory.userByAccount(name) != null) {
				o.put("error", "-1");
				o.put("info", t(lang(q), "This name is taken", "该用户名已被使用", "該用戶名已被使用"));
			} else {
				o.put("error", "0");
			}
			return json(o);
		}
		if ((m = APK.matcher(p)).matches()) {
			JSONObject v = store.json("config.json").getJSONObject("version");
			// Only the configured version is served here; any other version name falls through to
			// the later routes.
			if (v != null && m.group(1).equals(v.getString("version"))) {
				return file(store.file(v.getString("apk")));
			}
		}
		if ((m = LOGO.matcher(p)).matches()) {
			JSONObject team = store.team(Integer.parseInt(m.group(1)));
			if (team == null) {
				return notFound();
			}
			// A team without its own logo gets the defaultLogo of leagues.json; an unknown team id
			// is not found.
			String logo = team.getString("logo") != null ? team.getString("logo") : store.json("leagues.json").getString("defaultLogo");
			return file(store.file(logo));
		}
		Pages.Page pg = pages.page(p, q.params);
		if (pg != null) {
			return page(pg);
		}
		// Last resort: the data-folder file at the request path, or the not-found page.
		return file(store.file(p));
	}

	private String key() {
		String k = store.json("config.json").getString("key");
		return k == null ? "" : k;
	}

	/** The phone id in the client header ("phoneId;0" under the key), or null. */
	private String device(Request q) {
		// "phoneId;0" gives "phoneId"; decrypted text without ';' is returned whole.
		String plain = StubCipher.decrypt(q.client, key());
		if (plain == null) {
			return null;
		}
		int semi = plain.indexOf(';');
		return semi < 0 ? plain : plain.substring(0, semi);
	}

	private static int lang(Request q) {
		// lan is read with lang as its fallback, and lang with 1 as its fallback.
		return Store.lang(q.get("lan"), Store.lang(q.get("lang"), 1));
	}

	private static String t(int lang, String en, String zh, String tw) {
		// Language codes: 1 simplified Chinese, 2 traditional Chinese, any other value English.
		return lang == 1 ? zh : lang == 2 ? tw : en;
	}

	/** Comments travel in ';' and '`' separated text: those two characters become spaces. */
	private static String clean(String s) {
		return s == null ? null : s.replace(';', ' ').replace('`', ' ');
	}

	/**
	 * The type comes from the file name's extension, octet-stream when unknown; the whole file is
	 * read into memory.
	 */
	private static Reply file(File f) throws IOException {
		if (f == null) {
			return notFound();
		}
		String n = f.getName().toLowerCase(Locale.ROOT);
		String type = "application/octet-stream";
		if (n.endsWith(".png")) {
			type = "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			type = "image/jpeg";
		} else if (n.endsWith(".gif")) {
			type = "image/gif";
		} else if (n.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		} else if (n.endsWith(".html") || n.endsWith(".shtml") || n.endsWith(".htm")) {
			type = "text/html; charset=utf-8";
		} else if (n.endsWith(".json")) {
			type = "application/json; charset=utf-8";
		} else if (n.endsWith(".css")) {
			type = "text/css; charset=utf-8";
		} else if (n.endsWith(".js")) {
			type = "application/javascript; charset=utf-8";
		}
		return new Reply(200, type, Files.readAllBytes(f.toPath()));
	}

	// ---------------------------------------------------------------- start-up and accounts

	private JSONObject clock() {
		JSONObject o = new JSONObject(true);
		LocalDate today = Store.today();
		// nt is the current second; yd and tm both carry today's date.
		o.put("nt", Store.second(Store.now()));
		o.put("yd", Store.day(today));
		o.put("tm", Store.day(today));
		return o;
	}

	private Reply user(Request q) {
		String f = q.get("f", "");
		int lang = lang(q);
		if ("login".equals(f)) {
			// A login that names an app must name one listed in sdkApps of config.json, or it gets
			// error -1; a login without appname skips this check.
			if (q.get("appname") != null) {
				JSONArray apps = store.json("config.json").getJSONArray("sdkApps");
				if (apps == null || !apps.contains(q.get("appname"))) {
					JSONObject o = new JSONObject(true);
					o.put("error", -1);
					return json(o);
				}
			}
			JSONObject o = new JSONObject(true);
			o.put("id", memory.login(q.get("id")));
			o.putAll(clock());
			o.put("sercontestver", store.json("config.json").getIntValue("contestVersion"));
			return json(o);
		}
		if ("setlive".equals(f) || "setlivem".equals(f)) {
			memory.seen(q.get("id"));
			JSONObject o = new JSONObject(true);
			o.put("success", 1);
			return json(o);
		}
		if ("viplogin".equals(f)) {
			JSONObject u = memory.userByAccount(q.get("account"));
			// String.valueOf lets a numeric password in the data match its text; an unknown
			// account and a wrong password get the same error.
			if (u == null || !String.valueOf(u.get("password")).equals(q.get("password"))) {
				return json(error(t(lang, "Wrong account or password", "用户名或密码错误", "用戶名或密碼錯誤")));
			}
			return json(userInfo(u));
		}
		if ("vipregedit".equals(f)) {
			String account = q.get("account", "").trim();
			String password = q.get("password", "");
			// An empty account (after trimming) or empty password is refused before Memory is
			// asked; a null from register is answered as a taken name.
			if (account.length() == 0 || password.length() == 0) {
				return json(error(t(lang, "Account and password are needed", "请填写用户名和密码", "請填寫用戶名和密碼")));
			}
			JSONObject u = memory.register(account, q.get("nickname", "").trim(), password, q.get("sex"), q.get("email"));
			if (u == null) {
				return json(error(t(lang, "This name is taken", "该用户名已被使用", "該用戶名已被使用")));
			}
			return json(userInfo(u));
		}
		return notFound();
	}

	private static JSONObject error(String info) {
		JSONObject o = new JSONObject(true);
		o.put("error", "-1");
		o.put("info", info);
		return o;
	}

	private JSONObject userInfo(JSONObject u) {
		JSONObject o = new JSONObject(true);
		// passcode is the hex hash of "account:num", so a user gets the same one on every login.
		o.put("passcode", Integer.toHexString((u.getString("account") + ":" + u.getString("num")).hashCode()));
		o.put("num", u.getString("num"));
		o.put("level", String.valueOf(u.getIntValue("level")));
		o.put("nickname", u.getString("nickname"));
		String face = u.getString("face");
		o.put("face", face == null || face.length() == 0 ? "" : store.fileUrl(face));
		o.put("sex", u.getString("sex") == null ? "" : u.getString("sex"));
		o.put("email", u.getString("email") == null ? "" : u.getString("email"));
		JSONArray w = new JSONArray();
		JSONArray src = u.getJSONArray("winrate");
		// Always four rates, missing ones as "0": [52, 47] gives "52", "47", "0", "0".
		for (int i = 0; i < 4; i++) {
			w.add(String.valueOf(src != null && src.size() > i ? src.getIntValue(i) : 0));
		}
		o.put("winrate", w);
		return o;
	}

	private Reply game(Request q) {
		String f = q.get("f", "");
		if ("getserver".equals(f)) {
			return json(clock());
		}
		Set<Integer> mids = Feeds.ids(q.get("mid"));
		if ("getattMbymids".equals(f)) {
			// getattMbymids records the listed matches as followed by this id before answering.
			memory.follow(q.get("id"), mids);
			return json(feeds.fullList(feeds.byMids(mids), lang(q), false, Store.day(Store.today())));
		}
		if ("getattObymids".equals(f)) {
			return json(feeds.oddsBody(feeds.byMids(mids), q.num("com", 1), feeds.oddsVersion()));
		}
		return notFound();
	}

	private Reply config(int lang) {
		JSONObject c = store.json("config.json");
		JSONObject o = new JSONObject(true);
		o.put("WebCache", c.getIntValue("webCache"));
		JSONArray rec = new JSONArray();
		JSONArray src = c.getJSONArray("softwareRecom");
		for (int i = 0; src != null && i < src.size(); i++) {
			JSONObject s = src.getJSONObject(i);
			JSONArray r = new JSONArray();
			r.add(store.fileUrl(s.getString("img")));
			r.add(Store.text(s.get("title"), lang));
			r.add(s.getString("package"));
			r.add(s.getString("url"));
			rec.add(r);
		}
		o.put("recSoftAnd", rec);
		JSONObject v = c.getJSONObject("version");
		if (v != null) {
			JSONArray r = new JSONArray();
			r.add(v.getString("version"));
			r.add(Store.text(v.get("text"), lang));
			// force defaults to "0".
			r.add(v.getString("force") == null ? "0" : v.getString("force"));
			File apk = store.file(v.getString("apk"));
			// Size in whole KB rounded up, at least 1 for an existing file: 1500 bytes gives
			// (1500+1023)/1024 = 2, "2KB"; no file gives "0KB".
			r.add((apk == null ? 0 : Math.max(1, (apk.length() + 1023) / 1024)) + "KB");
			o.put("SoftVerAnd", r);
		}
		JSONObject coms = c.getJSONObject("oddsCompanies");
		if (coms != null) {
			JSONObject oc = new JSONObject(true);
			for (String k : coms.keySet()) {
				oc.put(k, Store.text(coms.get(k), lang));
			}
			o.put("oddsCom", oc);
		}
		JSONArray welcome = new JSONArray();
		JSONArray sp = c.getJSONArray("startPages");
		LocalDate today = Store.today();
		for (int i = 0; sp != null && i < sp.size(); i++) {
			JSONObject s = sp.getJSONObject(i);
			JSONArray r = new JSONArray();
			r.add(store.fileUrl(s.getString("img")));
			// Each start page runs from the start of today+fromDay to 23:59 of today+toDay.
			r.add(Store.minute(today.plusDays(s.getIntValue("fromDay")).atStartOfDay()));
			r.add(Store.minute(today.plusDays(s.getIntValue("toDay")).atTime(23, 59)));
			r.add(s.getString("color") == null ? "" : s.getString("color"));
			r.add(s.getString("jump") == null ? "" : s.getString("jump"));
			welcome.add(r);
		}
		o.put("WelComeAnd", welcome);
		return json(o);
	}

	private Reply ads(int lang) {
		JSONObject slots = store.json("ads.json").getJSONObject("slots");
		JSONObject o = new JSONObject(true);
		if (slots != null) {
			for (String k : slots.keySet()) {
				JSONObject s = slots.getJSONObject(k);
				JSONObject r = new JSONObject(true);
				// Slot "10" is the list slot, with pich and a position per ad; every other slot
				// has rolltime, canclose and reopen instead.
				boolean list = "10".equals(k);
				if (list) {
					r.put("pich", s.getIntValue("pich"));
				} else {
					r.put("rolltime", s.getIntValue("rolltime"));
					r.put("canclose", s.getIntValue("canclose"));
					r.put("reopen", s.getIntValue("reopen"));
				}
				JSONArray g = new JSONArray();
				JSONArray a = s.getJSONArray("ads");
				for (int i = 0; a != null && i < a.size(); i++) {
					JSONObject ad = a.getJSONObject(i);
					JSONArray row = new JSONArray();
					row.add(store.fileUrl(ad.getString("img")));
					row.add(store.fileUrl(ad.getString("link")));
					if (list) {
						row.add(ad.getIntValue("position"));
					}
					row.add(Store.text(ad.get("title"), lang));
					g.add(row);
				}
				r.put("gdata", g);
				o.put(k, r);
			}
		}
		return json(o);
	}

	private Reply skins(Request q) {
		// lantype defaults to 2; a skin with a lantypes list is offered only for those values, and
		// one without the list for every lantype.
		int lantype = q.num("lantype", 2);
		JSONArray a = store.array("skins.json", "skins");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.size(); i++) {
			JSONObject s = a.getJSONObject(i);
			JSONArray langs = s.getJSONArray("lantypes");
			if (langs != null && !langs.contains(lantype)) {
				continue;
			}
			File apk = store.file(s.getString("apk"));
			if (b.length() > 0) {
				b.append(';');
			}
			// Per skin: id, name, pic, apk, size, package, "-", versions, joined by '`', with
			// skins joined by ';'; the name's language is lan, falling back to lantype.
			b.append(s.getIntValue("id")).append('`').append(Store.text(s.get("name"), Store.lang(q.get("lan"), lantype)))
					.append('`').append(s.getString("pic")).append('`').append(s.getString("apk")).append('`')
					.append(apk == null ? 0 : apk.length() / 1024).append('`') // whole KB: the app takes a file this long as complete
					.append(s.getString("package")).append("`-`").append(s.getString("versions"));
		}
		// No matching skin gives "0" instead of an empty text.
		return text(b.length() == 0 ? "0" : b.toString());
	}

	private Reply avatar(Request q) throws IOException {
		String pic = q.get("pic", "");
		int host = pic.indexOf("://");
		if (host >= 0) {
			int slash = pic.indexOf('/', host + 3);
			pic = slash < 0 ? "" : pic.substring(slash);
		}
		int qm = pic.indexOf('?');
		return file(store.file(qm < 0 ? pic : pic.substring(0, qm)));
	}

	// ---------------------------------------------------------------- /bdata and /fdata

	private Reply data(String p, Request q) {
		Matcher m;
		LocalDate today = Store.today();
		if (p.equals("/recommend.json")) {
			JSONObject o = new JSONObject(true);
			JSONArray r = new JSONArray();
			JSONArray src = store.json("config.json").getJSONArray("recommend");
			for (int i = 0; src != null && i < src.size(); i++) {
				r.add(src.getIntValue(i));
			}
			o.put("recommend", r);
			return json(o);
		}
		if (p.equals("/lottery.json")) {
			return json(lottery());
		}
		if (p.equals("/contest/ver.json")) {
			JSONObject o = new JSONObject(true);
			o.put("ver", store.json("config.json").getIntValue("contestVersion"));
			return json(o);
		}
		if ((m = CONTEST.matcher(p)).matches()) {
			return json(contests(Store.lang(m.group(1), 1)));
		}
		if ((m = FULL.matcher(p)).matches()) {
			// "cont" and "time" differ only in the boolean passed to fullList.
			return json(feeds.fullList(feeds.live(), Store.lang(m.group(1), 1), "cont".equals(m.group(2)), Store.day(today)));
		}
		if ((m = ODDS.matcher(p)).matches()) {
			return json(feeds.oddsBody(feeds.live(), Integer.parseInt(m.group(2)), feeds.oddsVersion()));
		}
		if ((m = BF_NOW.matcher(p)).matches()) {
			return json(feeds.now(true));
		}
		if ((m = BF_PACK.matcher(p)).matches()) {
			// An unknown pack number is not found.
			JSONObject pack = feeds.bfPack(Integer.parseInt(m.group(2)), Store.lang(m.group(1), 1));
			return pack == null ? notFound() : json(pack);
		}
		if ((m = ODDS_NOW.matcher(p)).matches()) {
			return json(feeds.now(false));
		}
		if ((m = ODDS_PACK.matcher(p)).matches()) {
			JSONObject pack = feeds.oddsPack(Integer.parseInt(m.group(1)));
			return pack == null ? notFound() : json(pack);
		}
		if ((m = RESULT_ODDS.matcher(p)).matches()) {
			LocalDate d = Store.parseDay(m.group(1));
			return d == null ? notFound() : json(feeds.oddsBody(feeds.results(d), Integer.parseInt(m.group(2)), feeds.oddsVersion()));
		}
		if ((m = RESULT.matcher(p)).matches()) {
			LocalDate d = Store.parseDay(m.group(1));
			return d == null ? notFound() : json(feeds.fullList(feeds.results(d), Store.lang(m.group(2), 1), true, Store.day(d)));
		}
		if ((m = FIXTURE.matcher(p)).matches()) {
			LocalDate d = fixtureDay(Integer.parseInt(m.group(2)));
			return json(feeds.fullList(feeds.fixtures(d), Store.lang(m.group(1), 1), true, Store.day(d)));
		}
		if ((m = FIXODDS.matcher(p)).matches()) {
			LocalDate d = fixtureDay(Integer.parseInt(m.group(2)));
			return json(feeds.oddsBody(feeds.fixtures(d), Integer.parseInt(m.group(1)), feeds.oddsVersion()));
		}
		// Unknown here: route goes on with its later checks.
		return null;
	}

	/** Fixture day n counts from the fixture date ("tm", today): 1 is that day, 0 the same. */
	private static LocalDate fixtureDay(int n) {
		// n of 0 or 1 gives today, 3 gives today+2, and a negative n also gives today.
		return Store.today().plusDays(Math.max(0, n - 1));
	}

	/** The lottery filter: per kind the contest ids and the ids of their matches in the live list. */
	private JSONObject lottery() {
		JSONObject src = store.json("config.json").getJSONObject("lottery");
		JSONObject o = new JSONObject(true);
		String[] kinds = { "sfc", "sg", "jc" };
		List<Store.Match> live = feeds.live();
		// For each of "sfc", "sg" and "jc", k+"c" lists the configured contest ids and k+"m" the
		// ids of live matches in them, all as strings; without a lottery config both arrays are
		// empty.
		for (String k : kinds) {
			JSONArray cids = src == null ? null : src.getJSONArray(k);
			JSONArray ms = new JSONArray();
			JSONArray cs = new JSONArray();
			for (int i = 0; cids != null && i < cids.size(); i++) {
				int cid = cids.getIntValue(i);
				cs.add(String.valueOf(cid));
				for (Store.Match m : live) {
					if (m.cid == cid) {
						ms.add(String.valueOf(m.mid));
					}
				}
			}
			o.put(k + "m", ms);
			o.put(k + "c", cs);
		}
		return o;
	}

	/** Contest search data: {"cid":[fullName, name, enFullName, enName, area, level]}. */
	private JSONObject contests(int lang) {
		JSONObject o = new JSONObject(true);
		JSONArray a = store.array("leagues.json", "leagues");
		for (int i = 0; i < a.size(); i++) {
			JSONObject l = a.getJSONObject(i);
			JSONArray r = new JSONArray();
			r.add(Store.text(l.get("fullName") != null ? l.get("fullName") : l.get("name"), lang));
			r.add(Store.text(l.get("name"), lang));
			// English names are always read in language 3, whatever lang is.
			r.add(Store.text(l.get("enFullName") != null ? l.get("enFullName") : l.get("enName"), 3));
			r.add(Store.text(l.get("enName"), 3));
			JSONObject area = store.find("leagues.json", "areas", "id", l.getIntValue("area"));
			// An area id missing from leagues.json gives "".
			r.add(area == null ? "" : Store.text(area.get("name"), lang));
			r.add(String.valueOf(l.getIntValue("grade")));
			o.put(String.valueOf(l.getIntValue("cid")), r);
		}
		return o;
	}

	// ---------------------------------------------------------------- discussion

	private Reply discussion(Request q) {
		int mid = q.num("id", -1);
		JSONObject o = new JSONObject(true);
		// rlt 1 means no usable id and rlt 2 an unknown match; only a known match gets votes and
		// comments.
		if (mid < 0) {
			o.put("rlt", 1);
			return json(o);
		}
		Store.Match m = store.match(mid);
		if (m == null) {
			o.put("rlt", 2);
			return json(o);
		}
		int[] v = memory.votes(mid);
		// The totals in VoteBean order: match id, handicap win/draw/lose, win/draw/lose.
		StringBuilder vote = new StringBuilder().append(mid);
		// Votes {13,0,9,20,0,16} for match 1004 give "1004`13`0`9`20`0`16".
		for (int i = 0; i < 6; i++) {
			vote.append('`').append(v[i]);
		}
		o.put("vote", vote.toString());
		Store.Odds odds = store.odds(mid, 1);
		String ht = "";
		if (odds != null && odds.asia != null && odds.asia.length > 2) {
			// ht needs at least three asia values: value 2 is the line, and value 3 is a flag, 1
			// when absent; flag 1 puts a '-' before the line's absolute value.
			int flag = odds.asia.length > 3 ? (int) odds.asia[3] : 1;
			ht = (flag == 1 ? "-" : "") + Feeds.num(Math.abs(odds.asia[2]));
		}
		o.put("ht", ht);
		// "dl" stays the last key: the app edits its cached copy by cutting at ,"dl":
		StringBuilder dl = new StringBuilder();
		for (Memory.Comment c : memory.comments(mid)) {
			if (dl.length() > 0) {
				dl.append(';');
			}
			// Each comment is id`mid`user`name`level`parent`content`time, with comments joined by
			// ';'; clean() keeps both separators out of names and contents.
			dl.append(c.id).append('`').append(c.mid).append('`').append(c.user).append('`').append(clean(c.userName)).append('`')
					.append(c.level).append('`').append(c.parent).append('`').append(clean(c.content)).append('`').append(c.time);
		}
		o.put("dl", dl.toString());
		return json(o);
	}

	// ---------------------------------------------------------------- news

	private JSONObject newsItem(JSONObject n, int lang, boolean detail) {
		JSONObject o = new JSONObject(true);
		long id = n.getLongValue("id");
		o.put("id", id);
		o.put("sortid", String.valueOf(n.getIntValue("sortid")));
		if (detail) {
			// Praise is the stored count plus Memory's count for that id.
			o.put("praise", String.valueOf(n.getIntValue("praise") + memory.praised(id)));
		}
		o.put("title", Store.text(n.get("title"), lang));
		o.put("titlesub", Store.text(n.get("titlesub"), lang));
		o.put("type", n.getString("type") == null ? "1" : n.getString("type"));
		o.put("source", Store.text(n.get("source"), lang));
		// Today shifted by the item's day offset, at its time of day.
		o.put("date", Store.minute(Store.today().plusDays(n.getIntValue("day")).atTime(Store.parseTime(n.getString("time")))));
		o.put("datefolder", pages.newsFolder(n));
		if (!detail) {
			// Only list entries carry url; a detail answer carries praise instead.
			o.put("url", pages.articleUrl(n));
		}
		o.put("pic", store.fileUrl(n.getString("pic")));
		o.put("piclarge", store.fileUrl(n.getString("piclarge") != null ? n.getString("piclarge") : n.getString("pic")));
		o.put("summary", Store.text(n.get("summary"), lang));
		return o;
	}

	/** The news of a sort (0: all), newest first, or those matching a keyword; one page of them. */
	private JSONObject newsList(int sort, int page, String keyword, int lang) {
		JSONObject src = store.json("news.json");
		// Page size comes from news.json, 10 when absent or not positive.
		int size = src.getIntValue("pageSize") > 0 ? src.getIntValue("pageSize") : 10;
		JSONArray all = store.array("news.json", "news");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		String kw = keyword == null ? null : keyword.trim().toLowerCase(Locale.ROOT);
		for (int i = 0; i < all.size(); i++) {
			JSONObject n = all.getJSONObject(i);
			if (kw != null) {
				String hay = (Store.text(n.get("title"), lang) + " " + Store.text(n.get("titlesub"), lang) + " "
						+ Store.text(n.get("summary"), lang)).toLowerCase(Locale.ROOT);
				// A search ignores sort; an empty keyword matches nothing, and any other matches
				// case-insensitively anywhere in title, subtitle or summary in the request's
				// language.
				if (kw.length() == 0 || !hay.contains(kw)) {
					continue;
				}
			} else if (sort != 0 && n.getIntValue("sortid") != sort) {
				continue;
			}
			hits.add(n);
		}
		final LocalDate today = Store.today();
		Collections.sort(hits, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				// Newest first by day offset and time; equal times put the higher id first.
				int c = today.plusDays(b.getIntValue("day")).atTime(Store.parseTime(b.getString("time")))
						.compareTo(today.plusDays(a.getIntValue("day")).atTime(Store.parseTime(a.getString("time"))));
				return c != 0 ? c : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
			}
		});
		JSONObject o = new JSONObject(true);
		o.put("pagesize", size);
		// Page count rounds up: 23 hits at 10 a page give 3.
		o.put("pagecount", (hits.size() + size - 1) / size);
		JSONArray data = new JSONArray();
		JSONObject praise = new JSONObject(true);
		// Page 2 at size 10 covers hits 10 to 19; a page of 0 or less yields no items.
		for (int i = Math.max(0, (page - 1) * size); i < hits.size() && i < page * size; i++) {
			JSONObject n = hits.get(i);
			data.add(newsItem(n, lang, false));
			long id = n.getLongValue("id");
			praise.put(String.valueOf(id), String.valueOf(n.getIntValue("praise") + memory.praised(id)));
		}
		o.put("data", data);
		o.put("praise", praise);
		return o;
	}

	private JSONArray slides(int lang) {
		JSONArray r = new JSONArray();
		JSONArray all = store.array("news.json", "news");
		for (int i = 0; i < all.size(); i++) {
			JSONObject n = all.getJSONObject(i);
			// Only items marked slide, in file order, neither sorted nor paged.
			if (!n.getBooleanValue("slide")) {
				continue;
			}
			long id = n.getLongValue("id");
			JSONObject o = new JSONObject(true);
			o.put("newsid", String.valueOf(id));
			o.put("datefolder", pages.newsFolder(n));
			o.put("praise", String.valueOf(n.getIntValue("praise") + memory.praised(id)));
			o.put("newstitle", Store.text(n.get("title"), lang));
			o.put("title", Store.text(n.get("titlesub"), lang));
			o.put("url", pages.articleUrl(n));
			o.put("pic", store.fileUrl(n.getString("piclarge") != null ? n.getString("piclarge") : n.getString("pic")));
			o.put("summary", Store.text(n.get("summary"), lang));
			r.add(o);
		}
		return r;
	}

	// ---------------------------------------------------------------- database

	/**
	 * type=1: the areas {"con":[[id,name]]}; type=1&id=area: the leagues of an area "id`name`area;..";
	 * type=2&id=area (basketball) or &con=league (football): competitions "id`area`name`enName`fullName`season;..";
	 * no type (football form): {"z":"id`name;.."}.
	 */
	private Reply database(Request q) {
		// Here lang wins over lan, the reverse of lang(Request).
		int lang = Store.lang(q.get("lang"), Store.lang(q.get("lan"), 1));
		String type = q.get("type");
		JSONArray areas = store.array("leagues.json", "areas");
		JSONArray leagues = store.array("leagues.json", "leagues");
		if (type == null) {
			StringBuilder z = new StringBuilder();
			for (int i = 0; i < areas.size(); i++) {
				JSONObject a = areas.getJSONObject(i);
				z.append(z.length() > 0 ? ";" : "").append(a.getIntValue("id")).append('`').append(plain(Store.text(a.get("name"), lang)));
			}
			JSONObject o = new JSONObject(true);
			o.put("z", z.toString());
			return json(o);
		}
		if ("1".equals(type) && q.get("id") == null) {
			JSONObject o = new JSONObject(true);
			JSONArray con = new JSONArray();
			for (int i = 0; i < areas.size(); i++) {
				JSONObject a = areas.getJSONObject(i);
				JSONArray r = new JSONArray();
				r.add(String.valueOf(a.getIntValue("id")));
				r.add(Store.text(a.get("name"), lang));
				con.add(r);
			}
			o.put("con", con);
			return json(o);
		}
		if ("1".equals(type)) {
			int area = q.num("id", -1);
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < leagues.size(); i++) {
				JSONObject l = leagues.getJSONObject(i);
				if (l.getIntValue("area") == area) {
					b.append(b.length() > 0 ? ";" : "").append(l.getIntValue("cid")).append('`')
							.append(plain(Store.text(l.get("name"), lang))).append('`').append(area);
				}
			}
			return b.length() == 0 ? notFound() : text(b.toString());
		}
		if ("2".equals(type)) {
			// Football sends the league as con; basketball sends the area of the "con" list as id
			// and gets every competition of that area.
			int area = q.num("id", -1);
			// With con the league id selects one competition; without it the area id selects every
			// league of that area.
			int cid = q.get("con") != null ? q.num("con", -1) : -1;
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < leagues.size(); i++) {
				JSONObject l = leagues.getJSONObject(i);
				if (cid >= 0 ? l.getIntValue("cid") == cid : l.getIntValue("area") == area) {
					String full = Store.text(l.get("fullName") != null ? l.get("fullName") : l.get("name"), lang);
					b.append(b.length() > 0 ? ";" : "").append(l.getIntValue("cid")).append('`').append(l.getIntValue("area"))
							.append('`').append(plain(Store.text(l.get("name"), lang))).append('`')
							.append(plain(Store.text(l.get("enName"), 3))).append('`').append(plain(full)).append('`')
							.append(plain(l.getString("season") == null ? "" : l.getString("season")));
				}
			}
			// An area or league with no match is not found.
			return b.length() == 0 ? notFound() : text(b.toString());
		}
		return notFound();
	}

	private static String plain(String s) {
		// Unlike clean(), '`' becomes an apostrophe here.
		return s.replace(';', ' ').replace('`', '\'');
	}
}
