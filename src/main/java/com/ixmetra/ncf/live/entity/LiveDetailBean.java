/*
 * Full description of one live channel: identity, poster, state and stream addresses, share texts,
 * collection and praise status, schedule and vote links. It also holds two nested objects, one for
 * the item now playing and one for the first schedule entry. Codes such as state and push_way are
 * strings, so checks on them compare text.
 */
package com.ixmetra.ncf.live.entity;

/**
 * 直播频道详情; state 0 未开始 1 直播中 2 已结束 3 专家直播预告, push_way 1 拉流 2 推流
 */
public class LiveDetailBean {
    private String meeting_id;
    private String channel_id;
    private String name;
    private String poster;
    private String state;
    private String push_way;
    /**
     * The play address and the push address are kept separately; which one applies depends on
     * push_way.
     */
    private String live_broadcast_url;
    private String live_broadcast_push_url;
    private String share_title;
    private String share_content;
    private String share_url;
    /**
     * is_collection and is_priase are string flags, not booleans.
     */
    private String is_collection;
    private String is_priase;
    /**
     * praise_num is the only numeric field; a missing value stays 0.
     */
    private int praise_num;
    private String schedule_days;
    private String about_pic;
    private String vote_pic;
    private String vote_url;
    /**
     * The nested objects stay null when absent, so check them before reading their fields.
     */
    private PlayInfoBean play_info;
    private LiveScheduleBean first_schedule_info;

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public String getState() {
        return state;
    }

    public String getPush_way() {
        return push_way;
    }

    public String getLive_broadcast_url() {
        return live_broadcast_url;
    }

    public String getLive_broadcast_push_url() {
        return live_broadcast_push_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getIs_priase() {
        return is_priase;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public String getSchedule_days() {
        return schedule_days;
    }

    public String getAbout_pic() {
        return about_pic;
    }

    public String getVote_pic() {
        return vote_pic;
    }

    public String getVote_url() {
        return vote_url;
    }

    public PlayInfoBean getPlay_info() {
        return play_info;
    }

    public LiveScheduleBean getFirst_schedule_info() {
        return first_schedule_info;
    }
}
