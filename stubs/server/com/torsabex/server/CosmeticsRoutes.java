/*
 * Server stand-in: the paths of the app's cosmetics area (see AppServer): cosmetics with their
 * ingredients (cosmetics.json), searched, paged and looked up by id, name or ingredient.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class CosmeticsRoutes {
	static void register(final AppServer server) {
		final JSONObject area = server.store.area("cosmetics");
		final JSONArray cosmetics = area.optJSONArray("cosmetics");
		final JSONArray ingredients = area.optJSONArray("ingredients");

		server.route("productNew/hotSearch", r -> AppServer.ok(area.getJSONObject("hotWords").getJSONArray("product")));
		server.route("productElement/hotSearch", r -> AppServer.ok(area.getJSONObject("hotWords").getJSONArray("element")));

		// Products by keyword (name or brand), by category below 8, by brand id when sent.
		server.route("search/productNew", r -> {
			String key = r.param("searchKey");
			int cateType = r.intParam("cateType", 9);
			JSONArray found = new JSONArray();
			for (int i = 0; i < cosmetics.length(); i++) {
				JSONObject c = cosmetics.getJSONObject(i);
				if ((c.getString("productName").contains(key) || c.getString("brandName").contains(key))
						&& (cateType >= 8 || c.getInt("cateType") == cateType)
						&& (r.param("brandId").isEmpty() || r.param("brandId").equals(c.getString("brandId"))))
					found.put(c);
			}
			return AppServer.pager(found, r);
		});

		// Ingredients by Chinese or English name or alias.
		server.route("productElement/findPager", r -> {
			String word = r.param("word");
			JSONArray found = new JSONArray();
			for (int i = 0; i < ingredients.length(); i++) {
				JSONObject in = ingredients.getJSONObject(i);
				if (in.getString("name").contains(word) || in.getString("enName").toLowerCase().contains(word.toLowerCase())
						|| in.getString("alias").contains(word))
					found.put(in);
			}
			return AppServer.pager(found, r);
		});

		server.route("productNew/detail", r -> {
			JSONObject c = Store.find(cosmetics, "id", r.param("id"));
			return c == null ? AppServer.error("产品不存在") : AppServer.ok(withIngredients(c, ingredients));
		});

		server.route("productElement/findByProduct", r -> {
			JSONObject c = Store.find(cosmetics, "id", r.param("productId"));
			return c == null ? AppServer.error("产品不存在") : AppServer.ok(withIngredients(c, ingredients).getJSONArray("ingredients"));
		});

		server.route("productNew/findByElement", r -> {
			JSONArray found = new JSONArray();
			for (int i = 0; i < cosmetics.length(); i++) {
				JSONObject c = cosmetics.getJSONObject(i);
				if (c.getJSONArray("ingredientIds").toString().contains("\"" + r.param("elementId") + "\""))
					found.put(c);
			}
			return AppServer.pager(found, r);
		});

		server.route("productNew/findByNames", r -> {
			List<String> names = r.all("names");
			JSONArray found = new JSONArray();
			for (int i = 0; i < cosmetics.length(); i++) {
				JSONObject c = cosmetics.getJSONObject(i);
				if (names.contains(c.getString("productName")))
					found.put(withIngredients(c, ingredients));
			}
			return AppServer.ok(found);
		});
	}

	/** A copy of the cosmetic with its ingredients written out. */
	private static JSONObject withIngredients(JSONObject c, JSONArray ingredients) throws Exception {
		JSONObject full = new JSONObject(c.toString());
		JSONArray list = new JSONArray();
		JSONArray ids = c.getJSONArray("ingredientIds");
		for (int i = 0; i < ids.length(); i++)
			list.put(Store.find(ingredients, "id", ids.getString(i)));
		return full.put("ingredients", list);
	}
}
