/*
 * Header shared by the Lvp messages: a command code, a message type (request, response or event)
 * and a sequence number. Each object built with the two-argument constructor takes the next
 * sequence number from a counter saved and committed to shared preferences, so the numbers keep
 * rising across instances and across restarts. The header can be written to an Android Parcel and
 * read back from one, and CREATOR rebuilds instances from that form.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixmetra.ncf.db.SharePrefUtil;

public class LvpMsgBaseEntity implements Parcelable {

    public static final int CMD_CHECK_STATUS    = 6;

    public static final int CMD_VIDEO_ON        = 9;
    public static final int CMD_VIDEO_OFF       = 10;

    public static final int CMD_MUTE            = 15;
    public static final int CMD_UNMUTE          = 16;
    public static final int CMD_USER_INFO       = 17;
    public static final int CMD_IS_MUTE         = 20;
    public static final int CMD_IS_UNMUTE       = 21;

    public static final int TARGET_LVP_CAMERA   = 0;
    public static final int TARGET_LVP          = 1;


    public static final int TYPE_REQ        = 0;
    public static final int TYPE_RES        = 1;
    public static final int TYPE_EVT        = 2;

    public static final int STATE_CAMERA_OPEN    = 1;
    public static final int STATE_CAMERA_CLOSE   = 0;

    private static final String KEY_SEQ         = "SEQ";

    private int cmd;
    private int type;
    private int seq;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 是否是回复消息
     */
    public boolean isResponse() {
        return type == TYPE_RES;
    }

    public LvpMsgBaseEntity(int cmd, int type) {
        this.cmd = cmd;
        this.type = type;
        // Every object made this way advances the stored counter, even if the message is never
        // sent; the no-argument and Parcel constructors leave the counter untouched.
        this.seq = generateSeq();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written boxed, in the order cmd, type, seq; the Parcel constructor must read
        // them back in exactly that order.
        dest.writeValue(this.cmd);
        dest.writeValue(this.type);
        dest.writeValue(this.seq);
    }

    public LvpMsgBaseEntity() {
    }

    protected LvpMsgBaseEntity(Parcel in) {
        this.cmd = (int) in.readValue(int.class.getClassLoader());
        this.type = (int) in.readValue(int.class.getClassLoader());
        this.seq = (int) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<LvpMsgBaseEntity> CREATOR = new Creator<LvpMsgBaseEntity>() {
        @Override
        public LvpMsgBaseEntity createFromParcel(Parcel source) {
            return new LvpMsgBaseEntity(source);
        }

        @Override
        public LvpMsgBaseEntity[] newArray(int size) {
            return new LvpMsgBaseEntity[size];
        }
    };

    /**
     * Reads the last saved number, adds one and saves the result before returning it, so a saved
     * 41 yields 42. At Integer.MAX_VALUE the count starts again from 0 and returns 1 rather than
     * overflowing to a negative number.
     */
    public int generateSeq() {
        int seq = getSeqSaved();
        if (seq >= Integer.MAX_VALUE) {
            seq = 0;
        }
        seq += 1;

        saveSeq(seq);
        return seq;
    }

    private void saveSeq(int seq) {
        SharePrefUtil.putInt(KEY_SEQ, seq);
        SharePrefUtil.commit();
    }

    private int getSeqSaved() {
        return SharePrefUtil.getInt(KEY_SEQ);
    }
}
