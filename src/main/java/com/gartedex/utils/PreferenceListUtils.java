/*
 * Stores a string list as one JSON string under a key in a private preferences file, using Gson in
 * both directions; loading never returns null.
 */
package com.gartedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 在SharedPreferences中以JSON数组保存字符串列表(如权限列表 "config"/"permission")
 */
public class PreferenceListUtils {

    /**
     * 保存字符串列表，替换原有列表
     */
    public static void saveStringList(Context context, String fileName, String key, List<String> list) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(list == null ? new ArrayList<String>() : list)).apply();
    }

    /**
     * 读取字符串列表，没有时返回空列表
     */
    public static List<String> loadStringList(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        // A missing key, as before the first save, gives a new empty list.
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
            // Gson returns null for input such as the JSON literal null, and that is also mapped
            // to an empty list.
            return list == null ? new ArrayList<String>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * 删除列表
     */
    public static void clearStringList(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
