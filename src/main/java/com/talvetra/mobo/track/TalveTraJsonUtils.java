package com.talvetra.mobo.track;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers that log instead of throwing.
 */
class TalveTraJsonUtils {

    /**
     * Puts a String, int, JSONObject or JSONArray value; a null value removes the key.
     */
    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            TalveTraLog.e("Could not put " + key + " : " + e.getMessage());
        }
    }

    /**
     * Copies the three groups, in order, into one new object; a later group wins on a shared key.
     */
    static JSONObject merge(JSONObject first, JSONObject second, JSONObject third) {
        JSONObject merged = new JSONObject();
        JSONObject[] groups = {first, second, third};
        for (JSONObject group : groups) {
            Iterator<String> keys = group.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(merged, key, group.opt(key));
            }
        }
        return merged;
    }
}
