/*
 * Shows short or long toasts from a resource ID or a string; each public overload funnels into one
 * private method that drops null contexts and empty messages and shows through the application
 * context.
 */
package com.ixmetra.ncf.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastUtils {

    /**
     * The resource is resolved before the private method's null check, so this overload needs a
     * non-null context.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
