package com.lanrevan.core.common;

import com.lanrevan.sdk.exception.PayException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	public static ParsedResponse parse(String body) throws PayException {
		try {
			return new ParsedResponse(new JSONObject(body));
		} catch (JSONException e) {
			throw new PayException(e);
		}
	}
}
