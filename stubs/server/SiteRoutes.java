/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls:
 * site maintenance. Sites belong to depts and lie at a lat/lon; the map lists those in the user's
 * range, the manager pages, searches, claims, deletes, creates and edits them (with four photos),
 * keeps a history per site, files faults with their accept/deal/archive process, and sends fault
 * reports to a site's maintainer by SMS. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StandInServer.body;
import static server.StandInServer.err;
import static server.StandInServer.notLoggedIn;
import static server.StandInServer.ok;
import static server.StandInServer.page;

final class SiteRoutes {

	/** Where the app expects a site photo that the server holds (StoragePaths.imageDownloadPath). */
	static final String PHOTO_DIR = "/resource/imgRes/download";

	private SiteRoutes() {
	}

	static void register(StandInServer s) {
		s.route("GET", "/resource/msgRes/site/list", (r, m) -> mapSites(s, r));
		s.route("GET", "/resource/msgRes/site/([^/]+)/details", (r, m) -> details(s, r, m.group(1)));
		s.route("GET", "/rest/addressBook/site/dept/tree", (r, m) -> deptTree(s, r));
		s.route("GET", "/rest/site/mylist", (r, m) -> myList(s, r));
		s.route("GET", "/rest/site/search", (r, m) -> search(s, r));
		s.route("GET", "/rest/site/history/([^/]+)", (r, m) -> history(s, r, m.group(1)));
		s.route(null, "/rest/site/claim/([^/]+)", (r, m) -> claim(s, r, m.group(1)));
		s.route(null, "/rest/site/del/([^/]+)", (r, m) -> delete(s, r, m.group(1)));
		s.route("POST", "/rest/site/save", (r, m) -> save(s, r));
		s.route("POST", "/rest/site/fault/save", (r, m) -> faultSave(s, r));
		s.route("GET", "/rest/site/fault/([^/]+)/process/details", (r, m) -> faultDetails(s, r, m.group(1)));
		s.route("GET", "/rest/sms/siteFault/([^/]+)/template", (r, m) -> smsTemplate(s, r, m.group(1)));
		s.route("POST", "/rest/sms/siteFalut/msg", (r, m) -> sms(s, r));
	}

	/** A site as the app's SiteEntity. */
	private static JSONObject view(StandInServer s, JSONObject site) {
		JSONObject v = new JSONObject(true);
		for (String k : new String[] {"id", "name", "typeName", "account", "macAddr", "lat", "lon", "status", "isClaim",
				"picList", "adminName", "adminPhone", "unicomMaintainer", "unicomMaintainerPhone", "boxNum", "cityId"}) {
			v.put(k, site.get(k));
		}
		v.put("deptName", s.deptName(site.getString("deptId")));
		v.put("adminList", site.getString("adminName"));
		v.put("createTimeString", StandInServer.fmt(site.getLongValue("createTime"), "yyyy-MM-dd HH:mm"));
		return v;
	}

	/** The sites in the tree below a dept, in id order. */
	private static List<JSONObject> sitesIn(StandInServer s, String root) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject site : s.coll("sites")) {
			if (s.inTree(site.getString("deptId"), root)) {
				out.add(site);
			}
		}
		out.sort(Comparator.comparingLong(site -> Long.parseLong(site.getString("id"))));
		return out;
	}

	private static List<JSONObject> views(StandInServer s, List<JSONObject> sites) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject site : sites) {
			out.add(view(s, site));
		}
		return out;
	}

	/** The site, when it lies in the user's range. */
	private static JSONObject site(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = s.find("sites", id);
		return site != null && r.user != null && s.inTree(site.getString("deptId"), r.user.getString("scopeDeptId")) ? site : null;
	}

	private static void addHistory(JSONObject site, JSONObject user, String remark) {
		JSONObject h = new JSONObject(true);
		h.put("creator", user.getString("realName"));
		h.put("modifyTimeString", StandInServer.fmt(StandInServer.now(), "yyyy-MM-dd HH:mm"));
		h.put("remark", remark);
		site.getJSONArray("history").add(h);
	}

	/** The map's sites (of the user's range or the given dept), with that dept and its sub-depts in respBody. */
	private static Object mapSites(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String id = r.s("deptId").isEmpty() ? r.user.getString("scopeDeptId") : r.s("deptId");
		JSONObject dept = s.dept(id);
		if (dept == null || !s.inTree(id, r.user.getString("scopeDeptId"))) {
			return err("部门不存在");
		}
		JSONObject o = StandInServer.list(views(s, sitesIn(s, id)));
		o.put("respBody", AddressBookRoutes.deptView(s, dept, r.user, true));
		return o;
	}

	private static Object details(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		return site == null ? err("站点不存在") : body(view(s, site));
	}

	private static JSONObject treeNode(StandInServer s, JSONObject dept) {
		JSONObject v = new JSONObject(true);
		v.put("id", dept.getString("id"));
		v.put("name", dept.getString("name"));
		JSONArray children = new JSONArray();
		for (JSONObject child : s.subDepts(dept.getString("id"))) {
			children.add(treeNode(s, child));
		}
		v.put("children", children);
		return v;
	}

	/** The user's range as a tree (respList holds its top). */
	private static Object deptTree(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject top = s.dept(r.user.getString("scopeDeptId"));
		List<JSONObject> out = new ArrayList<>();
		if (top != null) {
			out.add(treeNode(s, top));
		}
		return StandInServer.list(out);
	}

	/** The sites below deptId, 20 a page; type=0: only those the user has claimed. */
	private static Object myList(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String id = r.s("deptId").isEmpty() ? r.user.getString("scopeDeptId") : r.s("deptId");
		if (s.dept(id) == null || !s.inTree(id, r.user.getString("scopeDeptId"))) {
			return err("部门不存在");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject site : sitesIn(s, id)) {
			if (!"0".equals(r.s("type")) || r.user.getString("id").equals(site.getString("claimerId"))) {
				out.add(site);
			}
		}
		return page(views(s, out), r, 20);
	}

	/** The sites of the user's range whose name, account or MAC address holds the key. */
	private static Object search(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		String key = r.s("searchKey").toLowerCase();
		if (key.isEmpty()) {
			return err("请输入搜索内容");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject site : sitesIn(s, r.user.getString("scopeDeptId"))) {
			for (String k : new String[] {"name", "account", "macAddr"}) {
				if (site.getString(k) != null && site.getString(k).toLowerCase().contains(key)) {
					out.add(site);
					break;
				}
			}
		}
		return page(views(s, out), r, 20);
	}

	private static Object history(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		return site == null ? err("站点不存在") : StandInServer.list(site.getJSONArray("history"));
	}

	private static Object claim(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		if (site == null) {
			return err("站点不存在");
		}
		if (site.getBooleanValue("isClaim")) {
			return err(r.user.getString("id").equals(site.getString("claimerId")) ? "你已认领该站点" : "该站点已被他人认领");
		}
		site.put("isClaim", true);
		site.put("claimerId", r.user.getString("id"));
		addHistory(site, r.user, "认领站点");
		return ok("认领成功");
	}

	private static Object delete(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		if (site == null) {
			return err("站点不存在");
		}
		if (site.getBooleanValue("isClaim") && !r.user.getString("id").equals(site.getString("claimerId"))) {
			return err("只能删除自己认领的站点");
		}
		s.coll("sites").remove(site);
		return ok("删除成功");
	}

	/** Creates or (with id) edits a site; photo parts pic0..pic3 fill their slots, picList keeps the others. */
	private static Object save(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (r.s("account").isEmpty()) {
			return err("站点账号不能为空");
		}
		if (r.s("name").isEmpty()) {
			return err("站点名称不能为空");
		}
		if (r.s("macAddr").isEmpty()) {
			return err("MAC地址不能为空");
		}
		double lat, lon;
		try {
			lat = Double.parseDouble(r.s("lat"));
			lon = Double.parseDouble(r.s("lon"));
		} catch (NumberFormatException e) {
			return err("请先在地图上选择站点位置");
		}
		if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
			return err("站点位置不正确");
		}
		JSONObject site;
		if (r.s("id").isEmpty()) {
			site = new JSONObject(true);
			site.put("id", s.newId("sites"));
			site.put("deptId", r.user.getString("deptId"));
			site.put("typeName", "党员远教站点");
			site.put("isClaim", false);
			site.put("createTime", StandInServer.now());
			site.put("cityId", s.db.getString("defaultCityId"));
			site.put("history", new JSONArray());
			site.put("picList", ",,,");
		} else {
			site = site(s, r, r.s("id"));
			if (site == null) {
				return err("站点不存在");
			}
		}
		String[] slots = (r.p("picList") != null ? r.s("picList") : site.getString("picList")).split(",", -1);
		String[] pics = new String[4];
		for (int i = 0; i < 4; i++) {
			String old = i < slots.length ? slots[i].trim() : "";
			StandInServer.Part part = r.files.get("pic" + i);
			if (part != null) {
				pics[i] = PHOTO_DIR + "/" + site.getString("id") + "_" + i + "_" + StandInServer.now() + ".jpg";
				s.uploads.put("/sms" + pics[i], part.data);
			} else {
				pics[i] = old.startsWith(PHOTO_DIR) ? old : "";
			}
		}
		site.put("picList", String.join(",", pics));
		for (String k : new String[] {"account", "name", "macAddr", "unicomMaintainer", "unicomMaintainerPhone", "adminName",
				"adminPhone", "boxNum"}) {
			site.put(k, r.s(k));
		}
		site.put("lat", lat);
		site.put("lon", lon);
		site.put("status", !"false".equals(r.s("status")));
		addHistory(site, r.user, r.s("id").isEmpty() ? "新建站点" : "修改站点信息");
		if (s.find("sites", site.getString("id")) == null) {
			s.coll("sites").add(site);
		}
		return ok("保存成功");
	}

	/** Files a fault: it is accepted at once, the site shows as faulty, and the process can be looked up. */
	private static Object faultSave(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		JSONObject site = site(s, r, r.s("siteId"));
		if (site == null) {
			return err("请选择故障站点");
		}
		if (!r.s("faultType").matches("[0-3]")) {
			return err("请选择故障类型");
		}
		if (r.s("faultNum").isEmpty()) {
			return err("障碍号码不能为空");
		}
		if (r.s("falutDes").isEmpty()) {
			return err("故障描述不能为空");
		}
		String ticket = "GZ" + StandInServer.fmt(StandInServer.now(), "yyyyMMddHHmmss");
		JSONObject accept = new JSONObject(true);
		accept.put("acceptStaffNo", ticket);
		accept.put("stafffStation", s.db.getString("faultStation"));
		accept.put("acceptContent", "已受理 " + r.s("contacts") + "（" + r.s("contactPhone") + "）提报的故障，障碍号码 "
				+ r.s("faultNum") + "，故障现象 " + r.s("falutAppearance") + "：" + r.s("falutDes"));
		accept.put("acceptTime", StandInServer.fmt(StandInServer.now(), "yyyy-MM-dd HH:mm"));
		JSONObject deal = new JSONObject(true);
		for (String k : new String[] {"handlingStaffNo", "stafffStation", "handleContent", "handleTime"}) {
			deal.put(k, "");
		}
		JSONObject archive = new JSONObject(true);
		for (String k : new String[] {"finishStaffNo", "stafffStation", "archiveContent", "finishTime"}) {
			archive.put(k, "");
		}
		JSONObject fault = new JSONObject(true);
		fault.put("falutAccept", accept);
		fault.put("falutDeal", deal);
		fault.put("falutArchive", archive);
		site.put("fault", fault);
		site.put("status", false);
		addHistory(site, r.user, "提报故障：" + r.s("falutDes"));
		return ok("故障提报成功，工单号 " + ticket);
	}

	private static Object faultDetails(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		if (site == null) {
			return err("站点不存在");
		}
		return site.getJSONObject("fault") == null ? err("该站点暂无故障处理记录") : body(site.getJSONObject("fault"));
	}

	/** The text of a fault report about the site, in respMessage. */
	private static Object smsTemplate(StandInServer s, StandInServer.Req r, String id) {
		JSONObject site = site(s, r, id);
		if (site == null) {
			return err("站点不存在");
		}
		return ok("【站点故障申报】" + s.deptName(site.getString("deptId")) + "/" + site.getString("name") + "（上网账号 "
				+ site.getString("account") + "，MAC地址 " + site.getString("macAddr") + "）出现故障，请尽快上门维修。联系人："
				+ r.user.getString("realName") + " " + r.user.getString("mobile"));
	}

	/** Sends the fault report to the maintainer's mobile by SMS. */
	private static Object sms(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			return notLoggedIn();
		}
		if (!r.s("mobile").matches("1\\d{10}")) {
			return err("维护人员手机号有误");
		}
		if (r.s("content").length() <= 20 || r.s("content").length() >= 500) {
			return err("短信内容有误");
		}
		s.sms(r.user.getString("mobile"), r.s("mobile"), r.s("content"));
		return ok("发送成功");
	}
}
