/*
 * Reads configuration JSON through org.json's opt getters, logging each lookup's key, result and
 * fallback through UCDataFlow before returning the result unchanged. The one-argument optBoolean,
 * optInt, optLong and optString forward to their two-argument overloads with false, 0, 0 and an
 * empty string, so the logging lives in one place per type. optDouble(name) instead calls the
 * superclass directly and logs no default.
 */
package com.uc.wpk;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigJsonObject extends JSONObject {
	public ConfigJsonObject(String jsonString) throws JSONException {
	    super(jsonString);
	}

	@Override
	public final boolean optBoolean(String name) {
	    return optBoolean(name, false);
	}

	@Override
	public final boolean optBoolean(String name, boolean fallback) {
	    boolean result = super.optBoolean(name, fallback);
	    logMethod("optBoolean: name:" + name + ", value:" + result + ", default:" + fallback);
	    return result;
	}

	@Override
	public final double optDouble(String name) {
	    // org.json returns NaN here when the key is missing or not numeric.
	    double result = super.optDouble(name);
	    logMethod("optDouble: name:" + name + ", value:" + result);
	    return result;
	}

	@Override
	public final double optDouble(String name, double fallback) {
	    double result = super.optDouble(name, fallback);
	    logMethod("optDouble: name:" + name + ", value:" + result + ", default:" + fallback);
	    return result;
	}

	@Override
	public final int optInt(String name) {
	    return optInt(name, 0);
	}

	@Override
	public final int optInt(String name, int fallback) {
	    int result = super.optInt(name, fallback);
	    logMethod("optInt: name:" + name + ", value:" + result + ", default:" + fallback);
	    return result;
	}

	@Override
	public final long optLong(String name) {
	    return optLong(name, 0);
	}

	@Override
	public final long optLong(String name, long fallback) {
	    long result = super.optLong(name, fallback);
	    logMethod("optLong: name:" + name + ", value:" + result + ", default:" + fallback);
	    return result;
	}

	@Override
	public final String optString(String name) {
	    // Falls back to a new empty string, matching org.json's default for a missing key.
	    return optString(name, new String());
	}

	@Override
	public final String optString(String name, String fallback) {
	    String result = super.optString(name, fallback);
	    logMethod("optString: name:" + name + ", value:" + result + ", default:" + fallback);
	    return result;
	}

	/**
	 * All getters above funnel their message through here, so changing the log call changes the
	 * logging for every option read.
	 */
	private void logMethod(String info) {
	    UCDataFlow.access$4300(null, null, "f", "Get Configure Option: " + info);
	}
}
