/*
 * Builds ingredients from server JSON: parse reads one object and parseList maps an array through
 * it. After that, only the name can be changed.
 */
package com.torsabex.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ingredient of the database, with the flags the screens filter and sort on.
 */
public class Ingredient implements Serializable {
	private String id;
	private String name;
	private String enName;
	private String cas;
	private double dangerIndex;
	private String alias;
	private String description;
	private boolean pregnancy;
	private boolean whitening;
	private boolean lightSensitive;
	private boolean antiAging;
	private boolean highRisk;
	private boolean moisturizing;
	private boolean active;
	private boolean acneCausing;

	public static Ingredient parse(JSONObject obj) throws Exception {
		Ingredient in = new Ingredient();
		// id and name use getString, so a missing key throws and the whole parse fails; every
		// other field is optional.
		in.id = obj.getString("id");
		in.name = obj.getString("name");
		// optString gives "" for a missing key, so these Strings are empty rather than null.
		in.enName = obj.optString("enName");
		in.cas = obj.optString("cas");
		// A missing or non-numeric value gives 0.
		in.dangerIndex = obj.optDouble("dangerIndex", 0);
		in.alias = obj.optString("alias");
		in.description = obj.optString("description");
		// optBoolean gives false for a missing key, so an absent flag counts as not set.
		in.pregnancy = obj.optBoolean("pregnancy");
		in.whitening = obj.optBoolean("whitening");
		in.lightSensitive = obj.optBoolean("lightSensitive");
		in.antiAging = obj.optBoolean("antiAging");
		in.highRisk = obj.optBoolean("highRisk");
		in.moisturizing = obj.optBoolean("moisturizing");
		in.active = obj.optBoolean("active");
		// The JSON key is "acne", not the field's name.
		in.acneCausing = obj.optBoolean("acne");
		return in;
	}

	public static List<Ingredient> parseList(JSONArray array) throws Exception {
		List<Ingredient> list = new ArrayList<Ingredient>();
		// Stops at the first element that fails to parse and throws; no partial list is returned.
		for (int i = 0; i < array.length(); i++)
			list.add(parse(array.getJSONObject(i)));
		return list;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The only setter; every other field keeps the value parse gave it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public String getCas() {
		return cas;
	}

	public double getDangerIndex() {
		return dangerIndex;
	}

	public String getAlias() {
		return alias;
	}

	public String getDescription() {
		return description;
	}

	public boolean isPregnancy() {
		return pregnancy;
	}

	public boolean isWhitening() {
		return whitening;
	}

	public boolean isLightSensitive() {
		return lightSensitive;
	}

	public boolean isAntiAging() {
		return antiAging;
	}

	public boolean isHighRisk() {
		return highRisk;
	}

	public boolean isMoisturizing() {
		return moisturizing;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isAcneCausing() {
		return acneCausing;
	}
}
