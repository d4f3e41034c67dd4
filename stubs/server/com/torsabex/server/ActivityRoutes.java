/*
 * Server stand-in: the paths of the app's activity area (see AppServer). activity.json holds the
 * interactive (type 1) and trial (type 2) activities with who manages them and whose
 * applications passed, and their messages, applications and reports; each user's application
 * state follows the applications the app sends.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityRoutes {
	static void register(final AppServer server) {
		final Store store = server.store;
		server.route("activite/findPager", r -> {
			JSONArray all = new JSONArray();
			for (JSONObject a : NewsRoutes.each(list(store, "activities")))
				if (a.getInt("type") == r.intParam("type", 0))
					all.put(view(store, a, r.param("userId")));
			return AppServer.pager(all, r);
		});
		server.route("activite/reply/findPager", r -> NewsRoutes.replyPage(store, list(store, "messages"), "activiteId", r));
		server.route("activite/reply/save", r -> NewsRoutes.saveReply(store, list(store, "messages"), "activiteId", r));
		server.route("activite/reply/deleteByIds", r -> NewsRoutes.deleteByIds(list(store, "messages"), r));
		server.route("activite/apply/findPager", r -> page(store, "applies", "applyUserId", "applyUser", r));
		server.route("activite/report/findPager", r -> page(store, "reports", "reportUserId", "reportUser", r));
		server.route("activite/apply/save", r -> {
			NewsRoutes.byId(list(store, "activities"), r.param("activiteId"));
			if (has(store, "applies", r.param("activiteId"), "applyUserId", r.param("userId")))
				return AppServer.error("您已经申请过了");
			list(store, "applies").put(new JSONObject().put("id", store.nextId())
					.put("activiteId", r.intParam("activiteId", 0)).put("applyUserId", r.param("userId"))
					.put("applyReason", r.param("applyReason")).put("mobileNo", r.param("mobileNo"))
					.put("realname", r.param("realname")).put("address", r.param("address"))
					.put("createTime", NewsRoutes.now()));
			return AppServer.result("ok");
		});
		server.route("activite/report/save", r -> {
			NewsRoutes.byId(list(store, "activities"), r.param("activiteId"));
			if (r.param("content").trim().isEmpty())
				return AppServer.error("报告内容不能为空");
			list(store, "reports").put(new JSONObject().put("id", store.nextId())
					.put("activiteId", r.intParam("activiteId", 0)).put("reportUserId", r.param("reportUserId"))
					.put("content", r.param("content")).put("picUrls", r.param("picUrls"))
					.put("mobileNo", r.param("mobileNo")).put("createTime", NewsRoutes.now()));
			return AppServer.result("ok");
		});
	}

	static JSONArray list(Store store, String name) throws Exception {
		return store.area("activity").getJSONArray(name);
	}

	/** Whether the activity's list holds an entry of the user. */
	private static boolean has(Store store, String name, String activityId, String userField, String userId) throws Exception {
		for (JSONObject o : NewsRoutes.each(list(store, name)))
			if (o.optString("activiteId").equals(activityId) && o.optString(userField).equals(userId))
				return true;
		return false;
	}

	/** The activity as the app reads it, with the user's role and application state. */
	private static JSONObject view(Store store, JSONObject a, String userId) throws Exception {
		JSONObject v = new JSONObject(a.toString());
		String id = a.optString("id");
		v.put("isManager", contains(a.getJSONArray("managers"), userId));
		v.put("isApply", has(store, "applies", id, "applyUserId", userId));
		v.put("isApplySuccess", contains(a.getJSONArray("passed"), userId));
		return v;
	}

	private static boolean contains(JSONArray ids, String id) {
		for (int i = 0; i < ids.length(); i++)
			if (ids.optString(i).equals(id))
				return true;
		return false;
	}

	/**
	 * A page of the activity's applications or reports, newest first, with their writer; given a
	 * productId instead, those of the activities about that product.
	 */
	private static String page(Store store, String name, String userField, String userKey, AppServer.Request r)
			throws Exception {
		JSONArray items = list(store, name), all = new JSONArray();
		for (int i = items.length() - 1; i >= 0; i--) {
			JSONObject o = items.getJSONObject(i);
			JSONObject activity = Store.find(list(store, "activities"), "id", o.optString("activiteId"));
			JSONObject product = activity == null ? null : activity.optJSONObject("productInfo");
			if (r.param("productId").isEmpty() ? o.optString("activiteId").equals(r.param("activiteId"))
					: product != null && product.optString("id").equals(r.param("productId")))
				all.put(new JSONObject(o.toString()).put(userKey, store.profile(o.optString(userField))));
		}
		return AppServer.pager(all, r);
	}
}
