// Stand-in for Fetch2 (download manager; not served by any registry here): the key/value strings a
// request carries and its download gives back.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Extras {
    private final Map<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value != null ? value : defaultValue;
    }

    /** The value as an int, or [defaultValue] when it is missing or not a number. */
    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(data.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Map<String, String> getMap() {
        return data;
    }
}
