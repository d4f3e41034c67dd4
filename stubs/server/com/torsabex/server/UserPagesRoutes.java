/*
 * Server stand-in: the paths of the app's userpages area (see AppServer): each user's album and
 * favourite news, feedback, the elite users, and the picture upload (token and upload address).
 * A favourite is {"userId": "1", "newsId": 3} in the "favorites" array of this area; the list
 * answers each with the news it names (NewsRoutes).
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

class UserPagesRoutes {
	static void register(final AppServer server) {
		final JSONObject area = server.store.area("userpages");
		// a seeded picture is kept by its upload key: it is answered at the upload address
		server.route("user/album/findPager", r -> {
			JSONArray albums = mine(area.getJSONArray("albums"), r);
			for (int i = 0; i < albums.length(); i++) {
				JSONObject picture = new JSONObject(albums.getJSONObject(i).toString());
				if (!picture.getString("picUrl").startsWith("http"))
					picture.put("picUrl", server.uploadUrl() + picture.getString("picUrl"));
				albums.put(i, picture);
			}
			return AppServer.pager(albums, r);
		});
		server.route("user/album/save", r -> {
			JSONObject picture = new JSONObject().put("id", String.valueOf(server.store.nextId()))
					.put("userId", r.param("userId")).put("picUrl", r.param("picUrl"));
			// newest first
			JSONArray albums = new JSONArray().put(picture);
			for (int i = 0; i < area.getJSONArray("albums").length(); i++)
				albums.put(area.getJSONArray("albums").get(i));
			area.put("albums", albums);
			return AppServer.result(picture.getString("id"));
		});
		server.route("user/album/deleteByIds", r -> {
			List<String> ids = Arrays.asList(r.param("ids").split(","));
			return AppServer.result(remove(area.getJSONArray("albums"), r, "id", ids));
		});
		server.route("user/favorite/findPager", r -> {
			JSONArray favorites = mine(area.getJSONArray("favorites"), r);
			for (int i = 0; i < favorites.length(); i++) {
				JSONObject favorite = new JSONObject(favorites.getJSONObject(i).toString());
				favorites.put(i, favorite.put("newsInfo", NewsRoutes.byId(NewsRoutes.news(server.store), favorite.getString("newsId"))));
			}
			return AppServer.pager(favorites, r);
		});
		server.route("user/favorite/delete", r -> AppServer.result(
				remove(area.getJSONArray("favorites"), r, "newsId", Arrays.asList(r.param("newsId")))));
		server.route("feedback/save", r -> {
			area.getJSONArray("feedback").put(new JSONObject().put("userId", r.param("userId"))
					.put("contactNo", r.param("contactNo")).put("content", r.param("content"))
					.put("picUrls", r.param("picUrls")));
			return AppServer.result(String.valueOf(area.getJSONArray("feedback").length()));
		});
		server.route("user/getElites", r -> {
			JSONArray elites = new JSONArray();
			for (int i = 0; i < area.getJSONArray("elites").length(); i++)
				elites.put(server.store.profile(area.getJSONArray("elites").getString(i)));
			return AppServer.pager(elites, r);
		});
	}

	/** The user's own entries. */
	private static JSONArray mine(JSONArray all, AppServer.Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("userId").equals(r.param("userId")))
				list.put(all.get(i));
		return list;
	}

	/** Removes the user's entries whose field is one of the values; answers how many went. */
	private static int remove(JSONArray all, AppServer.Request r, String field, List<String> values) throws Exception {
		int removed = 0;
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject o = all.getJSONObject(i);
			if (o.getString("userId").equals(r.param("userId")) && values.contains(o.getString(field))) {
				all.remove(i);
				removed++;
			}
		}
		return removed;
	}
}
