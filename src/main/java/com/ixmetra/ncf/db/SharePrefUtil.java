/*
 * Wraps the app's default SharedPreferences behind static methods, using one shared reader and one
 * shared editor. The get methods read with fixed defaults: false, 0, 0L or the empty string, plus
 * overloads for int and String that take a caller default. The put methods only stage values on
 * the shared editor, and nothing is saved until commit() runs.
 */
package com.ixmetra.ncf.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmetra.ncf.App;

import java.io.Serializable;

/**
 * Preferences工具类
 */
public class SharePrefUtil implements Serializable {
    /**
     * The static fields are set up on the first use of this class, so App.getInstance() must
     * already return a usable Context by then.
     */
    private static SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance());

    /**
     * One editor is shared by every caller. Puts only stage changes here, and whoever calls
     * commit() next writes all staged changes, including those staged by other callers.
     */
    private static SharedPreferences.Editor edit = pref.edit();

    /**
     * 获取key对应的boolean数据
     *
     * @return key对应的值，默认false
     */
    public static boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * 保存boolean类型数据
     */
    public static void putBoolean(String key, boolean value) {
        edit.putBoolean(key, value);
    }

    /**
     * 获取key对应的int数据
     *
     * @return key对应的值
     */
    public static int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    /**
     * 保存int类型数据
     */
    public static void putInt(String key, int value) {
        edit.putInt(key, value);
    }

    /**
     * 获取key对应的String数据
     *
     * @return key对应的值
     */
    public static String getString(String key) {
        return pref.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    /**
     * 保存String类型数据
     */
    public static void putString(String key, String value) {
        edit.putString(key, value);
    }

    /**
     * 获取key对应的float数据
     *
     * @return key对应的值
     */
    public static float getFloat(String key) {
        return pref.getFloat(key, 0);
    }

    /**
     * 保存float类型数据
     */
    public static void putFloat(String key, float value) {
        edit.putFloat(key, value);
    }

    /**
     * 获取key对应的Long数据
     *
     * @return key对应的值
     */
    public static long getLong(String key) {
        return pref.getLong(key, 0L);
    }

    /**
     * 保存Long类型数据
     */
    public static void putLong(String key, long value) {
        edit.putLong(key, value);
    }

    /**
     * Same lookup as getBoolean, but the default is true, so a switch that was never written reads
     * as on.
     */
    public static boolean getMsgNotifyBoolean(String key) {
        return pref.getBoolean(key, true);
    }

    /**
     * 保存数据
     */
    public static void commit() {
        // Writes to disk synchronously on the calling thread. The boolean result of commit is not
        // passed back to callers.
        edit.commit();
    }


}
