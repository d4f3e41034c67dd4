/*
 * Server stand-in: the paths of the app's news area (see AppServer). news.json holds the
 * categories, the news (tags, cover, video address, authors, products), who liked or kept which
 * news, and the replies; likes, favourites and replies change with what the app sends.
 * The favourites are those of UserPagesRoutes.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class NewsRoutes {
	static void register(final AppServer server) {
		final Store store = server.store;
		server.route("news/getByCategory", r -> {
			JSONArray all = new JSONArray();
			for (JSONObject n : each(news(store)))
				if (n.getInt("categoryId") == r.intParam("categoryId", 0))
					all.put(view(store, n, r.param("userId")));
			return AppServer.pager(all, r);
		});
		server.route("news/getById", r -> AppServer.ok(view(store, byId(news(store), r.param("id")), r.param("userId"))));
		server.route("news/getLikeList", r -> {
			JSONArray users = new JSONArray();
			for (JSONObject like : each(area(store).getJSONArray("likes")))
				if (like.optString("newsId").equals(r.param("id")))
					users.put(store.profile(like.optString("userId")));
			return AppServer.pager(users, r);
		});
		server.route("news/hot/save", r -> mark(store, "likes", r, true));
		server.route("news/hot/delete", r -> mark(store, "likes", r, false));
		server.route("user/favorite/save", r -> mark(store, "favorites", r, true));
		server.route("news/reply/findPager", r -> replyPage(store, area(store).getJSONArray("replies"), "newsId", r));
		server.route("news/reply/save", r -> saveReply(store, area(store).getJSONArray("replies"), "newsId", r));
		server.route("news/reply/deleteByIds", r -> deleteByIds(area(store).getJSONArray("replies"), r));
	}

	static JSONObject area(Store store) throws Exception {
		return store.area("news");
	}

	static JSONArray news(Store store) throws Exception {
		return area(store).getJSONArray("news");
	}

	static Iterable<JSONObject> each(JSONArray array) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	static JSONObject byId(JSONArray array, String id) throws Exception {
		JSONObject o = Store.find(array, "id", id);
		if (o == null)
			throw new IllegalArgumentException("no such item: " + id);
		return o;
	}

	/** The likes (here) or the favourites (kept with the user's pages: UserPagesRoutes). */
	private static JSONArray marks(Store store, String list) throws Exception {
		return list.equals("favorites") ? store.area("userpages").getJSONArray("favorites") : area(store).getJSONArray(list);
	}

	/** How many (pairs) of the list name the news, and whether one of them is the user's. */
	private static int count(Store store, String list, int newsId, String userId, boolean[] mine) throws Exception {
		int n = 0;
		for (JSONObject o : each(marks(store, list)))
			if (o.getInt("newsId") == newsId) {
				n++;
				if (o.optString("userId").equals(userId))
					mine[0] = true;
			}
		return n;
	}

	/** The news as the app reads it, with the user's like and favourite and the counts. */
	private static JSONObject view(Store store, JSONObject n, String userId) throws Exception {
		JSONObject v = new JSONObject(n.toString());
		boolean[] liked = { false }, kept = { false };
		v.put("hotCount", String.valueOf(count(store, "likes", n.getInt("id"), userId, liked)));
		v.put("isHot", liked[0]);
		count(store, "favorites", n.getInt("id"), userId, kept);
		v.put("isFavorite", kept[0]);
		int replies = 0;
		for (JSONObject o : each(area(store).getJSONArray("replies")))
			if (o.getInt("newsId") == n.getInt("id"))
				replies++;
		v.put("replyCount", String.valueOf(replies));
		return v;
	}

	/** Adds or removes the user's like or favourite of the news. */
	private static String mark(Store store, String list, AppServer.Request r, boolean on) throws Exception {
		byId(news(store), r.param("newsId"));
		JSONArray marks = marks(store, list);
		for (int i = marks.length() - 1; i >= 0; i--)
			if (marks.getJSONObject(i).optString("newsId").equals(r.param("newsId"))
					&& marks.getJSONObject(i).optString("userId").equals(r.param("userId")))
				marks.remove(i);
		if (on)
			marks.put(new JSONObject().put("newsId", r.intParam("newsId", 0)).put("userId", r.param("userId")));
		return AppServer.result("ok");
	}

	/** A page of the replies to the item named by the key, newest first, as JsonUtil reads them. */
	static String replyPage(Store store, JSONArray replies, String key, AppServer.Request r) throws Exception {
		JSONArray all = new JSONArray();
		for (int i = replies.length() - 1; i >= 0; i--) {
			JSONObject o = replies.getJSONObject(i);
			if (!o.optString(key).equals(r.param(key)))
				continue;
			JSONObject v = new JSONObject(o.toString());
			v.put("replyUser", store.profile(o.optString("replyUserId")));
			JSONObject parent = Store.find(replies, "id", o.optString("parentId"));
			v.put("parent", parent == null ? "" : new JSONObject().put("parentId", parent.optString("id"))
					.put("content", parent.optString("content")).put("picUrls", parent.optString("picUrls"))
					.put("replyUser", store.profile(parent.optString("replyUserId"))));
			all.put(v);
		}
		return AppServer.pager(all, r);
	}

	/** Keeps a reply (news comment or activity message) from what the app sent. */
	static String saveReply(Store store, JSONArray replies, String key, AppServer.Request r) throws Exception {
		if (r.param("content").trim().isEmpty())
			return AppServer.error("内容不能为空");
		replies.put(new JSONObject().put("id", store.nextId()).put(key, r.intParam(key, 0))
				.put("replyUserId", r.param("replyUserId")).put("content", r.param("content"))
				.put("picUrls", r.param("picUrls")).put("parentId", r.intParam("parentId", 0))
				.put("createTime", now()));
		return AppServer.result("ok");
	}

	static String deleteByIds(JSONArray items, AppServer.Request r) throws Exception {
		for (String id : r.param("ids").split(","))
			for (int i = items.length() - 1; i >= 0; i--)
				if (items.getJSONObject(i).optString("id").equals(id))
					items.remove(i);
		return AppServer.result("ok");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
