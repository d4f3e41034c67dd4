/*
 * Server stand-in: the paths of the app's home area (see AppServer): the user's categories and
 * the products on their shelf (home.json). The seed gives dates as day offsets from today
 * (buyDay, openedDay, guaranteeDay, updateDay), turned into dates on first use so the seeded
 * shelf lives stay the same whatever the day.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class HomeRoutes {
	static final String[] FIELDS = { "productName", "brandName", "categoryName", "guaranteePeriod",
			"openedGuaranteePeriod", "price", "status", "buyDate", "openedDate", "coverUrl" };

	static void register(final AppServer server) {
		final Store store = server.store;

		server.route("user/product/category/getCategoryAndProduct", request -> {
			String userId = request.param("userId");
			JSONArray all = new JSONArray();
			JSONArray categories = home(store).getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				if (!userId.equals(c.getString("userId")))
					continue;
				JSONArray userProducts = new JSONArray();
				JSONArray products = home(store).getJSONArray("products");
				for (int j = 0; j < products.length(); j++) {
					JSONObject p = products.getJSONObject(j);
					if (userId.equals(p.getString("userId")) && c.getString("title").equals(p.getString("categoryName")))
						userProducts.put(p);
				}
				all.put(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
						.put("userProducts", userProducts));
			}
			return AppServer.pager(all, request);
		});

		server.route("user/product/update", request -> {
			JSONObject p = product(store, request.param("id"));
			for (String field : FIELDS)
				if (request.params.containsKey(field))
					p.put(field, request.param(field));
			p.put("status", Integer.parseInt(p.optString("status", "1")));
			p.put("updateTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
			return new JSONObject().put("msg", "").put("obj", new JSONObject().put("id", p.getString("id")))
					.put("key", p.getString("id")).toString();
		});

		server.route("user/product/deleteByIds", request -> {
			for (String id : request.param("ids").split(","))
				product(store, id).put("markDelete", true);
			return AppServer.result(true);
		});

		server.route("user/product/cancelDeleteById", request -> {
			product(store, request.param("id")).put("markDelete", false);
			return AppServer.result(true);
		});

		server.route("user/product/realDelegateById", request -> {
			JSONArray products = home(store).getJSONArray("products");
			products.remove(index(products, product(store, request.param("id"))));
			return AppServer.result(true);
		});

		// The whole ordered category list of the user: categories left out are dropped with their
		// products, new names are added.
		server.route("user/product/category/saveAll", request -> {
			String userId = request.param("userId");
			List<String> titles = request.all("categorys[]");
			JSONObject home = home(store);
			JSONArray kept = new JSONArray();
			JSONArray categories = home.getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++)
				if (!userId.equals(categories.getJSONObject(i).getString("userId")))
					kept.put(categories.getJSONObject(i));
			for (String title : titles)
				kept.put(new JSONObject().put("id", String.valueOf(store.nextId())).put("userId", userId).put("title", title));
			home.put("categories", kept);
			JSONArray products = home.getJSONArray("products");
			for (int i = products.length() - 1; i >= 0; i--) {
				JSONObject p = products.getJSONObject(i);
				if (userId.equals(p.getString("userId")) && !titles.contains(p.getString("categoryName")))
					products.remove(i);
			}
			return AppServer.result(true);
		});
	}

	/** The home area, its seeded day offsets turned into dates on first use. */
	static JSONObject home(Store store) throws Exception {
		JSONObject home = store.area("home");
		if (!home.optBoolean("dated")) {
			JSONArray products = home.getJSONArray("products");
			for (int i = 0; i < products.length(); i++) {
				JSONObject p = products.getJSONObject(i);
				p.put("buyDate", day(p.getInt("buyDay"), "yyyy-MM-dd"));
				p.put("openedDate", p.has("openedDay") ? day(p.getInt("openedDay"), "yyyy-MM-dd") : "");
				p.put("guaranteePeriod", day(p.getInt("guaranteeDay"), "yyyy-MM-dd"));
				p.put("updateTime", day(p.getInt("updateDay"), "yyyy-MM-dd HH:mm:ss"));
			}
			home.put("dated", true);
		}
		return home;
	}

	/** The product with the id; an unknown id fails the request. */
	static JSONObject product(Store store, String id) throws Exception {
		JSONObject p = Store.find(home(store).getJSONArray("products"), "id", id);
		if (p == null)
			throw new IllegalArgumentException("no product " + id);
		return p;
	}

	private static int index(JSONArray array, JSONObject o) {
		for (int i = 0; i < array.length(); i++)
			if (array.opt(i) == o)
				return i;
		return -1;
	}

	private static String day(int offset, String pattern) {
		return format(new Date(System.currentTimeMillis() + offset * 86400000L), pattern);
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
