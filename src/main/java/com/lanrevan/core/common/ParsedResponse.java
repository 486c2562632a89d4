package com.lanrevan.core.common;

import org.json.JSONObject;

/**
 * The pay server's JSON answer.
 */
public class ParsedResponse {
	private final JSONObject json;

	ParsedResponse(JSONObject json) {
		this.json = json;
	}

	public String get(String key) {
		return json.optString(key);
	}

	public int getInt(String key) {
		return json.optInt(key);
	}
}
