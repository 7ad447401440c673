// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.data.JsonUtils, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.data;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public static JSONObject parse(String text) { return null; }
	public static int getInt(JSONObject json, String key, int def) { return 0; }
	public static String getString(JSONObject json, String key, String def) { return null; }
	public static JSONObject getObject(JSONObject json, String key, JSONObject def) { return null; }
	public static JSONArray getArray(JSONObject json, String key, JSONArray def) { return null; }
}
