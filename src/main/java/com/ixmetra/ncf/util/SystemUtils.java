/*
 * Reads device and build facts for callers that pass a Context: an identifier that falls back from
 * the telephony device ID to the secure ANDROID_ID setting, the OS release string, the model name,
 * and whether the running package is marked debuggable.
 */
package com.ixmetra.ncf.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 设备号；Android 10起无权读取IMEI，改用ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String id = null;
        // Reading the device ID without the phone-state permission throws SecurityException; it is
        // printed and swallowed so the ANDROID_ID fallback below still runs.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Covers every way the first attempt can come back without an ID: no telephony service,
        // the swallowed exception, a null ID or an empty string.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
