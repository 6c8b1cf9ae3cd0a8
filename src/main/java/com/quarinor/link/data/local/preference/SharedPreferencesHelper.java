/*
 * Wraps Android SharedPreferences so that each call names the preference file it works on. Every
 * method reopens the file with getSharedPreferences in private mode, then reads or edits it, and
 * each write commits synchronously before returning. Value types are chosen at run time with
 * instanceof, so what is stored or read back depends on the runtime type of the value or default
 * passed in.
 */
package com.quarinor.link.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SharedPreferencesHelper {

    /**
     * The only state; all file lookups go through this context.
     */
    private Context mContext;

    /**
     * 构造函数
     */
    public SharedPreferencesHelper(Context context) {

        mContext = context;
    }

    /**
     * 把map中的值全部保存
     */
    @SuppressWarnings("rawtypes")
    public void saveAll(String name, Map<String, Object> params) {

        Context context = mContext;
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();// 编辑文件
        // All entries go through one editor and one commit, so the whole map is written together.
        // A null value throws at toString before commit, and then nothing from the map is saved.
        Set<Entry<String, Object>> set = params.entrySet();
        Iterator<Entry<String, Object>> it = set.iterator();

        while (it.hasNext()) {
            Entry entry = it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                edit.putString(key, (String) value);
            } else if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (Long) value);
            } else {
                // There is no Set branch here, unlike putValue: a Set or a Double is stored as its
                // toString text, e.g. 1.5 becomes the string 1.5.
                edit.putString(key, value.toString());
            }
        }

        edit.commit();// 提交修改
    }

    /**
     * 存值
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void putValue(String name, String key, Object value) {

        Context context = mContext;
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();// 编辑文件

        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // Unchecked cast; the set's elements are expected to be Strings.
            edit.putStringSet(key, (Set) value);
        } else {
            edit.putString(key, value.toString());
        }

        // commit writes on the calling thread before returning; a null value throws earlier, at
        // toString.
        edit.commit();// 提交修改
    }

    /**
     * 取值
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object getValue(String name, String key, Object defValue) {

        Context context = mContext;
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Object result = null;

        // The branch is picked by the type of defValue, not by what is stored. A null or Double
        // default matches no branch, and null is returned without reading. If the stored entry has
        // another type, the platform getter throws ClassCastException.
        if (defValue instanceof String) {
            result = share.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            result = share.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            result = share.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            result = share.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            result = share.getLong(key, (Long) defValue);
        } else if (defValue instanceof Set) {
            result = share.getStringSet(key, (Set) defValue);
        }

        // Callers must cast the result back to the default's type.
        return result;
    }

    /**
     * 判断是否包含key
     */
    public boolean contains(String name, String key) {

        SharedPreferences share = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return share.contains(key);
    }

    /**
     * 清除相应文件内容
     */
    public void clear(String name) {

        Context context = mContext;
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Removes every key in the named file, not only those this class wrote.
        edit.clear();
        edit.commit();
    }

    /**
     * 清除指定key
     */
    public void remove(String name, String key) {

        Context context = mContext;
        SharedPreferences share = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.remove(key);
        edit.commit();
    }
}
