/*
 * Wraps private SharedPreferences files. Writes choose the editor method from the runtime type of
 * the value, and reads choose the getter from the runtime type of the default. Both follow the
 * same order of Integer, Boolean, Float and Long, so a value saved as an Integer is read back with
 * an Integer default. All writes use apply, and saveObjectToPreferences reuses the single-value
 * put for each field, so its keys can be read with getValue.
 */
package com.gartedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SharedPreferences工具类
 * 按默认值(或存入值)的类型读写指定文件中的键
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 存值：String、Integer、Boolean、Float、Long 按各自类型存，其他对象(如 Editable)存其文字
     */
    public static void putValue(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        put(editor, key, value);
        editor.apply();
    }

    /**
     * Null removes the key. Any other type, such as Double 1.5, is stored as its text "1.5" and
     * must be read back with a String default.
     */
    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
    }

    /**
     * 取值：按默认值的类型读，键不存在时返回默认值
     */
    public static Object getValue(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else {
                // A null default stays null, so a missing key returns null. A default of another
                // type, such as a Double, is turned into text before the lookup, and the result is
                // then a String.
                return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
            }
        } catch (ClassCastException e) {
            // Stored under another type: the default is returned.
            return defaultValue;
        }
    }

    /**
     * 同 getValue
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        return getValue(context, fileName, key, defaultValue);
    }

    /**
     * 清空整个文件
     */
    public static void clearPreferences(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    /**
     * 删除文件中的几个键
     */
    public static void removePreferences(Context context, String fileName, String[] keys) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        // Removing a key that is not present has no effect, and all removals are applied together.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 把对象的每个字段按字段名存入文件(静态字段除外)
     */
    public static void saveObjectToPreferences(Context context, Object object, String fileName) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        // Only fields declared on the object's own class are saved; inherited fields are not
        // included.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // This lets private fields be read.
            field.setAccessible(true);
            try {
                // Field values come back boxed, so an int field goes through the Integer branch
                // and a null field removes its key.
                put(editor, field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                // not readable: skipped
            }
        }
        editor.apply();
    }
}
