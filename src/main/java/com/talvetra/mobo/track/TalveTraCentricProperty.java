package com.talvetra.mobo.track;

import org.json.JSONObject;

/**
 * Holds the JSON object that is nested into an event.
 */
public class TalveTraCentricProperty {
    private final JSONObject mJson = new JSONObject();

    JSONObject getJson() {
        return mJson;
    }
}
