/*
 * Carries a command string and the ids, state and URLs that go with it across Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor handle the ten string
 * fields in one fixed order, and CREATOR uses that constructor to rebuild instances. Adding or
 * reordering a field needs the same change in both places, or values shift into the wrong fields
 * on read. The string constants are not referenced inside this class.
 */
package com.ixmetra.ncf.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleWebViewAlertBean implements Parcelable {

    /**
     * closeWindow	关闭当前窗口
     * toLogin	跳转到登录页
     * toLive	跳转到直播列表
     */

    public static final String KEY_NEED_SHHARE = "needShare";

    public static final String KEY_CLOSE_WINDOW = "closeWindow";

    public static final String KEY_TO_LOGIN = "toLogin";

    public static final String KEY_TO_LIVE = "toLive";
    public static final String KEY_TO_LIVE_NEW = "video_play";
    public static final String KEY_CUSTOMER_SERVICE = "customer_service";
    public static final String KEY_TO_HELP = "to_help";

    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_IS_REGISTER = "is_register";
    public static final String KEY_AUDIT_SUCCESS_GUIDE_AVCHAT_GUIDE = "landscape";

    /**
     * All fields are nullable Strings; writeString and readString carry null through unchanged.
     */
    private String cmd;
    private String broadcast_id;
    private String day;
    private String schedule_id;
    private String url;
    private String state;
    private String meeting_id;
    private String channel_id;
    private String broadcast_hls_url;
    private String broadcast_url;


    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public void setBroadcast_id(String broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The empty constructor leaves every field null, to be filled through the setters.
     */
    public SimpleWebViewAlertBean() {
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getBroadcast_hls_url() {
        return broadcast_hls_url;
    }

    public void setBroadcast_hls_url(String broadcast_hls_url) {
        this.broadcast_hls_url = broadcast_hls_url;
    }

    public String getBroadcast_url() {
        return broadcast_url;
    }

    public void setBroadcast_url(String broadcast_url) {
        this.broadcast_url = broadcast_url;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly.
        dest.writeString(this.cmd);
        dest.writeString(this.broadcast_id);
        dest.writeString(this.day);
        dest.writeString(this.schedule_id);
        dest.writeString(this.url);
        dest.writeString(this.state);
        dest.writeString(this.meeting_id);
        dest.writeString(this.channel_id);
        dest.writeString(this.broadcast_hls_url);
        dest.writeString(this.broadcast_url);
    }

    /**
     * Reads back in the same order writeToParcel wrote, so the first string read is cmd and the
     * last is broadcast_url.
     */
    protected SimpleWebViewAlertBean(Parcel in) {
        this.cmd = in.readString();
        this.broadcast_id = in.readString();
        this.day = in.readString();
        this.schedule_id = in.readString();
        this.url = in.readString();
        this.state = in.readString();
        this.meeting_id = in.readString();
        this.channel_id = in.readString();
        this.broadcast_hls_url = in.readString();
        this.broadcast_url = in.readString();
    }

    public static final Creator<SimpleWebViewAlertBean> CREATOR = new Creator<SimpleWebViewAlertBean>() {
        @Override
        public SimpleWebViewAlertBean createFromParcel(Parcel source) {
            return new SimpleWebViewAlertBean(source);
        }

        @Override
        public SimpleWebViewAlertBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new SimpleWebViewAlertBean[size];
        }
    };
}
