/* Stand-in for the app's servers, which can't be had here: its backend (203.0.113.10:8080/sms/rest,
 * its images under :8080/sms and :8081/sms, its static files under :8081), the usage recorder
 * (203.0.113.60:8080), the web pages (203.0.113.20/mdj) and the IP-to-city look-up
 * (int.dpool.sina.com.cn). Written from the app's calls and the code that parses the replies.
 * It binds 127.0.0.1 and is reached as an HTTP proxy, so each request carries its absolute URI;
 * it routes by host:port and path. Records are seeded from seed.json and kept in memory; files are
 * served from files/ at the path of their URL. It never opens a connection anywhere. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

	/** The backend's host; REST answers on :8080, files on both ports. */
	static final String BACKEND = "203.0.113.10";

	/** A handler answers one route: a JSONObject or JSONArray becomes a JSON reply, a Reply is sent as is. */
	interface Handler {
		Object handle(Req r, Matcher m) throws Exception;
	}

	/** One request, its parameters (form before query) and its user (the member named by the userName header). */
	static final class Req {
		String method, hostPort, path, rawQuery;
		final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
		final Map<String, Part> files = new LinkedHashMap<>();
		String userName;
		JSONObject user;

		String p(String name) {
			String v = form.get(name);
			return v != null ? v : query.get(name);
		}

		/** The parameter, trimmed; "" when absent. */
		String s(String name) {
			String v = p(name);
			return v == null ? "" : v.trim();
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(s(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final class Part {
		String name, fileName;
		byte[] data;
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static final class Route {
		final String method;
		final Pattern pattern;
		final Handler handler;

		Route(String method, Pattern pattern, Handler handler) {
			this.method = method;
			this.pattern = pattern;
			this.handler = handler;
		}
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final File files;
	final JSONObject db;
	/** Files the app uploaded, by URL path (e.g. /sms/upload/message/5006.jpg). */
	final Map<String, byte[]> uploads = new HashMap<>();
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
	private final List<Route> routes = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	private StandInServer(int port) throws IOException {
		File dir = locate();
		files = new File(dir, "files");
		db = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8),
				Feature.OrderedField);
		normalizeSeed();
		AccountRoutes.register(this);
		AddressBookRoutes.register(this);
		MessageRoutes.register(this);
		SiteRoutes.register(this);
		MediaRoutes.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
		pool = Executors.newCachedThreadPool(runnable -> {
			Thread t = new Thread(runnable, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::exchange);
		http.start();
	}

	/** Starts a server on 127.0.0.1 and the given port (0: a free one), with the seed loaded anew. */
	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start: " + e, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last verification code sent to this mobile by SMS or voice call, or null. */
	public String smsCode(String mobile) {
		return mobile == null ? null : lastCodes.get(mobile);
	}

	/** The requests seen, in order, as "METHOD http://host:port/path?query". */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
		Thread.currentThread().join();
	}

	/** The folder holding seed.json and files/: -Dstandin.dir, else stubs/server above the working directory
	 * or above the compiled class (target/classes). */
	private static File locate() throws IOException {
		String prop = System.getProperty("standin.dir");
		if (prop != null) {
			return new File(prop);
		}
		List<File> starts = new ArrayList<>();
		starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
		try {
			starts.add(new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception ignored) {
		}
		for (File start : starts) {
			for (File d = start; d != null; d = d.getParentFile()) {
				File candidate = new File(d, "stubs/server");
				if (new File(candidate, "seed.json").isFile()) {
					return candidate;
				}
			}
		}
		throw new IOException("stubs/server/seed.json not found above " + starts);
	}

	// ---------------------------------------------------------------- routing

	/** Registers a REST route: method null for any; the regex matches the path after /sms. */
	void route(String method, String regex, Handler handler) {
		routes.add(new Route(method, Pattern.compile(regex), handler));
	}

	private void exchange(HttpExchange ex) {
		try {
			Req r = new Req();
			r.method = ex.getRequestMethod();
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			int port = uri.getPort();
			if (host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				h = h == null ? "" : h.trim();
				int colon = h.lastIndexOf(':');
				host = colon > 0 ? h.substring(0, colon) : h;
				port = colon > 0 ? Integer.parseInt(h.substring(colon + 1)) : -1;
			}
			r.hostPort = port > 0 && port != 80 ? host + ":" + port : host;
			r.path = decode(fixLatin1(uri.getRawPath() == null ? "/" : uri.getRawPath()), false);
			r.rawQuery = uri.getRawQuery() == null ? null : fixLatin1(uri.getRawQuery());
			parsePairs(r.rawQuery, r.query);
			requests.add(r.method + " http://" + r.hostPort + uri.getRawPath() + (r.rawQuery == null ? "" : "?" + r.rawQuery));
			System.out.println(r.method + " " + r.hostPort + " " + r.path);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
				if (b.find()) {
					parseMultipart(body, b.group(1), r);
				}
			} else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
				parsePairs(new String(body, StandardCharsets.UTF_8), r.form);
			}
			r.userName = ex.getRequestHeaders().getFirst("userName");
			send(ex, dispatch(r, host, port));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, json(500, err("服务器内部错误")));
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private Reply dispatch(Req r, String host, int port) throws Exception {
		if ("203.0.113.60".equals(host) && r.path.equals("/sms/rest/mobileRecord/addMobileRecord")) {
			synchronized (db) {
				return json(200, AccountRoutes.mobileRecord(this, r));
			}
		}
		if ("int.dpool.sina.com.cn".equals(host) && r.path.equals("/iplookup/iplookup.php")) {
			synchronized (db) {
				return json(200, AccountRoutes.ipLookup(this, r));
			}
		}
		if ("203.0.113.20".equals(host) && r.path.startsWith("/mdj/")) {
			return file(r.path);
		}
		if (!BACKEND.equals(host)) {
			return json(404, err("未知的服务器 " + r.hostPort));
		}
		boolean rest = r.path.startsWith("/sms/rest/") || r.path.startsWith("/sms/resource/msgRes/");
		if (rest && port == 8080) {
			String sub = r.path.substring(4);
			for (Route route : routes) {
				Matcher m = route.pattern.matcher(sub);
				if (m.matches() && (route.method == null || route.method.equals(r.method))) {
					synchronized (db) {
						r.user = r.userName == null ? null : memberByMobile(r.userName.trim());
						Object out = route.handler.handle(r, m);
						return out instanceof Reply ? (Reply) out : json(200, out);
					}
				}
			}
			return json(404, err("接口不存在"));
		}
		return file(r.path);
	}

	private Reply file(String path) throws IOException {
		synchronized (db) {
			byte[] uploaded = uploads.get(path);
			if (uploaded != null) {
				return new Reply(200, contentType(path), uploaded);
			}
		}
		File f = new File(files, path);
		if (path.contains("..") || !f.isFile()) {
			return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
		return new Reply(200, contentType(path), Files.readAllBytes(f.toPath()));
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".json")) return "application/json;charset=UTF-8";
		if (p.endsWith(".js")) return "application/javascript;charset=UTF-8";
		if (p.endsWith(".html") || p.endsWith(".htm") || p.endsWith(".shtml")) return "text/html;charset=UTF-8";
		if (p.endsWith(".txt")) return "text/plain;charset=UTF-8";
		return "application/octet-stream";
	}

	private static Reply json(int status, Object out) {
		return new Reply(status, "application/json;charset=UTF-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, Reply reply) throws IOException {
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		if (reply.body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body);
			}
		}
	}

	// ---------------------------------------------------------------- request parsing

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Text that arrived as raw UTF-8 bytes read one per char is turned back into the characters sent. */
	private static String fixLatin1(String s) {
		boolean high = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0xFF) {
				return s;
			}
			high |= c >= 0x80;
		}
		return high ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
	}

	private static String decode(String s, boolean plusIsSpace) {
		if (!plusIsSpace) {
			s = s.replace("+", "%2B");
		}
		try {
			return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void parsePairs(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq), true);
			into.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headerEnd = indexOf(body, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			Part part = new Part();
			part.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
			Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
			part.name = name.find() ? name.group(1) : "";
			if (fileName.find()) {
				part.fileName = fileName.group(1);
				r.files.put(part.name, part);
			} else {
				r.form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- replies

	static JSONObject ok() {
		return ok("操作成功");
	}

	static JSONObject ok(String message) {
		JSONObject o = new JSONObject(true);
		o.put("respCode", "success");
		o.put("respMessage", message);
		return o;
	}

	static JSONObject err(String message) {
		JSONObject o = new JSONObject(true);
		o.put("respCode", "error");
		o.put("respMessage", message);
		return o;
	}

	static JSONObject body(Object body) {
		JSONObject o = ok();
		o.put("respBody", body);
		return o;
	}

	static JSONObject list(List<?> items) {
		JSONObject o = ok();
		o.put("respList", items);
		o.put("pages", 1);
		o.put("pageIndex", 1);
		return o;
	}

	/** One page of the items by pageIndex (from 1) and pageSize, with the page count. */
	static JSONObject page(List<?> items, Req r, int defaultSize) {
		int size = Math.max(1, r.i("pageSize", defaultSize));
		int index = Math.max(1, r.i("pageIndex", 1));
		int from = Math.min(items.size(), (index - 1) * size);
		JSONObject o = ok();
		o.put("respList", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
		o.put("pages", (items.size() + size - 1) / size);
		o.put("pageIndex", index);
		return o;
	}

	static JSONObject notLoggedIn() {
		return err("用户不存在或未登录");
	}

	// ---------------------------------------------------------------- records

	/** The named collection of the seed (created empty when absent). */
	List<JSONObject> coll(String name) {
		JSONArray a = db.getJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			db.put(name, a);
		}
		@SuppressWarnings({"unchecked", "rawtypes"})
		List<JSONObject> list = (List) a;
		return list;
	}

	JSONObject find(String collection, String id) {
		if (id == null) {
			return null;
		}
		for (JSONObject o : coll(collection)) {
			if (id.equals(o.getString("id"))) {
				return o;
			}
		}
		return null;
	}

	/** A new id for a collection: one more than the largest numeric id in it. */
	String newId(String collection) {
		long max = 0;
		for (JSONObject o : coll(collection)) {
			try {
				max = Math.max(max, Long.parseLong(o.getString("id")));
			} catch (NumberFormatException ignored) {
			}
		}
		return String.valueOf(max + 1);
	}

	JSONObject memberByMobile(String mobile) {
		for (JSONObject m : coll("members")) {
			if (mobile.equals(m.getString("mobile"))) {
				return m;
			}
		}
		return null;
	}

	JSONObject dept(String id) {
		return find("depts", id);
	}

	String deptName(String id) {
		JSONObject d = dept(id);
		return d == null ? "" : d.getString("name");
	}

	List<JSONObject> subDepts(String id) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject d : coll("depts")) {
			if (id != null && id.equals(d.getString("parentId"))) {
				out.add(d);
			}
		}
		return out;
	}

	/** True when dept id lies in the tree below root (or is root). */
	boolean inTree(String id, String root) {
		for (JSONObject d = dept(id); d != null && root != null; d = dept(d.getString("parentId"))) {
			if (root.equals(d.getString("id"))) {
				return true;
			}
		}
		return false;
	}

	/** The dept's names from the top down, e.g. 郑州市党建专网/中原区/林山寨街道. */
	String deptPath(String id) {
		List<String> names = new ArrayList<>();
		for (JSONObject d = dept(id); d != null; d = dept(d.getString("parentId"))) {
			names.add(0, d.getString("name"));
		}
		return String.join("/", names);
	}

	/** The members whose dept lies in the tree below root. */
	List<JSONObject> membersInTree(String root) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : coll("members")) {
			if (inTree(m.getString("deptId"), root)) {
				out.add(m);
			}
		}
		return out;
	}

	static boolean hasRole(JSONObject member, String... roles) {
		JSONArray own = member == null ? null : member.getJSONArray("roles");
		if (own != null) {
			for (String role : roles) {
				if (own.contains(role)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A member as the app's MemberEntity / DeptAndMemberEntity read it ("name" is the dept's name). */
	JSONObject memberView(JSONObject m) {
		JSONObject v = new JSONObject(true);
		for (String k : new String[] {"id", "realName", "nickName", "mobile", "phone", "email", "address", "gender",
				"isViewRealName", "type", "isVpn", "deptId", "scopeDeptId", "sort", "attribution"}) {
			v.put(k, m.get(k));
		}
		v.put("name", deptName(m.getString("deptId")));
		v.put("deptName", deptName(m.getString("deptId")));
		v.put("scopeDeptName", deptName(m.getString("scopeDeptId")));
		JSONArray roles = new JSONArray();
		JSONObject names = db.getJSONObject("roleNames");
		for (Object id : m.getJSONArray("roles")) {
			JSONObject role = new JSONObject(true);
			role.put("id", id);
			role.put("name", names.getString(String.valueOf(id)));
			roles.add(role);
		}
		v.put("roles", roles);
		return v;
	}

	List<JSONObject> memberViews(List<JSONObject> members) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : members) {
			out.add(memberView(m));
		}
		return out;
	}

	// ---------------------------------------------------------------- codes, SMS, time

	String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	String newToken() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	/** "Sends" a text message: prints one line for it. */
	void sms(String from, String to, String text) {
		System.out.println("SMS " + from + " -> " + to + ": " + text);
	}

	/** Sends a verification code to a mobile (by SMS, or by a voice call) and keeps it as its last code. */
	void sendCode(String from, String mobile, String code, String text, boolean voice) {
		lastCodes.put(mobile, code);
		if (voice) {
			System.out.println("VOICE " + from + " -> " + mobile + ": " + text);
		} else {
			sms(from, mobile, text);
		}
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static String fmt(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** Seed dates are written "yyyy-MM-dd HH:mm"; they become epoch milliseconds, and the JSON values the
	 * app parses from strings (deptIds, bookIds, templates, questionnaires) become strings. */
	private void normalizeSeed() {
		for (Object coll : db.values()) {
			if (coll instanceof JSONArray) {
				for (Object o : (JSONArray) coll) {
					if (o instanceof JSONObject) {
						normalize((JSONObject) o);
					}
				}
			}
		}
	}

	private static void normalize(JSONObject o) {
		for (Map.Entry<String, Object> e : o.entrySet()) {
			Object v = e.getValue();
			String k = e.getKey();
			if (v instanceof String && ((String) v).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
					&& (k.equals("createTime") || k.equals("createDate") || k.equals("publishDate") || k.equals("publishTime"))) {
				try {
					e.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse((String) v).getTime());
				} catch (ParseException ignored) {
				}
			} else if ((v instanceof JSONObject || v instanceof JSONArray)
					&& (k.equals("deptIds") || k.equals("bookIds") || k.equals("template") || k.equals("content"))) {
				e.setValue(JSON.toJSONString(v));
			} else if (v instanceof JSONArray) {
				for (Object item : (JSONArray) v) {
					if (item instanceof JSONObject) {
						normalize((JSONObject) item);
					}
				}
			}
		}
	}
}
