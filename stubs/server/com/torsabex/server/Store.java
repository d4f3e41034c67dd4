/*
 * The server stand-in's state: each area's data, read once from its seed file beside this class
 * (NAME.json) and then changed in memory by the requests. Routes run one at a time.
 */
package com.torsabex.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {
	private final Map<String, JSONObject> areas = new HashMap<String, JSONObject>();
	/** Uploaded files by key. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int nextId = 10000;

	/** The area's data, seeded from NAME.json on first use. */
	public JSONObject area(String name) {
		JSONObject area = areas.get(name);
		if (area == null) {
			try {
				area = new JSONObject(new String(read(name + ".json"), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("seed file " + name + ".json", e);
			}
			areas.put(name, area);
		}
		return area;
	}

	/** An uploaded file, or one seeded beside this class (uploads/KEY); null when there is none. */
	public byte[] upload(String key) {
		byte[] file = uploads.get(key);
		if (file == null && Store.class.getResource("uploads/" + key) != null)
			file = read("uploads/" + key);
		return file;
	}

	private static byte[] read(String name) {
		try (InputStream in = Store.class.getResourceAsStream(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}

	/** A fresh id for something the app creates. */
	public int nextId() {
		return nextId++;
	}

	/** The registered users (users.json): id, username, mobileNo, password (MD5), nickname... */
	public JSONArray users() {
		return area("users").optJSONArray("users");
	}

	/** The user with the id, or null. */
	public JSONObject user(String id) {
		return find(users(), "id", id);
	}

	/** The user as others see it (no password), or null. */
	public JSONObject profile(String id) throws Exception {
		JSONObject user = user(id);
		if (user == null)
			return null;
		JSONObject profile = new JSONObject(user.toString());
		profile.remove("password");
		return profile;
	}

	/** The first object of the array whose field has the value (compared as text), or null. */
	public static JSONObject find(JSONArray array, String field, String value) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && value.equals(o.optString(field)))
				return o;
		}
		return null;
	}
}
