/*
 * Reads the app's own version from the package manager and checks the runtime permissions that
 * photo picking needs, requesting any that are missing.
 */
package com.ixmetra.ncf.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * App信息与权限
 */
public class AppUtils {
    /**
     * The request code passed to requestPermissions; the activity's permission result callback
     * receives this value.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 100;

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags. If the lookup fails, the error
            // is logged and null is returned, which the version getters turn into defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string stands for an unknown version name.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for an unknown version code.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 选图需要相机和存储权限，缺少时申请并返回false
     */
    public static boolean checkPermissionForPickPhoto(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Checks camera and external storage write access. Only the ones not granted are
        // collected, so a second prompt asks just for what is still missing.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous. Returning false tells the caller to stop for now, and the
        // user's answer comes back through the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PICK_PHOTO);
        return false;
    }
}
