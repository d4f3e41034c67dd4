/*
 * Server stand-in: the paths of the app's product area (see AppServer): the bar-code lookup, the
 * product and brand searches (product.json), saving a new product to the user's shelf (kept in
 * the home area, see HomeRoutes, which also updates products), and the picture upload with its
 * token.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ProductRoutes {
	static void register(final AppServer server) {
		final Store store = server.store;

		server.route("productNew/barCode", request -> {
			JSONObject p = Store.find(store.area("cosmetics").getJSONArray("cosmetics"), "barCode", request.param("barCode"));
			if (p == null)
				return AppServer.error("未找到该条码对应的产品");
			return AppServer.ok(new JSONObject().put("productName", p.getString("productName"))
					.put("brandNames", p.getString("brandName")).put("brandIds", p.getString("brandId"))
					.put("coverUrl", p.getString("coverUrl"))
					.put("defalutGuaranteePeriod", p.getString("defalutGuaranteePeriod")));
		});

		server.route("search/productBrand", request -> {
			JSONArray found = new JSONArray();
			JSONArray brands = store.area("product").getJSONArray("brands");
			for (int i = 0; i < brands.length(); i++)
				if (brands.getJSONObject(i).getString("brandName").contains(request.param("searchKey")))
					found.put(brands.getJSONObject(i));
			return AppServer.pager(found, request);
		});

		server.route("user/product/save", request -> {
			if (store.user(request.param("userId")) == null)
				return AppServer.error("用户不存在");
			JSONObject p = new JSONObject().put("id", String.valueOf(store.nextId())).put("userId", request.param("userId"));
			for (String field : HomeRoutes.FIELDS)
				p.put(field, request.param(field));
			p.put("status", Integer.parseInt(request.param("status")));
			p.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			p.put("markDelete", false);
			HomeRoutes.home(store).getJSONArray("products").put(p);
			return AppServer.ok(new JSONObject().put("id", p.getString("id")));
		});

		server.route("qiniu/getToken", request -> {
			String token = "token" + store.nextId();
			store.area("product").put("token", token);
			return AppServer.ok(token);
		});

		// Stores the picture's bytes under its key; answers the key when sent with the issued token.
		server.route("upload/", request -> {
			JSONObject area = store.area("product");
			byte[] file = request.files.get("file");
			if (file == null || !request.param("token").equals(area.optString("token")))
				return new JSONObject().put("key", "").toString();
			store.uploads.put(request.param("key"), file);
			return new JSONObject().put("key", request.param("key")).toString();
		});
	}
}
