/*
 * Reads and writes string and boolean values in one private SharedPreferences file named by
 * Keys.USERINFO. Each method reopens that file and stores it in the static preferences field, so
 * no setup call is needed first.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static SharedPreferences preferences;
    /**
     * 静态常量类
     */
    public static class Keys {
        //SharedPreferences键
        public static final String UID = "uid";
        public static final String TOPIC = "topic";
        public static final String USERINFO = "userInfo";

        public static final int PUSHSERVICE = 0x101;
    }
    /**
     * 存值进Preferences内
     * @param mContext
     * @param key
     * @param value
     */
    public static void putValueToSPMap(Context mContext, String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        preferences = mContext.getSharedPreferences(Keys.USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * 取值进Preferences内
     * @param mContext
     * @param key
     * @return
     */
    public static String getValueFromSPMap(Context mContext, String key) {
        // A null context returns null, while a key that was never stored returns the empty string.
        if(null != mContext) {
            preferences = mContext.getSharedPreferences(Keys.USERINFO, Context.MODE_PRIVATE);
            String result = preferences.getString(key, "");
            return result;
        }
        return null;
    }
    /**
     * 存bolean进Preferences内
     * @param mContext
     * @param key
     * @param value
     */
    public static void putBooleanToSPMap(Context mContext, String key, boolean value) {
        preferences = mContext.getSharedPreferences(Keys.USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * 取Boolean数据
     * @param mContext
     * @param key
     * @return
     */
    public static Boolean getBooleanFromSPMap(Context mContext, String key) {
        preferences = mContext.getSharedPreferences(Keys.USERINFO, Context.MODE_PRIVATE);
        // A missing key reads as false, and the primitive is autoboxed into the returned Boolean.
        Boolean value = preferences.getBoolean(key, false);
        return value;
    }
}
