// Replacement of the app's backend for tests: a small in-memory server (JDK HttpServer + Gson) answering the
// RetrofitService calls the app makes, seeded from stubs/server/seed.json. Start it, from the project root:
//   mvn -B -q test-compile && java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar backend.Backend 8089 stubs/server/seed.json
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every call is {@code POST /<method>} with a JSON body and answers a BaseBean
 * {@code {code, message, data, count, page}}; uploads are {@code POST /<method>?token=} with a multipart part
 * "file"; {@code GET /<path>} serves stored files. All state lives in the seed's JSON tree, lists newest first.
 */
public class Backend {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final long CODE_LIFETIME = 5 * 60 * 1000;

	private final JsonObject db;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Long> codeExpiry = new HashMap<>();
	/** Every token issued and not logged out, to its user; only the user's current one is let in. */
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> currentToken = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private long nextId = 10000;

	public static Backend start(int port, String seedPath) throws IOException {
		return new Backend(port, seedPath);
	}

	private Backend(int port, String seedPath) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(seedPath), UTF_8)) {
			db = new JsonParser().parse(in).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet()) {
			JsonObject o = f.getValue().getAsJsonObject();
			files.put(f.getKey(), o.has("base64") ? Base64.getDecoder().decode(str(o, "base64")) : str(o, "text").getBytes(UTF_8));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The live state, the seed's JSON tree: tests add or read rows in it. */
	public JsonObject db() {
		return db;
	}

	/** The unused login code last issued for this phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
		System.out.println("Backend on http://127.0.0.1:" + port + "/ (test account 13800000000; login codes are printed here)");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		String method = ex.getRequestMethod();
		try {
			byte[] raw = readAll(ex.getRequestBody());
			if (method.equals("GET") && files.containsKey(name)) {
				String type = URLConnection.guessContentTypeFromName(name);
				type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + ";charset=utf-8" : type;
				send(ex, 200, type, files.get(name));
				return;
			}
			if (!method.equals("POST")) {
				sendMeta(ex, 404, "没有找到：" + name);
				return;
			}
			boolean upload = name.startsWith("upload");
			JsonObject body = upload ? queryToken(ex) : new JsonParser().parse(new String(raw, UTF_8)).getAsJsonObject();
			JsonObject reply;
			if (name.equals("getCode")) {
				reply = getCode(str(body, "account"));
			} else if (name.equals("login")) {
				reply = login(str(body, "account"), str(body, "code"));
			} else {
				String token = str(body, "token");
				String uid = tokens.get(token);
				if (uid != null && !token.equals(currentToken.get(uid))) {
					sendMeta(ex, 401, "你的账号在其他地方登录了，请重新登录");
					return;
				}
				JsonObject user = uid == null ? null : find(list("users"), "id", uid);
				reply = user == null ? reply(300, "请先登录", null) : upload ? upload(name, user, ex, raw) : call(name, user, body);
			}
			send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
		} catch (Exception e) {
			sendMeta(ex, 500, "服务器出错：" + e);
		}
	}

	private JsonObject getCode(String phone) {
		if (find(list("users"), "telphone", phone) == null) {
			return fail("该手机号尚未注册");
		}
		String code = String.format("%05d", random.nextInt(100000));
		codes.put(phone, code);
		codeExpiry.put(phone, System.currentTimeMillis() + CODE_LIFETIME);
		System.out.println("login code for " + phone + ": " + code);
		return reply(200, "验证码已发送", "");
	}

	private JsonObject login(String phone, String code) {
		if (!code.equals(codes.get(phone))) {
			return fail("验证码错误");
		}
		codes.remove(phone);
		if (codeExpiry.remove(phone) < System.currentTimeMillis()) {
			return fail("验证码已过期，请重新获取");
		}
		JsonObject user = find(list("users"), "telphone", phone);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, str(user, "id"));
		currentToken.put(str(user, "id"), token);
		JsonObject data = user.deepCopy();
		data.addProperty("appToken", token);
		return reply(200, "登录成功", data);
	}

	private JsonObject upload(String name, JsonObject user, HttpExchange ex, byte[] raw) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(raw, ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("; name=\"file\"")) {
				continue;
			}
			Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, head));
			String url = "upload/" + newId() + (ext.find() && ext.group(1) != null ? ext.group(1) : "");
			files.put(url, part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
			if (name.equals("uploadAvatar")) {
				user.addProperty("imgUrl", url);
			}
			return ok(obj("url", url));
		}
		throw new IllegalArgumentException("no part named file");
	}

	private JsonObject call(String name, JsonObject user, JsonObject b) {
		String uid = str(user, "id");
		switch (name) {
			case "getUserTotalIntegral":
				return ok(obj("score", user.get("score")));
			case "logout":
				tokens.remove(str(b, "token"));
				return reply(200, "退出登录成功", "");
			case "checkUpdate":
				return ok(array(obj("value", db.get("latestVersion"))));

			case "addChatMessage": {
				JsonObject m = obj("id", newId());
				for (String k : new String[] {"classId", "content", "type", "msgType", "toUserId", "isTeacher", "length"}) {
					if (b.has(k)) {
						m.add(k, b.get(k));
					}
				}
				JsonObject teacher = find(list("teachers"), "id", str(b, "toUserId"));
				m.addProperty("toUserName", teacher == null ? "" : str(teacher, "userName"));
				m.addProperty("sendUserId", uid);
				SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				iso.setTimeZone(TimeZone.getTimeZone("UTC"));
				m.addProperty("createdAt", iso.format(new Date()));
				prepend("messages", m);
				return ok(str(m, "id"));
			}
			case "getChatList":
				return page(where("messages", m -> str(m, "classId").equals(str(b, "departmentId"))
						&& str(m, "msgType").equals(str(b, "msgType"))
						&& (uid.equals(str(m, "sendUserId")) || uid.equals(str(m, "toUserId")))), b);
			case "getWorkInfoList":
				return page(where("messages", m -> str(m, "classId").equals(str(b, "classId")) && str(m, "msgType").equals("3")), b);
			case "getClassList":
				return ok(pick(where("classes", c -> c.getAsJsonArray("studentIds").contains(new JsonPrimitive(uid))),
						"id", "userId", "departmentName"));
			case "getQuestionList":
				return ok(where("questions", q -> str(q, "classId").equals(str(b, "classId")) && str(q, "type").equals(str(b, "type"))));
			case "addScore":
				score(user, str(b, "desc"), num(b, "score", 0), 1);
				return ok("");

			case "getUserIntegral": {
				String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
				int yesterdays = 0, history = 0;
				for (JsonElement e : mine("ledger", uid)) {
					JsonObject row = e.getAsJsonObject();
					if (num(row, "scoreType", 0) == 1) {
						history += num(row, "score", 0);
						yesterdays += str(row, "addTime").startsWith(yesterday) ? num(row, "score", 0) : 0;
					}
				}
				return ok(obj("score", user.get("score"), "yestodayScore", yesterdays, "historyScore", history));
			}
			case "getIntegralDetailList":
				return page(mine("ledger", uid), b);
			case "getIntegralRankingList":
				return page(pick(ranking(), "userName", "sex", "score", "imgUrl"), b);
			case "getUserScoreRank":
				return ok(String.valueOf(ranking().indexOf(user) + 1));
			case "getGoodsList":
				return page(list("goods"), b);
			case "buyProduct": {
				JsonObject good = find(list("goods"), "id", str(b, "goodId"));
				if (good == null) {
					return fail("商品不存在");
				}
				int price = num(good, "needScore", 0);
				if (num(user, "score", 0) < price) {
					return fail("企鹅币不足，兑换失败");
				}
				score(user, str(b, "remark"), price, 2);
				prepend("redemptions", obj("id", newId(), "userId", uid, "goodName", good.get("goodName"),
						"score", price, "imgUrl", good.get("imgUrl"), "addTime", now()));
				return reply(200, "兑换成功", "");
			}
			case "getProductHistoryList":
				return page(mine("redemptions", uid), b);

			case "getBannerList":
				return ok(list("banners"));
			case "getHomeWorld":
				return page(list("feed"), b);
			case "getTeacherInfoList":
				return page(list("teachers"), b);
			case "getTeacherVideoList":
				return page(where("teacherVideos", v -> str(v, "title").contains(str(b, "title"))), b);
			case "getCurriculumScheduleList":
				return ok(group("schedule", str(b, "weekday")));
			case "getSubscribeCourseList":
				return ok(list("trialCourses"));
			case "addSubscribe": {
				if (find(list("trialCourses"), "id", str(b, "subscribeCourseId")) == null) {
					return fail("课程不存在");
				}
				JsonObject booking = b.deepCopy();
				booking.remove("token");
				booking.addProperty("userId", uid);
				prepend("bookings", booking);
				return reply(200, "预约成功", "");
			}
			case "getAppraiseList":
				return page(mine("appraisals", uid), b);
			case "getAttanceList":
				return page(mine("attendance", uid), b);

			case "isCollect": {
				JsonObject record = collection(uid, b);
				return ok(record == null ? "0" : str(record, "id"));
			}
			case "addCollect": {
				JsonObject record = collection(uid, b);
				if (record == null) {
					record = collectable(str(b, "collectId"), num(b, "source", 0));
					if (record == null) {
						return fail("收藏的内容不存在");
					}
					record.addProperty("id", newId());
					record.addProperty("userId", uid);
					record.addProperty("collectId", str(b, "collectId"));
					record.addProperty("source", num(b, "source", 0));
					record.addProperty("addTime", now());
					prepend("collections", record);
				}
				return ok(str(record, "id"));
			}
			case "cancelCollect": {
				String id = str(b, "id");
				db.add("collections", where("collections", c -> !uid.equals(str(c, "userId"))
						|| !id.equals(str(c, "id")) && !id.equals(str(c, "collectId"))));
				return ok("");
			}
			case "getCollectionList":
				return page(mine("collections", uid), b);

			case "getAllCourse":
				return ok(group("courses", str(b, "courseType")));
			case "getCouponList":
				return ok(mine("coupons", uid));
			case "addOrder": {
				JsonArray records = new JsonArray();
				for (JsonElement e : b.getAsJsonArray("courseRecordList")) {
					JsonObject r = e.getAsJsonObject();
					JsonObject course = find(group("courses", str(b, "level")), "id", str(r, "courseId"));
					records.add(obj("remark", course == null ? "" : str(course, "remark"), "buyPrice", str(r, "buyPrice"),
							"courseName", str(r, "courseName"), "monthNum", num(r, "monthNum", 0)));
				}
				JsonObject order = obj("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + newId(),
						"userId", uid, "status", 0, "addTime", now(), "actualPrice", str(b, "actualPrice"),
						"payType", num(b, "payType", 2), "courseRecordList", records);
				prepend("orders", order);
				if (b.has("coupon")) {
					String couponId = str(b.getAsJsonObject("coupon"), "id");
					db.add("coupons", where("coupons", c -> !str(c, "id").equals(couponId)));
				}
				return ok(payInfo(order));
			}
			case "repayOrder": {
				JsonObject order = find(mine("orders", uid), "orderNum", str(b, "orderNum"));
				if (order == null) {
					return fail("订单不存在");
				}
				order.addProperty("payType", num(b, "payType", 2));
				return ok(payInfo(order));
			}
			case "getMyPayRecordList":
				return page(mine("orders", uid), b);
			default:
				throw new IllegalStateException(name);
		}
	}

	// ---- state helpers

	private String newId() {
		return String.valueOf(nextId++);
	}

	private JsonArray list(String key) {
		return db.getAsJsonArray(key);
	}

	/** A list of the seed object {@code key} (schedule by weekday, courses by level); [] when absent. */
	private JsonArray group(String key, String sub) {
		JsonElement e = db.getAsJsonObject(key).get(sub);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	private void prepend(String key, JsonObject row) {
		JsonArray rows = array(row);
		rows.addAll(list(key));
		db.add(key, rows);
	}

	private JsonArray where(String key, Predicate<JsonObject> keep) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(key)) {
			if (keep.test(e.getAsJsonObject())) {
				out.add(e);
			}
		}
		return out;
	}

	private JsonArray mine(String key, String uid) {
		return where(key, o -> uid.equals(str(o, "userId")));
	}

	/** All users, the highest score first. */
	private List<JsonElement> ranking() {
		List<JsonElement> users = new ArrayList<>();
		list("users").forEach(users::add);
		users.sort((x, y) -> num(y.getAsJsonObject(), "score", 0) - num(x.getAsJsonObject(), "score", 0));
		return users;
	}

	/** Changes the user's score and books it: scoreType 1 a gain, 2 a spend (score is unsigned). */
	private void score(JsonObject user, String desc, int score, int scoreType) {
		user.addProperty("score", num(user, "score", 0) + (scoreType == 1 ? score : -score));
		prepend("ledger", obj("userId", str(user, "id"), "desc", desc, "score", score, "scoreType", scoreType, "addTime", now()));
	}

	private JsonObject collection(String uid, JsonObject b) {
		for (JsonElement e : mine("collections", uid)) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "collectId").equals(str(b, "collectId")) && str(c, "source").equals(str(b, "source"))) {
				return c;
			}
		}
		return null;
	}

	/** The shown fields of a collected item: source 1 teacher video, 4 home feed, 0/2/3 a message. */
	private JsonObject collectable(String id, int source) {
		boolean message = source != 1 && source != 4;
		JsonObject c = find(list(source == 1 ? "teacherVideos" : source == 4 ? "feed" : "messages"), "id", id);
		if (c == null) {
			return null;
		}
		int type = source == 1 ? 2 : source == 4 ? num(c, "type", 1) : num(c, "type", 1) == 4 ? 2 : 1;
		return obj("type", type, "url", str(c, message ? "content" : "url"), "title", message ? "" : str(c, "title"));
	}

	private static JsonObject payInfo(JsonObject order) {
		return obj("orderStr", "out_trade_no=" + str(order, "orderNum") + "&total_amount=" + str(order, "actualPrice")
				+ "&pay_type=" + str(order, "payType") + "&subject=学校缴费");
	}

	// ---- JSON helpers

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int num(JsonObject o, String key, int fallback) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? fallback : e.getAsInt();
	}

	private static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement e : rows) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The rows with only these keys: what a list shows of other people. */
	private static JsonArray pick(Iterable<JsonElement> rows, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			JsonObject row = new JsonObject();
			for (String k : keys) {
				if (e.getAsJsonObject().has(k)) {
					row.add(k, e.getAsJsonObject().get(k));
				}
			}
			out.add(row);
		}
		return out;
	}

	private static JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
		}
		return o;
	}

	private static JsonArray array(JsonElement item) {
		JsonArray a = new JsonArray();
		a.add(item);
		return a;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- envelopes and transport

	/** The BaseBean: count and page are always sent; a list's count is its size unless paged. */
	private static JsonObject reply(int code, String message, Object data) {
		JsonObject r = obj("code", code, "message", message);
		if (data != null) {
			r.add("data", GSON.toJsonTree(data));
		}
		r.addProperty("count", data instanceof JsonArray ? ((JsonArray) data).size() : 0);
		r.addProperty("page", 0);
		return r;
	}

	private static JsonObject ok(Object data) {
		return reply(200, "操作成功", data);
	}

	private static JsonObject fail(String message) {
		return reply(400, message, null);
	}

	/** One page ({@code page} from 1, {@code size} default 10) of the rows; count = all rows. */
	private static JsonObject page(JsonArray rows, JsonObject body) {
		int page = Math.max(1, num(body, "page", 1));
		int size = num(body, "size", 10);
		JsonArray data = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			data.add(rows.get(i));
		}
		JsonObject r = ok(data);
		r.addProperty("count", rows.size());
		r.addProperty("page", page);
		return r;
	}

	/** The uploads' only query parameter is token=. */
	private static JsonObject queryToken(HttpExchange ex) {
		String query = ex.getRequestURI().getQuery();
		return obj("token", query == null ? "" : query.substring("token=".length()));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void sendMeta(HttpExchange ex, int status, String message) throws IOException {
		send(ex, status, "application/json;charset=utf-8", GSON.toJson(obj("meta", obj("message", message))).getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
