/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls:
 * the address book (the department tree, its members, the recipient tree of work messages, the notice
 * range), the member's recipient groups, and creating, editing and deleting members. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.body;
import static server.StandInServer.err;
import static server.StandInServer.list;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;

final class AddressBookRoutes {

	/** The roles that may add, edit and delete members (the address-book entry of CreatMessageMainActivity). */
	private static final String[] MEMBER_MANAGERS = {"SMS_MESSAGER", "SMS_UNICOM_MANAGER", "SMS_MANAGER", "SMS_PARTY_MANAGER"};

	private AddressBookRoutes() {
	}

	static void register(StandInServer s) {
		s.route("GET", "/rest/addressBook/dept/mobile/tree", (r, m) -> deptTree(s, r));
		s.route("GET", "/rest/addressBook/dept/msg/tree", (r, m) -> msgTree(s, r));
		s.route("GET", "/rest/addressBook/(mobile/)?deptMember/([^/]+)", (r, m) -> deptMembers(s, m.group(2)));
		s.route("GET", "/rest/addressBook/notice/dept/tree", (r, m) -> noticeDepts(s, r));
		s.route("GET", "/rest/addressBook/list", (r, m) -> groups(s, r));
		s.route("GET", "/rest/addressBook/group/([^/]+)", (r, m) -> groupMembers(s, r, m.group(1)));
		s.route("POST", "/rest/addressBook/save", (r, m) -> groupSave(s, r));
		s.route(null, "/rest/addressBook/delete/([^/]+)", (r, m) -> groupDelete(s, r, m.group(1)));
		s.route("POST", "/rest/addressBook/member/([^/]+)/save", (r, m) -> groupMembersSave(s, r, m.group(1)));
		s.route("POST", "/rest/member/saveMember", (r, m) -> memberSave(s, r));
		s.route(null, "/rest/member/deleteMember/([^/]+)", (r, m) -> memberDelete(s, r, m.group(1)));
		s.route(null, "/rest/aprovedMessager/([^/]+)/senderMsg", (r, m) -> senderDept(s, m.group(1)));
	}

	/** A dept as the app's Dept: members may be added within the user's range; villageCount counts the depts below. */
	static JSONObject deptView(StandInServer s, JSONObject d, JSONObject user, boolean withChildren) {
		JSONObject v = new JSONObject(true);
		String id = d.getString("id");
		v.put("id", id);
		v.put("name", d.getString("name"));
		v.put("canAddMember", user != null && s.inTree(id, user.getString("scopeDeptId")));
		int below = 0;
		for (JSONObject other : s.coll("depts")) {
			if (!id.equals(other.getString("id")) && s.inTree(other.getString("id"), id)) {
				below++;
			}
		}
		v.put("villageCount", String.valueOf(below));
		JSONArray subs = new JSONArray();
		if (withChildren) {
			for (JSONObject child : s.subDepts(id)) {
				subs.add(deptView(s, child, user, false));
			}
		}
		v.put("subDepts", subs);
		return v;
	}

	/** Without deptId the user's range (scope dept), else the given dept, each with its direct sub-depts. */
	private static Object deptTree(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String id = r.s("deptId").isEmpty() ? r.user.getString("scopeDeptId") : r.s("deptId");
		JSONObject d = s.dept(id);
		return d == null ? err("部门不存在") : body(deptView(s, d, r.user, true));
	}

	/** A dept with its direct members and sub-depts, as the recipient picker (DeptAndMemberEntity) reads it. */
	private static Object msgTree(StandInServer s, StandInServer.Req r) {
		JSONObject d = s.dept(r.s("deptId"));
		if (d == null) {
			return err("部门不存在");
		}
		JSONObject v = new JSONObject(true);
		v.put("id", d.getString("id"));
		v.put("name", d.getString("name"));
		List<JSONObject> members = new ArrayList<>();
		for (JSONObject m : s.coll("members")) {
			if (d.getString("id").equals(m.getString("deptId"))) {
				members.add(s.memberView(m));
			}
		}
		v.put("members", members);
		JSONArray subs = new JSONArray();
		for (JSONObject child : s.subDepts(d.getString("id"))) {
			JSONObject c = new JSONObject(true);
			c.put("id", child.getString("id"));
			c.put("name", child.getString("name"));
			c.put("members", new JSONArray());
			c.put("subDepts", new JSONArray());
			subs.add(c);
		}
		v.put("subDepts", subs);
		return body(v);
	}

	/** The members of a dept and the depts below it (the address book's list, which cannot open deeper depts,
	 * the phone book and the group-member picker). */
	private static Object deptMembers(StandInServer s, String deptId) {
		return s.dept(deptId) == null ? err("部门不存在") : list(s.memberViews(s.membersInTree(deptId)));
	}

	/** The depts a notice may be published to: the user's range first (the default), then the depts below it. */
	private static Object noticeDepts(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String scope = r.user.getString("scopeDeptId");
		List<JSONObject> out = new ArrayList<>();
		JSONObject top = s.dept(scope);
		if (top != null) {
			out.add(deptView(s, top, r.user, false));
		}
		for (JSONObject d : s.coll("depts")) {
			if (!d.getString("id").equals(scope) && s.inTree(d.getString("id"), scope)) {
				out.add(deptView(s, d, r.user, false));
			}
		}
		return list(out);
	}

	// ---------------------------------------------------------------- groups

	private static JSONObject ownGroup(StandInServer s, StandInServer.Req r, String id) {
		JSONObject g = s.find("groups", id);
		return g != null && r.user != null && r.user.getString("id").equals(g.getString("ownerId")) ? g : null;
	}

	private static Object groups(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : s.coll("groups")) {
			if (r.user.getString("id").equals(g.getString("ownerId"))) {
				JSONObject v = new JSONObject(true);
				v.put("id", g.getString("id"));
				v.put("name", g.getString("name"));
				out.add(v);
			}
		}
		return list(out);
	}

	private static Object groupMembers(StandInServer s, StandInServer.Req r, String id) {
		JSONObject g = ownGroup(s, r, id);
		if (g == null) {
			return err("群组不存在");
		}
		List<JSONObject> members = new ArrayList<>();
		for (Object memberId : g.getJSONArray("memberIds")) {
			JSONObject m = s.find("members", String.valueOf(memberId));
			if (m != null) {
				members.add(m);
			}
		}
		return list(s.memberViews(members));
	}

	private static Object groupSave(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String name = r.s("name");
		if (name.isEmpty()) {
			return err("请输入群组名称");
		}
		for (JSONObject g : s.coll("groups")) {
			if (name.equals(g.getString("name")) && r.user.getString("id").equals(g.getString("ownerId"))) {
				return err("群组名称已存在");
			}
		}
		JSONObject g = new JSONObject(true);
		g.put("id", s.newId("groups"));
		g.put("name", name);
		g.put("ownerId", r.user.getString("id"));
		g.put("memberIds", new JSONArray());
		s.coll("groups").add(g);
		return ok("创建成功");
	}

	private static Object groupDelete(StandInServer s, StandInServer.Req r, String id) {
		JSONObject g = ownGroup(s, r, id);
		if (g == null) {
			return err("群组不存在");
		}
		s.coll("groups").remove(g);
		return ok("删除成功");
	}

	/** memberIds is "id,0;id,0;id,1": 0 adds the member to the group, 1 takes it out. */
	private static Object groupMembersSave(StandInServer s, StandInServer.Req r, String id) {
		JSONObject g = ownGroup(s, r, id);
		if (g == null) {
			return err("群组不存在");
		}
		List<String[]> changes = new ArrayList<>();
		for (String item : r.s("memberIds").split(";")) {
			if (item.trim().isEmpty()) {
				continue;
			}
			String[] pair = item.trim().split(",");
			if (pair.length != 2 || s.find("members", pair[0].trim()) == null || !pair[1].trim().matches("[01]")) {
				return err("成员信息有误");
			}
			changes.add(new String[] {pair[0].trim(), pair[1].trim()});
		}
		JSONArray ids = g.getJSONArray("memberIds");
		for (String[] change : changes) {
			ids.remove(change[0]);
			if ("0".equals(change[1])) {
				ids.add(change[0]);
			}
		}
		return ok("保存成功");
	}

	// ---------------------------------------------------------------- members

	private static Object memberSave(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!StandInServer.hasRole(r.user, MEMBER_MANAGERS)) {
			return err("你没有权限管理用户");
		}
		String id = r.s("id");
		JSONObject member = id.isEmpty() ? null : s.find("members", id);
		if (!id.isEmpty() && member == null) {
			return err("用户不存在");
		}
		String mobile = r.s("mobile");
		String deptId = r.s("deptId");
		if (r.s("realName").isEmpty()) {
			return err("姓名不能为空");
		}
		if (!mobile.matches("1\\d{10}")) {
			return err("手机号格式不正确");
		}
		JSONObject other = s.memberByMobile(mobile);
		if (other != null && other != member) {
			return err("该手机号已存在");
		}
		if (s.dept(deptId) == null) {
			return err("请选择所属部门");
		}
		if (!s.inTree(deptId, r.user.getString("scopeDeptId"))) {
			return err("只能在自己的管理范围内添加用户");
		}
		String scope = r.s("scopeDeptId").isEmpty() ? deptId : r.s("scopeDeptId");
		if (s.dept(scope) == null) {
			return err("审核范围不存在");
		}
		JSONArray roles = new JSONArray();
		for (String role : r.s("roleIds").split(",")) {
			if (role.trim().isEmpty()) {
				continue;
			}
			if (!s.db.getJSONObject("roleNames").containsKey(role.trim())) {
				return err("未知的角色 " + role.trim());
			}
			roles.add(role.trim());
		}
		if (member == null) {
			member = new JSONObject(true);
			member.put("id", s.newId("members"));
			member.put("isVpn", "false");
			member.put("attribution", "");
			s.coll("members").add(member);
		}
		member.put("realName", r.s("realName"));
		member.put("nickName", r.s("nickName"));
		member.put("mobile", mobile);
		member.put("phone", mobile);
		member.put("email", r.s("email"));
		member.put("address", r.s("address"));
		member.put("gender", r.s("gender").isEmpty() ? "0" : r.s("gender"));
		member.put("isViewRealName", r.s("isViewRealName").isEmpty() ? "true" : r.s("isViewRealName"));
		member.put("sort", r.s("sort"));
		member.put("type", r.s("type").isEmpty() ? "普通" : r.s("type"));
		member.put("deptId", deptId);
		member.put("scopeDeptId", scope);
		member.put("roles", roles);
		return ok("保存成功");
	}

	private static Object memberDelete(StandInServer s, StandInServer.Req r, String id) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!StandInServer.hasRole(r.user, MEMBER_MANAGERS)) {
			return err("你没有权限管理用户");
		}
		JSONObject member = s.find("members", id);
		if (member == null) {
			return err("用户不存在");
		}
		if (member == r.user) {
			return err("不能删除自己");
		}
		if (!s.inTree(member.getString("deptId"), r.user.getString("scopeDeptId"))) {
			return err("只能删除自己管理范围内的用户");
		}
		s.coll("members").remove(member);
		for (JSONObject g : s.coll("groups")) {
			g.getJSONArray("memberIds").remove(id);
		}
		return ok("删除成功");
	}

	/** The dept of a message's sender or approver, as a path of names. */
	private static Object senderDept(StandInServer s, String memberId) {
		JSONObject member = s.find("members", memberId);
		if (member == null) {
			return err("用户不存在");
		}
		JSONObject v = new JSONObject(true);
		v.put("realName", member.getString("realName"));
		v.put("deptName", s.deptPath(member.getString("deptId")));
		return body(v);
	}
}
