// Stand-in for Firebase Analytics' FirebaseAnalytics: keeps and logs each event and user property it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseAnalytics {

    public static final List<String> events = new ArrayList<>();
    public static final Map<String, String> userProperties = new HashMap<>();
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Nothing is uploaded here, unlike Firebase; a null params throws here, though Firebase
     * accepts a null bundle.
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> map = new TreeMap<>();
        for (String k : params.keySet()) {
            map.put(k, params.get(k));
        }
        events.add(name + " " + map);
        System.out.println("FirebaseAnalytics event " + name + " " + map);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        System.out.println("FirebaseAnalytics userProperty " + name + "=" + value);
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
