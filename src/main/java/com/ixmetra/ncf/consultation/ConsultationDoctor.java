/*
 * Holds one participant of an audio/video consultation and can be passed through a Parcel. It
 * records the participant's role, call state, camera, volume, mute and marker flags, and a
 * calling-time counter. The constructor starts every participant in the waiting state with the
 * camera on, and callers then move it along through the setters. While a call is waiting, the
 * caller bumps the counter with setSecondsCallingPlus, and isCallingTimeout turns true once the
 * counter passes 45 while the state is still waiting. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.ixmetra.ncf.consultation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc: 音视频会诊医生体
 * <p/>
 */
public class ConsultationDoctor implements Parcelable {
    /**
     * 音视频会诊时，医生类型标识，分为为创建者、应邀、留阳人
     */
    public interface TYPE {
        /**
         * 留阳人
         */
        int TYPE_LVP = 0;
        /**
         * 创建者
         */
        int TYPE_DOCTOR_CREATE = 1;
        /**
         * 应邀
         */
        int TYPE_DOCTOR_RECEIVE = 2;

    }

    /**
     * 音视频会诊时，对接收方的状态标识
     */
    public interface STATE {
        /**
         * 等待接电话
         */
        int STATE_WAITING = 0;
        /**
         * 忙线
         */
        int STATE_MISSING_CALL = 1;
        /**
         * 拒接电话
         */
        int STATE_REFUSE = 2;
        /**
         * 正在会诊
         */
        int STATE_CHATTING = 3;
        /**
         * 会诊结束
         */
        int STATE_HANGUP = 4;
    }

    /**
     * 医生类型标识
     */
    private int type;
    /**
     * 接收方的状态标识
     */
    private int state;
    /**
     * 摄像头关闭(false)或打开
     */
    private boolean camera_state;
    /**
     * 医生音量声音下的级别
     */
    private int volume;

    private String imId;

    private String name;

    /**
     * Image reference that ConsultationDoctorAdapter hands to GlideManage to draw this doctor's
     * head image in the list.
     */
    private String avatar;

    /**
     * 是否在会诊中被标记的医生
     */
    private boolean marker;

    /**
     * 是否被静音
     */
    private boolean mute;

    /**
     * 音视频会诊其它医生呼叫时，正在呼叫的时长
     */
    private int secondsCalling;

    // 在呼叫其它医生前，是否已经添加到最近联系人
    private boolean addRecent;

    /**
     * marker, secondsCalling and addRecent keep their Java defaults (false, 0, false), so a new
     * doctor is unmarked, has a zero calling count and is not yet added to recent contacts.
     */
    public ConsultationDoctor(int type, String imId, String name, String avatar) {
        this.type = type;
        this.imId = imId;
        // Starting in STATE_WAITING means isCallingTimeout can become true for a freshly created
        // doctor as soon as the counter passes 45, without any other setter being called.
        state = STATE.STATE_WAITING;
        camera_state = true;
        this.volume = 0;
        this.name = name;
        this.avatar = avatar;
        this.mute = false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCamera_state() {
        return camera_state;
    }

    public void setCamera_state(boolean camera_state) {
        this.camera_state = camera_state;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    /**
     * Only TYPE_DOCTOR_CREATE counts as creator; a TYPE_DOCTOR_RECEIVE doctor gives false here and
     * false from isLvp.
     */
    public boolean isCreator() {
        return type == TYPE.TYPE_DOCTOR_CREATE;
    }

    public boolean isLvp() {
        return type == TYPE.TYPE_LVP;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getSecondsCalling() {
        return secondsCalling;
    }

    public boolean isAddRecent() {
        return addRecent;
    }

    public void setAddRecent(boolean addRecent) {
        this.addRecent = addRecent;
    }

    public void setSecondsCalling(int secondsCalling) {
        this.secondsCalling = secondsCalling;
    }

    /**
     * Adds one to the calling counter. Nothing in this class resets it, so setSecondsCalling(0) is
     * the way to restart the count for a new call.
     */
    public void setSecondsCallingPlus() {
        secondsCalling++;
    }

    /**
     * True only while the doctor is still waiting and the counter exceeds 45: at 45 it is false,
     * after one more setSecondsCallingPlus it is true. Any other state, such as STATE_CHATTING,
     * gives false whatever the count.
     */
    public boolean isCallingTimeout() {
        return state == STATE.STATE_WAITING && isSecondsCallingOut();
    }

    public boolean isSecondsCallingOut() {
        return secondsCalling > 45;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format read back by ConsultationDoctor(Parcel).
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeByte(this.camera_state ? (byte) 1 : (byte) 0);
        dest.writeInt(this.volume);
        dest.writeString(this.imId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeByte(this.marker ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.secondsCalling);
        dest.writeByte(this.addRecent ? (byte) 1 : (byte) 0);
    }

    protected ConsultationDoctor(Parcel in) {
        this.type = in.readInt();
        this.state = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 bytes that writeToParcel
        // writes.
        this.camera_state = in.readByte() != 0;
        this.volume = in.readInt();
        this.imId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.marker = in.readByte() != 0;
        this.mute = in.readByte() != 0;
        this.secondsCalling = in.readInt();
        this.addRecent = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild a ConsultationDoctor, or an array of them, from a Parcel through the
     * protected constructor above.
     */
    public static final Parcelable.Creator<ConsultationDoctor> CREATOR = new Parcelable.Creator<ConsultationDoctor>() {
        @Override
        public ConsultationDoctor createFromParcel(Parcel source) {
            return new ConsultationDoctor(source);
        }

        @Override
        public ConsultationDoctor[] newArray(int size) {
            return new ConsultationDoctor[size];
        }
    };
}
