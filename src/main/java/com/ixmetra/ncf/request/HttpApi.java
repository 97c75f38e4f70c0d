/*
 * Builds request addresses and the login query string for web pages from values kept in
 * PreferencesWrapper, so the host and the login state are read fresh on every call.
 */
package com.ixmetra.ncf.request;

import com.ixmetra.ncf.db.PreferencesWrapper;

/**
 * 接口地址
 */
public class HttpApi {
    private static final String BASE_URL_DEFAULT = "https://ncf.example/";

    public static String getBaseUrlDefault() {
        return BASE_URL_DEFAULT;
    }

    /**
     * Appends path to the stored base URL with no separator handling, so one of the two must
     * supply the slash.
     */
    public static String getUrlWithHost(String path) {
        return PreferencesWrapper.getHttpBaseUrl() + path;
    }

    /**
     * H5页面的登录参数，以"?islogin"开头
     */
    public static String getLoginParam() {
        // When logged out only the flag is sent. When logged in, the stored user id and token
        // follow it, e.g. "?islogin=1&user_id=42&token=abc" for id 42 and token abc.
        if (!PreferencesWrapper.isLogin()) {
            return "?islogin=0";
        }
        return "?islogin=1&user_id=" + PreferencesWrapper.getUserId() + "&token=" + PreferencesWrapper.getToken();
    }
}
