// Stand-in for Cordova's preferences: the values the activity was started with (intent extras).
package org.apache.cordova;

import android.os.Bundle;

public class CordovaPreferences {
    private final Bundle values;

    public CordovaPreferences(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    public int getInteger(String name, int defaultValue) {
        Object value = values.get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                return s.startsWith("0x") ? (int) Long.parseLong(s.substring(2), 16) : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
