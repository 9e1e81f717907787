/*
 * Reads and writes one SharedPreferences file chosen by init. init reuses a single instance and
 * overwrites its context and file name on each call, so the last call decides which file every
 * later caller uses. get reads through getAll, returning the stored object or the default when the
 * key is missing. put chooses the typed editor method from the value's runtime class and commits
 * synchronously.
 */
package com.talralin.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsHelper {

    private static PrefsHelper instance;

    private PrefsHelper() {
    }

    protected Context context;
    private String prefsName;

    public static PrefsHelper init(Context context, String name) {
        if (instance == null) instance = new PrefsHelper();
        instance.context = context;
        instance.prefsName = name;

        return instance;
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public Object get(String key, Object defaultValue) {
        Object value = getPrefs().getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getValue(String key, boolean defaultValue) {
        // Throws ClassCastException if the stored value is not a Boolean; a missing key returns
        // the autoboxed default.
        return (Boolean) get(key, defaultValue);
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // A value of any other type, including null, writes nothing, though commit still runs.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);

        editor.commit();
    }
}
