/*
 * Holds one meeting member as the Lvp signalling reports it: a remote id, an avatar, a nickname, a
 * marking number, camera and mute flags, and two integer frozen values. It is Parcelable so that
 * members can travel in Android Parcels. writeToParcel and the Parcel constructor must list the
 * fields in the same order, and CREATOR connects that constructor to the framework.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

import android.os.Parcel;
import android.os.Parcelable;

public class LvpMsgDoctorBean implements Parcelable {
    private String remote_id;
    private String avatar;
    private String nick_name;
    private int marking;
    private boolean camera_state;
    private boolean muted;
    private int frozen;
    private int frozen_camera;

    /**
     * Only the identity fields are set here; marking and both frozen values start at 0 and the two
     * flags start false.
     */
    public LvpMsgDoctorBean(String remote_id, String avatar, String nick_name) {
        this.remote_id = remote_id;
        this.avatar = avatar;
        this.nick_name = nick_name;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public void setRemote_id(String remote_id) {
        this.remote_id = remote_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getMarking() {
        return marking;
    }

    public void setMarking(int marking) {
        this.marking = marking;
    }

    public boolean isCamera_state() {
        return camera_state;
    }

    public void setCamera_state(boolean camera_state) {
        this.camera_state = camera_state;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getFrozen() {
        return frozen;
    }

    public void setFrozen(int frozen) {
        this.frozen = frozen;
    }

    public int getFrozen_camera() {
        return frozen_camera;
    }

    public void setFrozen_camera(int frozen_camera) {
        this.frozen_camera = frozen_camera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first and may be null, which writeString records. A field added here must
        // be added at the same position in the Parcel constructor, or every later read is shifted.
        dest.writeString(this.remote_id);
        dest.writeString(this.avatar);
        dest.writeString(this.nick_name);
        dest.writeInt(this.marking);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.camera_state ? (byte) 1 : (byte) 0);
        dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frozen);
        dest.writeInt(this.frozen_camera);
    }

    protected LvpMsgDoctorBean(Parcel in) {
        this.remote_id = in.readString();
        this.avatar = in.readString();
        this.nick_name = in.readString();
        this.marking = in.readInt();
        // Any non-zero byte reads back as true.
        this.camera_state = in.readByte() != 0;
        this.muted = in.readByte() != 0;
        this.frozen = in.readInt();
        this.frozen_camera = in.readInt();
    }

    public static final Creator<LvpMsgDoctorBean> CREATOR = new Creator<LvpMsgDoctorBean>() {
        @Override
        public LvpMsgDoctorBean createFromParcel(Parcel source) {
            return new LvpMsgDoctorBean(source);
        }

        @Override
        public LvpMsgDoctorBean[] newArray(int size) {
            return new LvpMsgDoctorBean[size];
        }
    };
}
