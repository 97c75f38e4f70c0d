// Stand-in for the NetEase IM UI kit's logger, not the real service: writes to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
