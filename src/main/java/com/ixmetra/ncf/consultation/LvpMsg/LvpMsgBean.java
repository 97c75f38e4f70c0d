/*
 * Payload for Lvp messages that describes one participant. It holds a name, a camera id, a host
 * marker kept as a string, the target of the message, flags for camera, video, host and mute
 * state, and the list of meeting members. It is plain data whose only logic is isHost.
 */
package com.ixmetra.ncf.consultation.LvpMsg;

import java.util.List;

public class LvpMsgBean {
    /**
     * The host field holds one of these strings; isHost compares only against HOST_IS, so any
     * other value, null included, counts as not host.
     */
    public static String HOST_IS = "1";
    public static String HOST_IS_NOT = "0";
    private String name;
    private String camera_id;
    private String host;
    //视频会议中的成员列表，用于接受lvp的信令数据
    private List<LvpMsgDoctorBean> member_list;
    //目标发送对象类型 0：lvp摄像头, 1：lvp
    private int target;
    //摄像头状态
    private boolean camera_state;
    //视频状态， on, off
    private boolean video_state;
    //是否主持人
    private boolean host_state;
    //是否静音
    private boolean muted;


    /**
     * Leaves every flag false and target 0, which is the Lvp camera target.
     */
    public LvpMsgBean(){

    }

    /**
     * The state flags and the member list keep their defaults until they are set.
     */
    public LvpMsgBean(String name, String camera_id, String host) {
        this.name = name;
        this.camera_id = camera_id;
        this.host = host;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Reads only the host string; the separate host_state boolean is not consulted.
     */
    public boolean isHost() {
        return HOST_IS.equals(host);
    }


    public List<LvpMsgDoctorBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<LvpMsgDoctorBean> member_list) {
        this.member_list = member_list;
    }

    public void setCamera_state(boolean camera_state) {
        this.camera_state = camera_state;
    }

    public boolean isCamera_state() {
        return camera_state;
    }

    public boolean isVideo_state() {
        return video_state;
    }

    public void setVideo_state(boolean video_state) {
        this.video_state = video_state;
    }

    public boolean isHost_state() {
        return host_state;
    }

    public void setHost_state(boolean host_state) {
        this.host_state = host_state;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
