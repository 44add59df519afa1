/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls:
 * the news of the three built-in channels and their details, the learning videos (types, series,
 * episodes, the home page's newest and recommended series), the study plans with each member's
 * progress, score and feedback, and the agricultural supply and purchase offers. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StandInServer.body;
import static server.StandInServer.err;
import static server.StandInServer.list;
import static server.StandInServer.ok;
import static server.StandInServer.page;

final class MediaRoutes {

	private MediaRoutes() {
	}

	static void register(StandInServer s) {
		s.route("GET", "/rest/news/(country|prov|shoujibao)/list", (r, m) -> news(s, m.group(1)));
		s.route("GET", "/rest/news/detail/([^/]+)", (r, m) -> newsDetail(s, m.group(1)));
		s.route("GET", "/rest/mobile/video/typeList", (r, m) -> videoTypes(s));
		s.route("GET", "/rest/mobile/video/type/([^/]+)/videoList", (r, m) -> seriesOfType(s, r, m.group(1)));
		s.route("GET", "/rest/mobile/video/series/([^/]+)/videoList", (r, m) -> episodes(s, m.group(1)));
		s.route("GET", "/rest/mobile/video/newList", (r, m) -> list(seriesViews(s, series(s, null))));
		s.route("GET", "/rest/mobile/video/recommendList", (r, m) -> recommended(s));
		s.route("GET", "/rest/mobile/studyPlan/list", (r, m) -> plans(s, r));
		s.route("GET", "/rest/mobile/studyPlan/([^/]+)/video/list", (r, m) -> planVideos(s, r, m.group(1)));
		s.route(null, "/rest/mobile/studyPlan/save/feedback/([^/]+)/([^/]+)", (r, m) -> planFeedback(s, r, m.group(1), m.group(2)));
		s.route(null, "/rest/mobile/studyPlan/(save|complete)/([^/]+)/([^/]+)",
				(r, m) -> planProgress(s, r, m.group(2), m.group(3), m.group(1).equals("complete")));
		s.route("GET", "/rest/agric/info/supplyInfo/list", (r, m) -> offers(s, r, "supplyInfo"));
		s.route("GET", "/rest/agric/info/buyInfo/list", (r, m) -> offers(s, r, "buyInfo"));
	}

	// ---------------------------------------------------------------- news

	private static JSONObject newsView(JSONObject n, boolean withContent) {
		JSONObject v = new JSONObject(true);
		v.put("title", n.getString("title"));
		v.put("origin", n.getString("origin"));
		v.put("logo", n.getString("logo"));
		v.put("isBigImg", n.getBooleanValue("isBigImg"));
		v.put("publishDate", n.getString("publishDate"));
		v.put("originUrl", "/rest/news/detail/" + n.getString("id"));
		if (withContent) {
			v.put("content", n.getString("content"));
		}
		return v;
	}

	/** A channel's news, newest first; the 手机报 items carry their content (its rows open without a look-up). */
	private static Object news(StandInServer s, String channel) {
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject n : s.coll("news")) {
			if (channel.equals(n.getString("channel"))) {
				items.add(n);
			}
		}
		items.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("publishDate")).reversed());
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject n : items) {
			out.add(newsView(n, channel.equals("shoujibao")));
		}
		return list(out);
	}

	private static Object newsDetail(StandInServer s, String id) {
		JSONObject n = s.find("news", id);
		return n == null ? err("新闻不存在") : body(newsView(n, true));
	}

	// ---------------------------------------------------------------- videos

	/** The series of a type (all when null), newest first. */
	private static List<JSONObject> series(StandInServer s, String typeId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject series : s.coll("videoSeries")) {
			if (typeId == null || typeId.equals(series.getString("typeId"))) {
				out.add(series);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
		return out;
	}

	private static List<JSONObject> seriesViews(StandInServer s, List<JSONObject> series) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : series) {
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"id", "typeId", "title", "img", "content", "creator", "recommend"}) {
				v.put(k, o.getString(k));
			}
			v.put("createTime", o.getString("createTime"));
			v.put("createTimeString", StandInServer.fmt(o.getLongValue("createTime"), "yyyy-MM-dd"));
			v.put("status", true);
			out.add(v);
		}
		return out;
	}

	private static Object videoTypes(StandInServer s) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject type : s.coll("videoTypes")) {
			JSONObject v = new JSONObject(true);
			v.put("id", type.getString("id"));
			v.put("title", type.getString("title"));
			v.put("videoSeries", seriesViews(s, series(s, type.getString("id"))));
			out.add(v);
		}
		return list(out);
	}

	private static Object seriesOfType(StandInServer s, StandInServer.Req r, String typeId) {
		if (s.find("videoTypes", typeId) == null) {
			return err("视频分类不存在");
		}
		return page(seriesViews(s, series(s, typeId)), r, 15);
	}

	private static Object recommended(StandInServer s) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : series(s, null)) {
			if ("1".equals(o.getString("recommend"))) {
				out.add(o);
			}
		}
		return list(seriesViews(s, out));
	}

	/** A series (respBody) and its episodes (respList). */
	private static Object episodes(StandInServer s, String seriesId) {
		JSONObject series = s.find("videoSeries", seriesId);
		if (series == null) {
			return err("视频不存在");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject video : s.coll("videos")) {
			if (seriesId.equals(video.getString("seriesId"))) {
				JSONObject v = new JSONObject(true);
				for (String k : new String[] {"id", "title", "videoName", "videoOrigName"}) {
					v.put(k, video.getString(k));
				}
				v.put("img", series.getString("img"));
				out.add(v);
			}
		}
		JSONObject o = list(out);
		List<JSONObject> one = new ArrayList<>();
		one.add(series);
		o.put("respBody", seriesViews(s, one).get(0));
		return o;
	}

	// ---------------------------------------------------------------- study plans

	/** The plans for the user's dept, newest first. */
	private static List<JSONObject> plansFor(StandInServer s, JSONObject user) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject plan : s.coll("studyPlans")) {
			if (s.inTree(user.getString("deptId"), plan.getString("deptId"))) {
				out.add(plan);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("publishTime")).reversed());
		return out;
	}

	/** The user's progress on one video of a plan: playTime (s), done, feedback. */
	private static JSONObject progress(StandInServer s, JSONObject user, String planId, String videoId) {
		JSONObject all = s.db.getJSONObject("progress");
		if (all == null) {
			all = new JSONObject();
			s.db.put("progress", all);
		}
		JSONObject own = all.getJSONObject(user.getString("mobile"));
		if (own == null) {
			own = new JSONObject(true);
			all.put(user.getString("mobile"), own);
		}
		JSONObject p = own.getJSONObject(planId + "/" + videoId);
		if (p == null) {
			p = new JSONObject(true);
			p.put("playTime", 0);
			p.put("done", false);
			own.put(planId + "/" + videoId, p);
		}
		return p;
	}

	private static Object plans(StandInServer s, StandInServer.Req r) {
		if (r.user == null) {
			// StudyPlanFragment shows respMessage only when respList is there.
			JSONObject o = err("请先登录后再查看学习计划");
			o.put("respList", new ArrayList<>());
			return o;
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject plan : plansFor(s, r.user)) {
			int score = 0, studyScore = 0;
			boolean all = true;
			for (Object o : plan.getJSONArray("videos")) {
				JSONObject video = (JSONObject) o;
				JSONObject p = progress(s, r.user, plan.getString("id"), video.getString("id"));
				score += video.getIntValue("videoScore");
				studyScore += p.getBooleanValue("done") ? video.getIntValue("videoScore") : 0;
				all &= p.getBooleanValue("done");
			}
			JSONObject v = new JSONObject(true);
			v.put("id", plan.getLongValue("id"));
			v.put("name", plan.getString("name"));
			v.put("description", plan.getString("description"));
			v.put("publishTime", plan.getString("publishTime"));
			v.put("publishTimeString", StandInServer.fmt(plan.getLongValue("publishTime"), "yyyy-MM-dd"));
			v.put("deptId", plan.getString("deptId"));
			v.put("score", score);
			v.put("videoScore", score);
			v.put("studyScore", studyScore);
			v.put("status", all);
			out.add(v);
		}
		return page(out, r, 10);
	}

	private static JSONObject plan(StandInServer s, JSONObject user, String planId) {
		JSONObject plan = s.find("studyPlans", planId);
		return plan != null && user != null && s.inTree(user.getString("deptId"), plan.getString("deptId")) ? plan : null;
	}

	private static JSONObject planVideo(JSONObject plan, String videoId) {
		for (Object o : plan.getJSONArray("videos")) {
			if (videoId.equals(((JSONObject) o).getString("id"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The plan's videos with the user's progress: playTime (s), memberScore (earned), status (done). */
	private static Object planVideos(StandInServer s, StandInServer.Req r, String planId) {
		JSONObject plan = plan(s, r.user, planId);
		if (plan == null) {
			return err("学习计划不存在");
		}
		List<JSONObject> out = new ArrayList<>();
		for (Object o : plan.getJSONArray("videos")) {
			JSONObject video = (JSONObject) o;
			JSONObject p = progress(s, r.user, planId, video.getString("id"));
			JSONObject v = new JSONObject(true);
			v.put("id", video.getString("id"));
			v.put("studyPlanId", plan.getLongValue("id"));
			v.put("title", video.getString("title"));
			v.put("videoName", video.getString("videoName"));
			v.put("videoOrigName", video.getString("videoOrigName"));
			v.put("playTime", p.getIntValue("playTime"));
			v.put("videoScore", video.getIntValue("videoScore"));
			v.put("memberScore", p.getBooleanValue("done") ? video.getIntValue("videoScore") : 0);
			v.put("status", p.getBooleanValue("done"));
			v.put("feedback", p.getString("feedback"));
			out.add(v);
		}
		return list(out);
	}

	/** The reply of the progress calls, which the player reads from status. */
	private static JSONObject progressReply(JSONObject reply) {
		reply.put("status", reply.getString("respCode"));
		return reply;
	}

	/** save: the position reached (playtime in s); complete: the video is done and its score earned. */
	private static Object planProgress(StandInServer s, StandInServer.Req r, String planId, String videoId, boolean complete) {
		JSONObject plan = plan(s, r.user, planId);
		JSONObject video = plan == null ? null : planVideo(plan, videoId);
		if (video == null) {
			return progressReply(err("学习计划或视频不存在"));
		}
		JSONObject p = progress(s, r.user, planId, videoId);
		if (complete) {
			p.put("done", true);
			p.put("playTime", video.getIntValue("length"));
			return progressReply(ok("已完成学习"));
		}
		int playtime = r.i("playtime", -1);
		if (playtime < 0) {
			return progressReply(err("播放时间有误"));
		}
		p.put("playTime", Math.max(p.getIntValue("playTime"), Math.min(playtime, video.getIntValue("length"))));
		return progressReply(ok("已保存学习进度"));
	}

	private static Object planFeedback(StandInServer s, StandInServer.Req r, String planId, String videoId) {
		JSONObject plan = plan(s, r.user, planId);
		if (plan == null || planVideo(plan, videoId) == null) {
			return err("学习计划或视频不存在");
		}
		if (r.s("feedback").isEmpty()) {
			return err("反馈内容不能为空");
		}
		progress(s, r.user, planId, videoId).put("feedback", r.s("feedback"));
		return ok("反馈成功");
	}

	// ---------------------------------------------------------------- trade

	/** Supply or purchase offers, newest first, 10 a page. */
	private static Object offers(StandInServer s, StandInServer.Req r, String kind) {
		List<JSONObject> out = new ArrayList<>(s.coll(kind));
		out.sort(Comparator.comparing((JSONObject o) -> o.getString("publishDate")).reversed());
		return page(out, r, 10);
	}
}
