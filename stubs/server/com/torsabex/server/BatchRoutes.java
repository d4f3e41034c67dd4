/*
 * Server stand-in: the paths of the app's batch area (see AppServer): the batch-code service's
 * brands and the dates it reads from a batch number by the brand's rule (batch.json).
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

class BatchRoutes {
	static void register(final AppServer server) {
		// The brands whose name holds the key (searchKey, or key), or the one brand asked for.
		server.route("brands", request -> {
			JSONArray all = server.store.area("batch").getJSONArray("brands");
			String key = request.param("searchKey") + request.param("key");
			String brandId = request.param("brandId");
			JSONArray found = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject brand = all.getJSONObject(i);
				if (brand.getString("name").toLowerCase().contains(key.toLowerCase())
						&& (brandId.isEmpty() || brandId.equals(brand.getString("id"))))
					found.put(brand);
			}
			return AppServer.pager(found, request);
		});
		// Production date read from the code by the brand's rule; guarantee date shelfMonths later.
		server.route("batch_info", request -> {
			JSONObject brand = Store.find(server.store.area("batch").getJSONArray("brands"), "id", request.param("id"));
			if (brand == null)
				return AppServer.error("没有这个品牌");
			String code = request.param("code").toUpperCase();
			LocalDate made = productionDate(brand.getString("rule"), code);
			if (made == null || made.isAfter(LocalDate.now()))
				return AppServer.error("批号无效，请核对后重新输入");
			JSONObject obj = new JSONObject();
			obj.put("brandName", brand.getString("name"));
			obj.put("code", code);
			obj.put("productDate", made.toString());
			obj.put("expireDate", made.plusMonths(brand.getInt("shelfMonths")).toString());
			return AppServer.ok(obj);
		});
	}

	/** The day the rule reads from the code, or null when the code does not fit the rule. */
	static LocalDate productionDate(String rule, String code) {
		try {
			int thisYear = LocalDate.now().getYear();
			if (rule.equals("yddd") && code.matches("\\d{4}")) {
				int year = thisYear - Math.floorMod(thisYear - (code.charAt(0) - '0'), 10);
				int day = Integer.parseInt(code.substring(1, 4));
				return day >= 1 && day <= LocalDate.of(year, 1, 1).lengthOfYear() ? LocalDate.ofYearDay(year, day) : null;
			}
			if (rule.equals("yymm") && code.matches("\\d{4}.*"))
				return LocalDate.of(2000 + Integer.parseInt(code.substring(0, 2)), Integer.parseInt(code.substring(2, 4)), 1);
			if (rule.equals("myy") && code.matches("[A-L]\\d{2}"))
				return LocalDate.of(2000 + Integer.parseInt(code.substring(1, 3)), code.charAt(0) - 'A' + 1, 1);
		} catch (java.time.DateTimeException e) {
			// a month past 12
		}
		return null;
	}
}
