// Stand-in for com.google.android.gms.analytics.HitBuilders of Google's Analytics SDK
// (play-services-analytics), which the registries here do not serve. Only ScreenViewBuilder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
