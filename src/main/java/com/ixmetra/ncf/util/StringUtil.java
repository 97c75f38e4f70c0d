/*
 * Helpers for joining and splitting delimited strings, reformatting schedule times, formatting
 * second counts as clock text, and opening the dialer with the service phone number.
 */
package com.ixmetra.ncf.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixmetra.ncf.db.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static List<String> stringToList(String str, String separator) {
        // A null or empty string gives an empty list, not a list with one empty item.
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as written. split drops
        // trailing empty items, so "a,b,," gives [a, b]. The result is a mutable ArrayList.
        return new ArrayList<>(Arrays.asList(str.split(Pattern.quote(separator))));
    }

    public static String arrayToString(List<String> list, String separator) {
        // A null list gives an empty string. An empty list also gives "".
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "HH:mm"
     */
    public static String getLiveSchedulesDateStringFormate(String time) {
        try {
            // Locale.US keeps the parsing stable on devices whose locale uses other digits or
            // calendars.
            return new SimpleDateFormat("HH:mm", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException e) {
            // Text that does not parse is returned as given, so callers always get a string back.
            return time;
        }
    }

    /**
     * 秒数转为通话时长 "mm:ss" 或 "HH:mm:ss"
     */
    public static String getTimeBySecond(int second) {
        // For 3725 seconds: h = 1, m = 125 % 60... precisely 3725 % 3600 = 125, 125 / 60 = 2, s =
        // 5.
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;
        // The hours field is shown only when there is at least one full hour, so 3725 gives
        // "01:02:05" and 125 gives "02:05".
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 拨打客服电话
     */
    public static void callCompanyPhone(Context context) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constant.KEY_TEL_SERVICE));
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
