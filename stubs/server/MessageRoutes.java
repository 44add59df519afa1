/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls:
 * work messages (text, image-text, questionnaires) and notices with their approval flow. A saved
 * message waits (审核中) for an approver whose range holds the sender's dept; passing or returning it
 * sets its status and adds a step to its trail. Passed messages reach the members chosen in deptIds
 * and bookIds; passed notices reach the members of their range. Also the image-text templates. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.StandInServer.body;
import static server.StandInServer.err;
import static server.StandInServer.list;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.StandInServer.page;

final class MessageRoutes {

	static final String PENDING = "审核中", REJECTED = "未通过", PASSED = "通过";
	/** RoleChecker.isDeptLeader's roles: they approve work messages. */
	static final String[] MESSAGE_APPROVERS = {"SMS_DEPT_LEADER", "SMS_MANAGER", "SMS_DIRECTOR_MESSAGER", "SMS_TEMP_APPOVER"};
	/** The sender of the notice codes, as NoticeArgumentCreatActivity's SMS receiver expects. */
	static final String NOTICE_SMS_SENDER = "10600000000";

	private MessageRoutes() {
	}

	static void register(StandInServer s) {
		s.route("GET", "/rest/message/member/list", (r, m) -> received(s, r));
		s.route("GET", "/rest/notice/tg/list", (r, m) -> publishedNotices(s, r));
		s.route("GET", "/rest/msgTemplate/list", (r, m) -> list(s.coll("templates")));
		for (boolean notice : new boolean[] {false, true}) {
			String prefix = notice ? "/rest/notice" : "/rest";
			s.route("GET", prefix + "/sendMessager/list", (r, m) -> sent(s, r, notice));
			s.route("GET", prefix + "/aprovedMessager/page/list", (r, m) -> toApprove(s, r, notice));
			s.route("GET", prefix + "/sendMessager/record/([^/]+)", (r, m) -> record(s, r, m.group(1), notice));
			s.route("POST", prefix + "/aprovedMessager/complete/([^/]+)/task", (r, m) -> complete(s, r, m.group(1), notice));
			s.route(null, prefix + "/sendMessager/delete/([^/]+)/task", (r, m) -> delete(s, r, m.group(1), notice));
		}
		s.route("POST", "/rest/sendMessager/save", (r, m) -> saveMessage(s, r));
		s.route("POST", "/rest/notice/sendMessager/sendSms", (r, m) -> noticeCode(s, r));
		s.route("POST", "/rest/notice/sendMessager/save", (r, m) -> saveNotice(s, r));
	}

	// ---------------------------------------------------------------- views and look-ups

	private static List<JSONObject> messages(StandInServer s, boolean notice) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : s.coll("messages")) {
			if (msg.getBooleanValue("notice") == notice) {
				out.add(msg);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject msg) -> msg.getLongValue("createTime"))
				.thenComparingLong(msg -> Long.parseLong(msg.getString("id"))).reversed());
		return out;
	}

	/** A message as the app's Message: createTime in epoch ms as a string; list is the trail (newest step first
	 * in lists, where the edit screens read the last return reason from list.get(0)). */
	private static JSONObject view(StandInServer s, JSONObject msg, boolean trailInOrder, String status) {
		JSONObject v = new JSONObject(true);
		for (String k : new String[] {"id", "msgType", "title", "content", "summary", "creatorId", "templateId",
				"deptIds", "picList", "attachment", "accessId"}) {
			if (msg.get(k) != null) {
				v.put(k, msg.get(k));
			}
		}
		v.put("status", status != null ? status : msg.getString("status"));
		v.put("createTime", msg.getString("createTime"));
		v.put("creator", msg.getString("creator"));
		v.put("bookIds", msg.getString("bookIds") == null ? "[]" : msg.getString("bookIds"));
		v.put("isSendMsg", msg.getString("isSendMsg") == null ? "false" : msg.getString("isSendMsg"));
		if (msg.getString("accessId") != null) {
			v.put("accessName", s.deptName(msg.getString("accessId")));
		}
		List<Object> trail = new ArrayList<>(msg.getJSONArray("flow"));
		if (!trailInOrder) {
			Collections.reverse(trail);
		}
		v.put("list", trail);
		return v;
	}

	private static List<JSONObject> views(StandInServer s, List<JSONObject> msgs, boolean approverView) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : msgs) {
			String status = null;
			if (approverView && !PENDING.equals(msg.getString("status"))) {
				status = PASSED.equals(msg.getString("status")) ? PASSED : "已审核";
			}
			out.add(view(s, msg, false, status));
		}
		return out;
	}

	private static JSONObject message(StandInServer s, String id, boolean notice) {
		JSONObject msg = s.find("messages", id);
		return msg != null && msg.getBooleanValue("notice") == notice ? msg : null;
	}

	/** Whether the user approves this message or notice: the right role, and a range holding the sender's dept. */
	private static boolean approves(StandInServer s, JSONObject user, JSONObject msg) {
		boolean role = msg.getBooleanValue("notice") ? StandInServer.hasRole(user, "SMS_NOTICE_APPOVER")
				: StandInServer.hasRole(user, MESSAGE_APPROVERS);
		return role && s.inTree(msg.getString("creatorDeptId"), user.getString("scopeDeptId"));
	}

	private static boolean checked(JSONObject o) {
		return o != null && ("checked".equals(o.getString("checked")) || "true".equals(o.getString("checked")));
	}

	/** The ids of the members a work message goes to: the checked dept (all of it) or its checked members and
	 * sub-depts, and the checked members of the groups. */
	static Set<String> recipients(StandInServer s, JSONObject msg) {
		Set<String> ids = new LinkedHashSet<>();
		JSONObject root = JSON.parseObject(msg.getString("deptIds"));
		if (root != null) {
			if (checked(root)) {
				for (JSONObject m : s.membersInTree(root.getString("id"))) {
					ids.add(m.getString("id"));
				}
			} else {
				for (Object o : root.getJSONArray("members") == null ? new JSONArray() : root.getJSONArray("members")) {
					if (checked((JSONObject) o)) {
						ids.add(((JSONObject) o).getString("id"));
					}
				}
				for (Object o : root.getJSONArray("subDepts") == null ? new JSONArray() : root.getJSONArray("subDepts")) {
					if (checked((JSONObject) o)) {
						for (JSONObject m : s.membersInTree(((JSONObject) o).getString("id"))) {
							ids.add(m.getString("id"));
						}
					}
				}
			}
		}
		JSONArray groups = JSON.parseArray(msg.getString("bookIds"));
		for (Object o : groups == null ? new JSONArray() : groups) {
			JSONObject group = (JSONObject) o;
			JSONObject stored = s.find("groups", group.getString("id"));
			if (checked(group) && stored != null) {
				for (Object id : stored.getJSONArray("memberIds")) {
					ids.add(String.valueOf(id));
				}
			}
			for (Object c : group.getJSONArray("children") == null ? new JSONArray() : group.getJSONArray("children")) {
				if (checked((JSONObject) c)) {
					ids.add(((JSONObject) c).getString("id"));
				}
			}
		}
		return ids;
	}

	private static JSONObject step(JSONObject user, String taskName, String content, Boolean passed) {
		JSONObject step = new JSONObject(true);
		step.put("taskName", taskName);
		step.put("approveUserId", user.getString("id"));
		step.put("approveUserName", user.getString("realName"));
		step.put("approvedContent", content);
		if (passed != null) {
			step.put("approvedStatus", passed);
		}
		step.put("createDate", StandInServer.now());
		return step;
	}

	// ---------------------------------------------------------------- lists

	/** The passed work messages sent to the user. */
	private static Object received(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : messages(s, false)) {
			if (PASSED.equals(msg.getString("status")) && recipients(s, msg).contains(r.user.getString("id"))) {
				out.add(msg);
			}
		}
		return page(views(s, out, false), r, 10);
	}

	/** The passed notices whose range holds the user's dept (and the user's own). */
	private static Object publishedNotices(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : messages(s, true)) {
			if (PASSED.equals(msg.getString("status")) && (s.inTree(r.user.getString("deptId"), msg.getString("accessId"))
					|| r.user.getString("id").equals(msg.getString("creatorId")))) {
				out.add(msg);
			}
		}
		return page(views(s, out, false), r, 10);
	}

	/** The user's own submissions: type=0 those waiting, else those approved or returned. */
	private static Object sent(StandInServer s, StandInServer.Req r, boolean notice) {
		if (r.user == null) {
			return notLoggedIn();
		}
		boolean waiting = "0".equals(r.s("type"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : messages(s, notice)) {
			if (r.user.getString("id").equals(msg.getString("creatorId")) && waiting == PENDING.equals(msg.getString("status"))) {
				out.add(msg);
			}
		}
		return page(views(s, out, false), r, 10);
	}

	/** type=0: the submissions waiting for the user's approval; else those the user has approved or returned. */
	private static Object toApprove(StandInServer s, StandInServer.Req r, boolean notice) {
		if (r.user == null) {
			return notLoggedIn();
		}
		boolean waiting = "0".equals(r.s("type"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject msg : messages(s, notice)) {
			boolean handled = msg.getJSONArray("approverIds") != null && msg.getJSONArray("approverIds").contains(r.user.getString("id"));
			if (waiting ? PENDING.equals(msg.getString("status")) && approves(s, r.user, msg) : handled) {
				out.add(msg);
			}
		}
		return page(views(s, out, true), r, 10);
	}

	/** A message with its whole trail, oldest step first. */
	private static Object record(StandInServer s, StandInServer.Req r, String id, boolean notice) {
		JSONObject msg = message(s, id, notice);
		return msg == null ? err(notice ? "公告不存在" : "信息不存在") : body(view(s, msg, true, null));
	}

	// ---------------------------------------------------------------- approve, delete

	/** status 1 passes the submission, 0 returns it with the reason in content (a return needs one). */
	private static Object complete(StandInServer s, StandInServer.Req r, String id, boolean notice) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject msg = message(s, id, notice);
		if (msg == null) {
			return err(notice ? "公告不存在" : "信息不存在");
		}
		if (!approves(s, r.user, msg)) {
			return err("你没有审核该信息的权限");
		}
		if (!PENDING.equals(msg.getString("status"))) {
			return err("该信息已审核");
		}
		String status = r.s("status");
		if (!status.equals("1") && !status.equals("0")) {
			return err("审核结果有误");
		}
		boolean pass = status.equals("1");
		boolean noReason = r.s("content").isEmpty() || "null".equals(r.s("content"));
		if (!pass && noReason) {
			return err("请填写退回原因");
		}
		String content = noReason ? "审核通过" : r.s("content");
		msg.put("status", pass ? PASSED : REJECTED);
		msg.getJSONArray("flow").add(step(r.user, pass ? "审核通过" : "审核退回", content, pass));
		if (msg.getJSONArray("approverIds") == null) {
			msg.put("approverIds", new JSONArray());
		}
		if (!msg.getJSONArray("approverIds").contains(r.user.getString("id"))) {
			msg.getJSONArray("approverIds").add(r.user.getString("id"));
		}
		if (pass && notice && "true".equals(msg.getString("isSendMsg"))) {
			for (JSONObject m : s.membersInTree(msg.getString("accessId"))) {
				s.sms(NOTICE_SMS_SENDER, m.getString("mobile"), "【通知公告】" + msg.getString("title"));
			}
		}
		return ok("审核成功");
	}

	private static Object delete(StandInServer s, StandInServer.Req r, String id, boolean notice) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject msg = message(s, id, notice);
		if (msg == null) {
			return err(notice ? "公告不存在" : "信息不存在");
		}
		if (!r.user.getString("id").equals(msg.getString("creatorId"))) {
			return err("只能删除自己发布的信息");
		}
		s.coll("messages").remove(msg);
		return ok("删除成功");
	}

	// ---------------------------------------------------------------- save

	/** The submission to update (id given: the user's own, not yet passed) or a new one; null with an error. */
	private static JSONObject target(StandInServer s, StandInServer.Req r, boolean notice, String[] error) {
		String id = r.s("id");
		if (id.isEmpty()) {
			JSONObject msg = new JSONObject(true);
			msg.put("id", s.newId("messages"));
			msg.put("notice", notice);
			msg.put("createTime", StandInServer.now());
			msg.put("creatorId", r.user.getString("id"));
			msg.put("creator", r.user.getString("realName"));
			msg.put("creatorDeptId", r.user.getString("deptId"));
			JSONArray flow = new JSONArray();
			flow.add(step(r.user, "提交", "提交审核", null));
			msg.put("flow", flow);
			return msg;
		}
		JSONObject msg = message(s, id, notice);
		if (msg == null || !r.user.getString("id").equals(msg.getString("creatorId"))) {
			error[0] = notice ? "公告不存在" : "信息不存在";
			return null;
		}
		if (PASSED.equals(msg.getString("status"))) {
			error[0] = "已通过审核的信息不能修改";
			return null;
		}
		msg.getJSONArray("flow").add(step(r.user, "修改", "修改后重新提交审核", null));
		return msg;
	}

	private static String store(StandInServer s, String path, StandInServer.Part part) {
		s.uploads.put("/sms" + path, part.data);
		return path;
	}

	/** A text or image-text message (multipart with one JPEG part) for approval. */
	private static Object saveMessage(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!StandInServer.hasRole(r.user, "SMS_MESSAGER")) {
			return err("你没有发布信息的权限");
		}
		String type = r.s("msgType");
		if (!type.equals("文字") && !type.equals("图文") && !type.equals("调查问卷")) {
			return err("信息类型有误");
		}
		if (r.s("content").isEmpty()) {
			return err("信息内容不能为空");
		}
		if (type.equals("图文") && r.s("title").isEmpty()) {
			return err("信息标题不能为空");
		}
		JSONObject dept;
		JSONArray groups;
		try {
			dept = JSON.parseObject(r.s("deptIds"));
			groups = r.s("bookIds").isEmpty() ? new JSONArray() : JSON.parseArray(r.s("bookIds"));
		} catch (RuntimeException e) {
			return err("发送对象有误");
		}
		if (dept == null || s.dept(dept.getString("id")) == null) {
			return err("请选择发送对象");
		}
		// The screens that show a message again add these lists without a null check.
		for (String k : new String[] {"members", "subDepts"}) {
			if (dept.getJSONArray(k) == null) {
				dept.put(k, new JSONArray());
			}
		}
		for (Object group : groups) {
			if (!(group instanceof JSONObject)) {
				return err("发送对象有误");
			}
			if (((JSONObject) group).getJSONArray("children") == null) {
				((JSONObject) group).put("children", new JSONArray());
			}
		}
		StandInServer.Part picture = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (type.equals("图文") && picture == null && r.s("id").isEmpty()) {
			return err("请添加图片");
		}
		String[] error = new String[1];
		JSONObject msg = target(s, r, false, error);
		if (msg == null) {
			return err(error[0]);
		}
		msg.put("msgType", type);
		msg.put("content", r.s("content"));
		msg.put("title", r.s("title"));
		if (s.find("templates", r.s("templateId")) != null) {
			msg.put("templateId", r.s("templateId"));
		}
		msg.put("deptIds", dept.toJSONString());
		msg.put("bookIds", groups.toJSONString());
		msg.put("status", PENDING);
		if (picture != null) {
			msg.put("picList", store(s, "/upload/message/" + msg.getString("id") + "_" + StandInServer.now() + ".jpg", picture));
		}
		if (s.find("messages", msg.getString("id")) == null) {
			s.coll("messages").add(msg);
		}
		return ok("提交成功，等待审核");
	}

	private static JSONObject noticeCodes(StandInServer s) {
		JSONObject codes = s.db.getJSONObject("noticeCodes");
		if (codes == null) {
			codes = new JSONObject();
			s.db.put("noticeCodes", codes);
		}
		return codes;
	}

	/** Sends the notice publisher a code by SMS, which a new notice must carry. */
	private static Object noticeCode(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!StandInServer.hasRole(r.user, "SMS_NOTICE_MANAGER")) {
			return err("你没有发布通知公告的权限");
		}
		String code = s.newCode();
		String mobile = r.user.getString("mobile");
		noticeCodes(s).put(mobile, code);
		s.sendCode(NOTICE_SMS_SENDER, mobile, code, "您正在发布通知公告，验证码为" + code + "，请勿泄露", false);
		return ok("验证码已发送");
	}

	/** A notice (multipart: pic, and one part per attachment) for approval; a new one needs the SMS code. */
	private static Object saveNotice(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!StandInServer.hasRole(r.user, "SMS_NOTICE_MANAGER")) {
			return err("你没有发布通知公告的权限");
		}
		if (r.s("title").isEmpty()) {
			return err("请填写公告标题");
		}
		if (r.s("content").isEmpty()) {
			return err("请填写公告内容");
		}
		String access = r.s("accessId");
		if (s.dept(access) == null) {
			return err("请选择发布范围");
		}
		if (!s.inTree(access, r.user.getString("scopeDeptId"))) {
			return err("发布范围超出了你的管理范围");
		}
		if (r.s("id").isEmpty()) {
			String code = noticeCodes(s).getString(r.user.getString("mobile"));
			if (code == null || !code.equals(r.s("smsCode"))) {
				return err("验证码错误");
			}
			noticeCodes(s).remove(r.user.getString("mobile"));
		}
		String[] error = new String[1];
		JSONObject msg = target(s, r, true, error);
		if (msg == null) {
			return err(error[0]);
		}
		msg.put("title", r.s("title"));
		msg.put("content", r.s("content"));
		msg.put("accessId", access);
		msg.put("isSendMsg", "true".equals(r.s("isSendMsg")) ? "true" : "false");
		msg.put("status", PENDING);
		List<String> attachments = new ArrayList<>();
		if (msg.getString("attachment") != null && !msg.getString("attachment").isEmpty()) {
			attachments.addAll(Arrays.asList(msg.getString("attachment").split(",")));
		}
		String dir = "/upload/notice/" + msg.getString("id") + "/";
		for (StandInServer.Part part : r.files.values()) {
			if (part.name.equals("pic")) {
				msg.put("picList", store(s, dir + "pic_" + StandInServer.now() + ".jpg", part));
			} else {
				String name = part.fileName == null || part.fileName.isEmpty() ? part.name : part.fileName;
				String path = store(s, dir + name.replaceAll("[/\\\\]", "_"), part);
				attachments.remove(path);
				attachments.add(path);
			}
		}
		if (!attachments.isEmpty()) {
			msg.put("attachment", String.join(",", attachments));
		}
		if (s.find("messages", msg.getString("id")) == null) {
			s.coll("messages").add(msg);
		}
		return ok("提交成功，等待审核");
	}
}
