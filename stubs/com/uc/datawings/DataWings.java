// Stand-in for the DataWings statistics SDK (UC, not served): events are logged, nothing is uploaded.
// (member names as the push client calls them)
package com.uc.datawings;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DataWings {
    private final String name;

    private DataWings(String name) {
        this.name = name;
    }

    public static DataWings gA(String name) {
        return new DataWings(name);
    }

    /** Sends one event of the given level and category. */
    public void a(int level, String category, Dimensions dimensions) {
        Log.d("DataWings", name + " " + dimensions.values);
    }

    public static class Dimensions {
        final Map<String, String> values = new HashMap<>();

        public static Dimensions newInstance() {
            return new Dimensions();
        }

        public Dimensions build(Map<String, String> map) {
            values.putAll(map);
            return this;
        }

        public Dimensions build(String key, String value) {
            values.put(key, value);
            return this;
        }
    }
}
