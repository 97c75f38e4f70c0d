/*
 * Event type for the home screen with three extra keys: a list refresh, an order update and a
 * request to record the assisting state.
 */
package com.ixmetra.ncf.eventbus;

/**
 * 首页
 */
public class EventHomeFragment extends BaseEventbus {
    public static final String KEY_REFRESH_LIST = "REFRESH_HOMEFRAGMENT";
    /** 更新医院科室-专家-订单 */
    public static final String KEY_UPDATE_ORDER = "UPDATE_ORDER";
    /** 切换视频接诊时，调接口记录状态 */
    public static final String KEY_ORDER_ASSISTANTING_REQUEST = "ORDER_ASSISTANTING_REQUEST";
    public EventHomeFragment(String keyEvent) {
        super(keyEvent);
    }
}
