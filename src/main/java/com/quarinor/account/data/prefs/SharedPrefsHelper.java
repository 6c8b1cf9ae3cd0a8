/*
 * Acts as a thin layer over Android SharedPreferences that picks the typed putter or getter from
 * the runtime class of a value. Each call opens the named preferences file from the stored
 * Context, so callers never keep a SharedPreferences object. Writes go through an Editor and
 * commit, which writes synchronously, so the change is on disk when the method returns. In get,
 * the default value's class chooses the getter, so the caller's default decides both the read type
 * and the class of the returned object.
 */
package com.quarinor.account.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsHelper {
    private Context mContext;

    public SharedPrefsHelper(Context ctx) {
        this.mContext = ctx;
    }

    public void putAll(String spName, Map<String, Object> dataMap) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // Checks String, Integer, Boolean, Float and Long in turn; any other class falls to
            // the last branch, so for example a Double 1.5 is saved as the string "1.5".
            if (val instanceof String) {
                editor.putString(key, (String) val);
            } else if (val instanceof Integer) {
                editor.putInt(key, (Integer) val);
            } else if (val instanceof Boolean) {
                editor.putBoolean(key, (Boolean) val);
            } else if (val instanceof Float) {
                editor.putFloat(key, (Float) val);
            } else if (val instanceof Long) {
                editor.putLong(key, (Long) val);
            } else {
                // A null map value reaches this branch and throws NullPointerException from
                // toString before anything is committed.
                editor.putString(key, val.toString());
            }
        }
        // A single commit covers the whole map, so all of its entries are written in one step.
        editor.commit();
    }

    public void put(String spName, String key, Object val) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        if (val instanceof String) {
            editor.putString(key, (String) val);
        } else if (val instanceof Integer) {
            editor.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            editor.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            editor.putLong(key, (Long) val);
        } else {
            // As in putAll, any other class is stored as a string, and a null val throws here.
            editor.putString(key, val.toString());
        }
        editor.commit();
    }

    /**
     * val is the default as well as the type selector: get("app_config", "first_load", true) calls
     * getBoolean and returns Boolean.TRUE when the key is absent.
     */
    public Object get(String spName, String key, Object val) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (val instanceof String) {
            return sp.getString(key, (String) val);
        } else if (val instanceof Integer) {
            return sp.getInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            return sp.getFloat(key, (Float) val);
        } else if (val instanceof Long) {
            return sp.getLong(key, (Long) val);
        }
        // A null default, or one of another class such as Double, reads nothing and returns null.
        return null;
    }

    public boolean contains(String spName, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Removes every key in the named file only; other preference files are untouched.
     */
    public void clear(String spName) {
        SharedPreferences sp = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
