/*
 * Stores the login session, user identity, IM identity, feature flags and server address as
 * key-value pairs through SharePrefUtil, and keeps the full user profile as one LitePal row. Every
 * preference setter stages its value and then calls SharePrefUtil.commit(), so each change is
 * written before the setter returns. Request signing is built here too:
 * setNetWorkTimeSubtractLocalTime records how far the server clock is from the local clock,
 * getCurentTimeByLocalTimeAndNetworkTime applies that offset, and getSHA1Map hashes the corrected
 * timestamp with a fixed salt. loginSave and logoutSave group the single setters for the start and
 * end of a session.
 */
package com.ixmetra.ncf.db;

import android.text.TextUtils;

import com.ixmetra.ncf.mine.entity.UserBean;
import com.ixmetra.ncf.request.HttpApi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

/**
 * SharedPreferences 存储数据
 */
public class PreferencesWrapper {

    private static final String KEY_HTTP_BASE_URL              = "HTTP_BASE_URL";              //服务器地址
    private static final String KEY_IS_LOGIN                   = "IS_LOGIN";                   //登录标志
    private static final String KEY_USER_ID                    = "USER_ID";                    //用户ID
    private static final String KEY_TOKEN                      = "TOKEN";                      //Token
    private static final String KEY_LOCAL_TIME                 = "LOCAL_TIME";                 //本地时间
    private static final String KEY_TOKEN_TIME                 = "TOKEN_TIME";                 //Token获取时间
    private static final String KEY_IM_PREFIX                  = "prefix";                     //环信ID的前缀
    private static final String KEY_IS_AGREE_PRIVACY           = "IS_AGREE_PRIVACY";           //是否同意隐私政策
    private static final String KEY_IM_ID_MINE                 = "IM_ID_MINE";                 //用户的环信ID
    private static final String KEY_USER_NAME                  = "USER_NAME";                  //用户名
    private static final String KEY_PHONE                      = "PHONE";                      //手机号码
    private static final String KEY_USER_PWD                   = "USER_PWD";                   //登录密码
    private static final String KEY_NETWORK_TIME               = "NETWORK_TIME";               //网络时间
    private static final String KEY_NETWORK_TIME_SUBTRACT_LOCAL_TIME = "NETWORK_TIME_SUBTRACT_LOCAL_TIME"; //网络时间和本地时间差(秒)
    private static final String KEY_PUSH_WAY                   = "PUSH_WAY";                   //推送方式
    private static final String KEY_MAX_NUM_INVITE_USER        = "MAX_NUM_INVITE_USER";

    private static final String KEY_CONSULTATIONI_ROOM_ID      = "CONSULTATIONI_ROOM_ID";                   //会诊室id
    private static final String KEY_CURRENT_MEETING_ID         = "CURRENT_MEETING_ID";                  //当前参会的会ID
    private static final String KEY_PHONE_DATA_PROMPT_ON_LIVE  = "PHONE_DATA_PROMPT_ON_LIVE";         //直播时用手机流量提示用户开关
    private static final String KEY_NEED_LEAVE_CONSULTATION_ROOM = "NEED_LEAVE_CONSULTATION_ROOM"; //会诊室状态 是否需要离开


    /**
     * getWebViewCookieValue fills this template with the user id first and the token second,
     * joined by '#'.
     */
    private static final String KEY_WEBVIEW_COOKIE_VALUE       = "access_id=%s#%s";


    //==================================判断=========================================
    public static boolean isLogin() {
        // Reads false when the flag has never been written.
        return SharePrefUtil.getBoolean(KEY_IS_LOGIN);
    }

    public static void setLogin(boolean isLogin) {
        SharePrefUtil.putBoolean(KEY_IS_LOGIN, isLogin);
        SharePrefUtil.commit();
    }

    //===========================登录注销保存信息=================================

    public static void loginSave(boolean isLogin, String id, String imId, String token, String name, String phone, String pwd) {

        // Each setter commits on its own, so logging in makes seven separate writes rather than
        // one batch.
        setLogin(isLogin);

        setUserId(id);

        setImidMine(imId);

        setToken(token);

        setUserName(name);

        setPhone(phone);

        setUserPwd(pwd);

    }

    public static void logoutSave() {

        // Logging out resets the login flag, user id, token, name and password. The phone number
        // and the IM id keep their stored values.
        setLogin(false);

        setUserId("");

        setToken("");

        setUserName("");

        setUserPwd("");


    }

    //=================================Token=====================================
    public static void setToken(String token) {
        SharePrefUtil.putString(KEY_TOKEN, token);
        // Storing a token also stamps the current time in milliseconds, and isTokenValid measures
        // from that stamp. Token and stamp go out together in the single commit below, and
        // setToken("") from logoutSave stamps the time as well.
        SharePrefUtil.putLong(KEY_TOKEN_TIME, new Date().getTime());
        SharePrefUtil.commit();
    }

    public static String getToken() {
        return SharePrefUtil.getString(KEY_TOKEN);
    }

    public static boolean isTokenValid() {
        long time = 1000 * 60 * 60;   //一个小时
        // The token counts as valid for one hour after the last setToken. With a stamp of
        // 1,000,000 ms, calls before 4,600,000 ms return true. An unset stamp reads 0, so the
        // result is false. Only the time is checked; the token string itself is not examined.
        return new Date().getTime() < SharePrefUtil.getLong(KEY_TOKEN_TIME) + time;
    }

    //===================================用户ID=================================
    public static void setUserId(String userId) {
        SharePrefUtil.putString(KEY_USER_ID, userId);
        SharePrefUtil.commit();
    }

    public static String getUserId() {
        return SharePrefUtil.getString(KEY_USER_ID);
    }


    public static void setCurrentMeetingId(String currentMeetingId) {
        SharePrefUtil.putString(KEY_CURRENT_MEETING_ID, currentMeetingId);
        SharePrefUtil.commit();
    }

    public static String getCurrentMeetingId() {
        return SharePrefUtil.getString(KEY_CURRENT_MEETING_ID);
    }

    //=====================保存推送方式===========================

    public static void setPushWay(String pushWay) {
        SharePrefUtil.putString(KEY_PUSH_WAY, pushWay);
        SharePrefUtil.commit();
    }

    public static String getPushWay() {
        return SharePrefUtil.getString(KEY_PUSH_WAY);
    }

    //============================保存用户名==============================

    public static void setUserName(String userName) {
        SharePrefUtil.putString(KEY_USER_NAME, userName);
        SharePrefUtil.commit();
    }

    public static String getUserName() {
        return SharePrefUtil.getString(KEY_USER_NAME);
    }

    //============================保存手机==============================

    public static void setPhone(String phone) {
        SharePrefUtil.putString(KEY_PHONE, phone);
        SharePrefUtil.commit();
    }

    public static String getPhone() {
        return SharePrefUtil.getString(KEY_PHONE);
    }

    //============================保存密码==============================

    public static void setUserPwd(String pwd) {
        SharePrefUtil.putString(KEY_USER_PWD, pwd);
        SharePrefUtil.commit();
    }

    public static String getUserPwd() {
        return SharePrefUtil.getString(KEY_USER_PWD);
    }

    //=========================================================================
    //=========================== 环信 ==========================================
    //=========================================================================

    //=============================环信ID前缀==========================
    public static void setImPrefix(String prefix) {
        SharePrefUtil.putString(KEY_IM_PREFIX, prefix);
        SharePrefUtil.commit();
    }

    public static String getImPrefix() {
        return SharePrefUtil.getString(KEY_IM_PREFIX);
    }

    /**
     * Joins the stored prefix and the given id, so prefix "u_" with id "42" gives "u_42".
     * setImPrefix must run first for the prefix to take part.
     */
    public static String getImId(String id) {
        return getImPrefix() + id;

    }

    //==========================保存自己的环信ID========================
    public static void setImidMine(String imidMine) {
        SharePrefUtil.putString(KEY_IM_ID_MINE, imidMine);
        SharePrefUtil.commit();
    }

    public static String getImIdMine() {
        return SharePrefUtil.getString(KEY_IM_ID_MINE);
    }

    //==============================UserBean==================================


    public static UserBean getUserbeanMine() {

        // findLast returns the last stored row. When the table is empty, a new unsaved UserBean is
        // returned, so callers never get null.
        UserBean bean = LitePal.findLast(UserBean.class);
        if (bean == null) {
            bean = new UserBean();
        }
        return bean;

    }

    public static void setUserBeanMine(UserBean userBean) {

        // Deleting every row before saving leaves the table with only the profile just saved,
        // which is the one getUserbeanMine and isUserAuditSuccess read back.
        LitePal.deleteAll(UserBean.class);
        userBean.save();

    }



    public static boolean isUserAuditSuccess() {

        UserBean bean = LitePal.findLast(UserBean.class);
        // Returns true only when a stored profile exists and its audit state equals "3". No row,
        // or any other state, gives false.
        if (bean != null && Constant.USER_AUDIT_STATE_SUCCESS.equals(bean.getAudit_state())) {
            return true;
        } else {
            return false;
        }
    }

    //==============================协议相关==================================
    public static boolean isAgreePrivacy() {

        return SharePrefUtil.getBoolean(KEY_IS_AGREE_PRIVACY);
    }

    public static void setAgreePrivacy(boolean isAgreePrivacy) {

        SharePrefUtil.putBoolean(KEY_IS_AGREE_PRIVACY, isAgreePrivacy);
        SharePrefUtil.commit();
    }

    //==============================多方会诊相关==================================
    public static void setMaxNumInviteUser(int maxNumInviteUser) {

        SharePrefUtil.putInt(KEY_MAX_NUM_INVITE_USER, maxNumInviteUser);
        SharePrefUtil.commit();
    }

    public static int getMaxNumInviteUser() {
        //默认值为3
        return SharePrefUtil.getInt(KEY_MAX_NUM_INVITE_USER,3);
    }

    public static void setConsultationRoomId(String consultationRoomId) {
        SharePrefUtil.putString(KEY_CONSULTATIONI_ROOM_ID, consultationRoomId);
        SharePrefUtil.commit();
    }

    public static String getConsultationRoomId() {
        return SharePrefUtil.getString(KEY_CONSULTATIONI_ROOM_ID);

    }


    //==============================获取SHA1相关==================================
    public static String getSHA1(String str) {
        // Null or empty input returns null. A missing algorithm or encoding prints the stack trace
        // and returns the empty string, so callers see different results in these two cases.
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // SHA-1 gives 20 bytes, so a successful result is 40 lowercase hex characters.
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes("UTF-8"));

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two hex digits, high nibble first. The & 0xf masks off the
                // sign bits a negative byte gains when it is promoted to int. For byte -1, -1 >>>
                // 4 is 0x0fffffff, which masks to 15; -1 & 0xf is also 15, giving "ff". Byte 0x3f
                // gives "3" then "f".
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    //=============================SHA1======================================
    public static Map<String, String> getSHA1Map(String s) {

        Map<String, String> map = new HashMap<>();
        String reqtime = getCurentTimeByLocalTimeAndNetworkTime();

        // The same timestamp string goes into both the hash and the "t" entry, so the pair always
        // matches. The hash input is salt, then timestamp, then the payload s, in that order.
        String sha1 = PreferencesWrapper.getSHA1("YOUR_SIGN_SALT" + reqtime + s);

        map.put("t", reqtime);
        map.put("s", sha1);

        return map;
    }

    public static Map<String, String> getSHA1Map() {

        Map<String, String> map = new HashMap<>();
        String reqtime = getCurentTimeByLocalTimeAndNetworkTime();

        // This variant hashes only the salt and the timestamp, and stores them under "t_ememed"
        // and "s_ememed" instead of "t" and "s", so the two maps cannot replace each other.
        String sha1 = PreferencesWrapper.getSHA1("YOUR_SIGN_SALT" + reqtime);

        map.put("t_ememed", reqtime);
        map.put("s_ememed", sha1);

        return map;
    }

    /**
     * 当前本地标准时间戳（秒）
     */
    private static long currentTimeSeconds() {

        // Integer division drops the milliseconds, so 5,999 ms becomes 5 s.
        return System.currentTimeMillis() / 1000;

    }



    //===========================与网络时间对比===============================
    /**
     * 设置 NetWorkTimeSubtractLocalTime 网络时间和本地时间差
     *
     * @param str 网络时间
     */
    public static void setNetWorkTimeSubtractLocalTime(String str) {
        long subtract = 0;
        if (!TextUtils.isEmpty(str)) {
            // str must be a server timestamp in whole seconds. The stored offset is server time
            // minus local time: server "1000100" at local 1000000 stores 100. Empty or null input
            // stores 0, so later timestamps fall back to the local clock. Non-numeric text makes
            // Long.valueOf throw NumberFormatException before anything is stored.
            subtract = Long.valueOf(str) - currentTimeSeconds();
        }
        SharePrefUtil.putLong(KEY_NETWORK_TIME_SUBTRACT_LOCAL_TIME, subtract);
        SharePrefUtil.commit();
    }

    /**
     * 获取网络时间和本地时间差
     */
    private static Long getNetWorkTimeSubtractLocalTime() {
        // Returns 0 until setNetWorkTimeSubtractLocalTime has run. The boxed Long is unboxed again
        // in the addition below.
        return SharePrefUtil.getLong(KEY_NETWORK_TIME_SUBTRACT_LOCAL_TIME);
    }

    /**
     * 本地时间和网络时间差进行换算,获取当前时间戳
     */
    public static String getCurentTimeByLocalTimeAndNetworkTime() {

        // Adds the stored offset to the local seconds. With offset 100 and a local clock of
        // 1000050, the result is "1000150". This matches server time only while the local clock
        // keeps the offset it had when the offset was recorded.
        return String.valueOf(currentTimeSeconds() + getNetWorkTimeSubtractLocalTime());
    }

    //===================================WebView OKhttp ====================================
    /**
     * 获取webview cookie
     */
    public static String getWebViewCookieValue() {
        // With user id "7" and token "abc", this gives "access_id=7#abc".
        return String.format(KEY_WEBVIEW_COOKIE_VALUE, getUserId(), getToken());
    }

    //=========================================================================
    // 直播相关
    //=========================================================================
    public static boolean isPhoneDataPromptOnLive() {
        // Reads false until setPhoneDataPromptOnLive stores a value.
        return SharePrefUtil.getBoolean(KEY_PHONE_DATA_PROMPT_ON_LIVE);
    }

    public static void setPhoneDataPromptOnLive(boolean promptPhoneDataOnLive) {
        SharePrefUtil.putBoolean(KEY_PHONE_DATA_PROMPT_ON_LIVE, promptPhoneDataOnLive);
        SharePrefUtil.commit();
    }


    /**
     * 会诊室状态 是否需要离开
     */
    public static boolean isNeedLeaveConsultationRoom() {
        // Reads false until setNeedLeaveConsultationRoom stores true.
        return SharePrefUtil.getBoolean(KEY_NEED_LEAVE_CONSULTATION_ROOM);
    }

    public static void setNeedLeaveConsultationRoom(boolean needLeaveConsultationRoom) {
        SharePrefUtil.putBoolean(KEY_NEED_LEAVE_CONSULTATION_ROOM, needLeaveConsultationRoom);
        SharePrefUtil.commit();
    }

    //=========================================================================
    // 服务器根地址
    //=========================================================================
    public static void setHttpBaseUrl(String httpBaseUrl) {
        SharePrefUtil.putString(KEY_HTTP_BASE_URL, httpBaseUrl);
        SharePrefUtil.commit();
    }

    public static String getHttpBaseUrl() {
        // HttpApi.getBaseUrlDefault() is used only when the key has never been written. A stored
        // empty string is returned as it is.
        return SharePrefUtil.getString(KEY_HTTP_BASE_URL, HttpApi.getBaseUrlDefault());
    }




    public static boolean isDebugEnvironment() {
        // Always returns false, so any check on it takes the non-debug path.
        return false;
    }

}
