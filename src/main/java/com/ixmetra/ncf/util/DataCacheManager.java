/*
 * Measures the size of a file tree and formats it for display, and empties the app's internal
 * cache directory. Both walk the directory tree recursively, depth first.
 */
package com.ixmetra.ncf.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理
 */
public class DataCacheManager {

    public static String getCacheSize(File file) throws Exception {
        return formatSize(getFolderSize(file));
    }

    public static boolean cleanInternalCache(Context context) {
        // Deletes everything inside the cache directory but leaves the directory itself. Returns
        // false if any single delete failed.
        return deleteContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        // A plain file returns its own length; a path that does not exist returns 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read, and such a directory then
        // counts as size 0.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        boolean ok = true;
        // A null directory or one that cannot be listed counts as success, since there is nothing
        // to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // A directory's contents are removed first, because File.delete cannot remove a
                // directory that is not empty.
                if (f.isDirectory()) {
                    ok &= deleteContents(f);
                }
                // Uses &= instead of stopping early, so one failed delete does not stop the rest
                // and is still reported in the result.
                ok &= f.delete();
            }
        }
        return ok;
    }

    private static String formatSize(long size) {
        // Under 1024 bytes the count is shown as whole bytes, e.g. 512B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For 5,242,880 bytes:
        // 5120KB becomes 5.0MB. Anything from 1024GB up stays in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the decimal point a dot on every device locale. One decimal place, e.g.
        // 1536 bytes gives 1.5KB.
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
