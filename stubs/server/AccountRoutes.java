/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls:
 * device binding and SMS/voice-code login (WelcomeLoginTask, LoginZxjActivity, LoginActivity_), logout,
 * the heartbeat, the member's attribution and private-network usage, feedback and crash reports,
 * weather and the IP-to-city look-up, member channel configs, the hotline chat room and the usage
 * recorder. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StandInServer.body;
import static server.StandInServer.err;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;

final class AccountRoutes {

	/** The sender of the login codes, as LoginZxjActivity's SMS receiver expects. */
	static final String LOGIN_SMS_SENDER = "10690000000";

	private AccountRoutes() {
	}

	static void register(StandInServer s) {
		s.route("POST", "/rest/default/login", (r, m) -> login(s, r));
		s.route("POST", "/rest/default/sendSms/login", (r, m) -> sendCode(s, r, false));
		s.route("POST", "/rest/default/sendVoice/login", (r, m) -> sendCode(s, r, true));
		s.route(null, "/rest/default/quit", (r, m) -> quit(r));
		s.route(null, "/rest/common/test", (r, m) -> ok());
		s.route(null, "/rest/search/mobile/attr", (r, m) -> attribution(r));
		s.route(null, "/rest/search/zwllcx", (r, m) -> usage(s, r));
		s.route("POST", "/rest/feedback/save", (r, m) -> feedback(s, r));
		s.route("POST", "/rest/common/mobile/error/save", (r, m) -> errorReport(s, r));
		s.route(null, "/rest/common/weather", (r, m) -> weather(s, r));
		s.route(null, "/rest/member/config/list", (r, m) -> configList(s, r));
		s.route("POST", "/rest/member/config/save", (r, m) -> configSave(s, r));
		s.route(null, "/rest/chatRoom/approved/list", (r, m) -> chatLatest(s, r));
		s.route(null, "/rest/chatRoom/hist/approved/list", (r, m) -> chatHistory(s, r));
		s.route("POST", "/rest/chatRoom/sendMsg", (r, m) -> chatSend(s, r));
	}

	/** The login screen's reply shape (UserBean): respCode and msg. */
	private static JSONObject userReply(String code, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("respCode", code);
		o.put("msg", msg);
		o.put("respMessage", msg);
		return o;
	}

	private static JSONObject codes(StandInServer s) {
		JSONObject codes = s.db.getJSONObject("loginCodes");
		if (codes == null) {
			codes = new JSONObject();
			s.db.put("loginCodes", codes);
		}
		return codes;
	}

	/**
	 * With smsCode: the code login of the login screen, which issues a new auth for the member and binds
	 * the device sn. Without: the splash screen's bind (?auth=), which succeeds only for a mobile and auth
	 * that this server issued.
	 */
	private static Object login(StandInServer s, StandInServer.Req r) {
		String mobile = r.s("mobile");
		if (!"bind".equals(r.s("a"))) {
			return r.p("smsCode") != null ? userReply("error", "参数错误") : err("参数错误");
		}
		JSONObject member = mobile.isEmpty() ? null : s.memberByMobile(mobile);
		if (r.p("smsCode") != null) {
			if (mobile.isEmpty()) {
				return userReply("error", "请输入手机号");
			}
			if (member == null) {
				return userReply("error", "该手机号未注册");
			}
			String code = codes(s).getString(mobile);
			if (code == null || !code.equals(r.s("smsCode"))) {
				return userReply("error", "验证码错误");
			}
			codes(s).remove(mobile);
			String auth = s.newToken();
			member.put("auth", auth);
			member.put("sn", r.s("sn"));
			JSONObject o = userReply("success", "登录成功");
			o.put("status", 1);
			o.put("mobile", mobile);
			o.put("auth", auth);
			o.put("uid", Integer.parseInt(member.getString("id")));
			return o;
		}
		String auth = r.query.get("auth");
		if (member == null || auth == null || auth.isEmpty() || !auth.equals(member.getString("auth"))) {
			return err("本地证书过期，请重新绑定");
		}
		if (!r.s("sn").isEmpty()) {
			member.put("sn", r.s("sn"));
		}
		JSONObject view = s.memberView(member);
		view.put("auth", auth);
		JSONObject o = body(view);
		o.put("respMessage", "绑定成功");
		return o;
	}

	/** Makes a 6-digit code for a known member's mobile and sends it by SMS (or a voice call). */
	private static Object sendCode(StandInServer s, StandInServer.Req r, boolean voice) {
		String mobile = r.s("mobile");
		if (mobile.isEmpty()) {
			return userReply("error", "请输入手机号");
		}
		if (s.memberByMobile(mobile) == null) {
			return userReply("error", "该手机号未注册");
		}
		String code = s.newCode();
		codes(s).put(mobile, code);
		s.sendCode(LOGIN_SMS_SENDER, mobile, code, "您获取到的验证码是：" + code, voice);
		return userReply("success", voice ? "语音验证码已发送，请注意接听来电" : "验证码已发送");
	}

	/** Logout ends the device binding: the auth no longer binds. */
	private static Object quit(StandInServer.Req r) {
		if (r.user != null) {
			r.user.remove("auth");
			r.user.remove("sn");
		}
		return ok("已退出");
	}

	private static Object attribution(StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject o = new JSONObject(true);
		o.put("attribution", r.user.getString("attribution") == null ? "" : r.user.getString("attribution"));
		return body(o);
	}

	/** The private-network package and its usage (flow in KB, calls in minutes). */
	private static Object usage(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject product = r.user.getJSONObject("product");
		return body(product != null ? product : s.db.getJSONObject("defaultProduct"));
	}

	private static Object feedback(StandInServer s, StandInServer.Req r) {
		if (r.s("feedback").isEmpty()) {
			return err("反馈内容不能为空");
		}
		JSONObject f = new JSONObject(true);
		f.put("id", s.newId("feedback"));
		f.put("mobile", r.userName);
		f.put("content", r.s("feedback"));
		f.put("createTime", StandInServer.now());
		s.coll("feedback").add(f);
		return ok("反馈成功");
	}

	private static Object errorReport(StandInServer s, StandInServer.Req r) {
		JSONObject e = new JSONObject(true);
		for (String k : new String[] {"mobileType", "mobile", "errorDetails", "appVesion"}) {
			e.put(k, r.s(k));
		}
		e.put("createTime", StandInServer.now());
		s.coll("errorReports").add(e);
		return ok();
	}

	/** The weather of a city; respBody is a string holding {"weatherinfo":{city,temp1,temp2,img1}}. */
	private static Object weather(StandInServer s, StandInServer.Req r) {
		String city = r.s("cityName");
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		JSONObject w = city.isEmpty() ? null : s.db.getJSONObject("weather").getJSONObject(city);
		if (w == null) {
			return err("暂无该城市的天气");
		}
		JSONObject info = new JSONObject(true);
		info.put("city", city);
		info.putAll(w);
		JSONObject wrapper = new JSONObject();
		wrapper.put("weatherinfo", info);
		return body(JSON.toJSONString(wrapper));
	}

	private static JSONObject configs(StandInServer s) {
		JSONObject c = s.db.getJSONObject("configs");
		if (c == null) {
			c = new JSONObject();
			s.db.put("configs", c);
		}
		return c;
	}

	/** The member's saved value of a config key, as a string in respBody (none: no respBody). */
	private static Object configList(StandInServer s, StandInServer.Req r) {
		String mobile = r.s("mobile");
		if (s.memberByMobile(mobile) == null) {
			return err("用户不存在");
		}
		JSONObject own = configs(s).getJSONObject(mobile);
		String value = own == null ? null : own.getString(r.s("key"));
		return value == null ? ok() : body(value);
	}

	/** Saves a config value (the channel list: a JSON array of {name, url}) under the member's mobile. */
	private static Object configSave(StandInServer s, StandInServer.Req r) {
		String mobile = r.s("id");
		if (s.memberByMobile(mobile) == null) {
			return err("用户不存在");
		}
		if (r.s("configName").isEmpty()) {
			return err("缺少配置名称");
		}
		try {
			for (Object item : JSON.parseArray(r.s("configValue"))) {
				JSONObject channel = (JSONObject) item;
				if (channel.getString("name") == null || channel.getString("url") == null) {
					return err("栏目缺少名称或地址");
				}
			}
		} catch (RuntimeException e) {
			return err("配置内容格式错误");
		}
		JSONObject own = configs(s).getJSONObject(mobile);
		if (own == null) {
			own = new JSONObject(true);
			configs(s).put(mobile, own);
		}
		own.put(r.s("configName"), r.s("configValue"));
		return ok("保存成功");
	}

	// ---------------------------------------------------------------- hotline chat room

	/** The approved messages by their time; a sent message waits for the hotline's review, without a time. */
	private static List<JSONObject> chatByTime(StandInServer s) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject c : s.coll("chat")) {
			if (c.getString("time") != null) {
				all.add(c);
			}
		}
		all.sort(Comparator.comparing((JSONObject c) -> c.getString("time")).thenComparing(c -> Long.parseLong(c.getString("id"))));
		return all;
	}

	private static JSONObject chatView(StandInServer s, JSONObject c, boolean withOriginal) {
		JSONObject v = new JSONObject(true);
		v.put("id", c.getString("id"));
		v.put("ownner", c.getString("ownner"));
		v.put("content", c.getString("content"));
		v.put("time", c.getString("time"));
		JSONObject original = withOriginal ? s.find("chat", c.getString("originalId")) : null;
		if (original != null) {
			v.put("original", chatView(s, original, false));
		}
		return v;
	}

	private static JSONObject chatList(StandInServer s, List<JSONObject> items) {
		JSONArray out = new JSONArray();
		for (JSONObject c : items) {
			out.add(chatView(s, c, true));
		}
		return StandInServer.list(out);
	}

	/** The latest messages (the last 20), or those from the given time on, oldest first. */
	private static Object chatLatest(StandInServer s, StandInServer.Req r) {
		List<JSONObject> all = chatByTime(s);
		String time = r.s("time");
		if (time.isEmpty()) {
			return chatList(s, all.subList(Math.max(0, all.size() - 20), all.size()));
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : all) {
			if (c.getString("time").compareTo(time) >= 0) {
				out.add(c);
			}
		}
		return chatList(s, out);
	}

	/** The 10 messages before the given time, oldest first. */
	private static Object chatHistory(StandInServer s, StandInServer.Req r) {
		String time = r.s("time");
		List<JSONObject> older = new ArrayList<>();
		for (JSONObject c : chatByTime(s)) {
			if (time.isEmpty() || c.getString("time").compareTo(time) < 0) {
				older.add(c);
			}
		}
		return chatList(s, older.subList(Math.max(0, older.size() - 10), older.size()));
	}

	private static Object chatSend(StandInServer s, StandInServer.Req r) {
		String owner = r.s("ownner");
		if (owner.isEmpty() || s.memberByMobile(owner) == null) {
			return notLoggedIn();
		}
		if (r.s("content").isEmpty()) {
			return err("发送内容不能为空");
		}
		String replyTo = r.s("replyMsgId");
		if (!replyTo.isEmpty() && s.find("chat", replyTo) == null) {
			return err("引用的消息不存在");
		}
		JSONObject c = new JSONObject(true);
		c.put("id", s.newId("chat"));
		c.put("ownner", owner);
		c.put("content", r.s("content"));
		c.put("sentTime", StandInServer.fmt(StandInServer.now(), "yyyy-MM-dd HH:mm:ss"));
		if (!replyTo.isEmpty()) {
			c.put("originalId", replyTo);
		}
		s.coll("chat").add(c);
		return body(chatView(s, c, true));
	}

	// ---------------------------------------------------------------- other hosts

	/** The usage recorder (203.0.113.60): keeps one record per call. */
	static Object mobileRecord(StandInServer s, StandInServer.Req r) {
		JSONObject rec = new JSONObject(true);
		rec.put("userId", r.s("userId"));
		rec.put("modelId", r.s("modelId"));
		rec.put("modelName", r.s("modelName"));
		rec.put("createTime", StandInServer.now());
		s.coll("mobileRecords").add(rec);
		return ok();
	}

	/** The IP-to-city look-up: every caller is in the seed's city. */
	static Object ipLookup(StandInServer s, StandInServer.Req r) {
		JSONObject o = new JSONObject(true);
		o.put("ret", 1);
		o.put("country", "中国");
		o.put("province", s.db.getString("ipProvince"));
		o.put("city", s.db.getString("ipCity"));
		return o;
	}
}
