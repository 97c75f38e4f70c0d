/*
 * Lists the schedule for one meeting channel on one date, highlights the entry being played, and
 * lets the user start playback or toggle a collection mark. Loading starts lazily through
 * autoRefresh, which reaches getScheduleList through the refresh listener. Every request also
 * cancels and re-arms a two-minute handler poll that reloads page 1. After each successful load,
 * the fragment posts a state-change event if the played entry is not live, scrolls once to that
 * entry, and toasts for entries that have newly gone live. The hosting activity must implement
 * LiveActivityListener, which receives play requests, and setPlaying, setLiving and an EventBus
 * locate event update the highlight state from outside.
 */
package com.ixmetra.ncf.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.base.BaseLazyLoadFragment;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventLiveActivity;
import com.ixmetra.ncf.eventbus.EventLiveScheduleFragment;
import com.ixmetra.ncf.live.LiveActivityListener;
import com.ixmetra.ncf.live.entity.LiveScheduleBean;
import com.ixmetra.ncf.live.entity.LiveScheduleEntity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveScheduleFragment extends BaseLazyLoadFragment {

    /**
     * Bundle keys under which newInstance stores its four arguments and init reads them back.
     */
    private static final String KEY_PARAM_MEETINGID = "PARAM_MEETINGID";
    private static final String KEY_PARAM_CHANNELID = "PARAM_CHANNELID";
    private static final String KEY_PARAM_DATE = "PARAM_DATE";
    private static final String KEY_PARAM_LIVE_SCHEDULE_ID = "PARAM_LIVE_SCHEDULE_ID";
    /**
     * Message code for the periodic reload; the handler ignores any other code.
     */
    private static final int REFRESH_SCHEDULE = 0x22f;

    @BindView(R.id.rl_live_schedule)
    SmartRefreshLayout mRlLiveSchedule;
    @BindView(R.id.rv_live_schedule)
    ListView mRvLiveSchedule;
    private CommonAdapter<LiveScheduleBean> mAdapter;
    /**
     * One-based page number: refresh and the poll reset it to 1, load-more increments it, and a
     * failed request steps it back down.
     */
    private int mPage = 1;
    private String mMeetingId;
    private String mDate;
    /**
     * The adapter's backing list, changed in place, so the list shows changes only after
     * notifyDataSetChanged.
     */
    private List<LiveScheduleBean> mLiveScheduleList;
    private LiveActivityListener mLiveActivityListener;
    /**
     * True until locateFirst has run once; the LIVING_LOCATE event sets it again.
     */
    private boolean mLocateFirst = true;
    /**
     * Id of the highlighted entry, taken from the arguments, from setPlaying, or from the locate
     * event.
     */
    private String mPlayLiveScheduleId;
    private String mLivingScheduleId;
    private boolean mPause;
    /**
     * Ids seen in state "3". It stays null until the first check, so that first load only records
     * ids and never toasts.
     */
    private Set<String> mLived;
    private String mChannelId;

    public static LiveScheduleFragment newInstance(String meetingId, String channelId, String date, String id) {
        LiveScheduleFragment fragment = new LiveScheduleFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM_MEETINGID, meetingId);
        args.putString(KEY_PARAM_CHANNELID, channelId);
        args.putString(KEY_PARAM_DATE, date);
        args.putString(KEY_PARAM_LIVE_SCHEDULE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement LiveActivityListener; otherwise this cast throws
        // ClassCastException.
        mLiveActivityListener = (LiveActivityListener) context;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live_schedule;
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }

    @Override
    public void init() {
        super.init();

        mLiveScheduleList = new ArrayList<>();
        mAdapter = new CommonAdapter<LiveScheduleBean>(getContext(), R.layout.item_live_schedule, mLiveScheduleList) {

            @Override
            protected void convert(ViewHolder holder, LiveScheduleBean liveScheduleBean, int position) {
                // The time range is set only when a begin time exists.
                if (!TextUtils.isEmpty(liveScheduleBean.getBegin_time())) {
                    holder.setText(R.id.tv_time, StringUtil.getLiveSchedulesDateStringFormate(liveScheduleBean.getBegin_time()) + "-" + StringUtil.getLiveSchedulesDateStringFormate(liveScheduleBean.getEnd_time()));
                }

                holder.setText(R.id.tv_topic, liveScheduleBean.getTitle());
                if (TextUtils.isEmpty(liveScheduleBean.getSpeaker_name())) {
                    holder.setVisible(R.id.tv_hospital, false);
                } else {
                    holder.setVisible(R.id.tv_hospital, true);
                    holder.setText(R.id.tv_hospital, "主持人：" + liveScheduleBean.getSpeaker_name());
                }

                String state = liveScheduleBean.getState();

                holder.setVisible(R.id.ll_living, "3".equals(state));
                // The playing badge starts hidden and is shown below only for the highlighted
                // entry.
                holder.setVisible(R.id.ll_playing, false);
                holder.setVisible(R.id.ll_living, false);
                // For states "0", "1" and "4" the play button appears only when the entry has a
                // URL, with a watch, replay or recorded label. State "3" always shows the live
                // button unless the push way is "1".
                if ("0".equals(state)) {
                    if (TextUtils.isEmpty(liveScheduleBean.getUrl())) {
                        holder.setVisible(R.id.ll_play, false);
                    } else {
                        holder.setVisible(R.id.ll_play, true);
                        holder.setText(R.id.tv_play, "观看");
                    }
                } else if ("1".equals(state)) {
                    if (TextUtils.isEmpty(liveScheduleBean.getUrl())) {
                        holder.setVisible(R.id.ll_play, false);
                    } else {
                        holder.setVisible(R.id.ll_play, true);
                        holder.setText(R.id.tv_play, "回放");
                    }
                } else if ("3".equals(state)) {
                    holder.setVisible(R.id.ll_play, true);
                    holder.setText(R.id.tv_play, "观看直播");
                    if ("1".equals(PreferencesWrapper.getPushWay())) {
                        holder.setVisible(R.id.ll_play, false);
                    }
                } else if ("4".equals(state)) {
                    if (TextUtils.isEmpty(liveScheduleBean.getUrl())) {
                        holder.setVisible(R.id.ll_play, false);
                    } else {
                        holder.setVisible(R.id.ll_play, true);
                        holder.setText(R.id.tv_play, "观看录播");
                    }
                }

                View playView = holder.getView(R.id.iv_play);
                View playingView = holder.getView(R.id.iv_play_living);

                // With no played id, every title is black. Otherwise the matching row gets a blue
                // title and selected icons unless paused, and other rows are reset, because rows
                // are recycled.
                if (!TextUtils.isEmpty(mPlayLiveScheduleId)) {
                    if (mPlayLiveScheduleId.equals(liveScheduleBean.getId())) {
                        //当前播放的条目
                        if (mPause) {
                            //暂停
                            playView.setSelected(false);
                            playingView.setSelected(false);
                        } else {
                            playView.setSelected(true);
                            playingView.setSelected(true);
                        }
                        holder.setTextColorRes(R.id.tv_topic, R.color.blue);

                        // The state checks run after the push-way check and overwrite its text;
                        // with push way "1" and state "1" the badge ends up reading the playing
                        // label, not the live label.
                        if ("1".equals(PreferencesWrapper.getPushWay())) {
                            holder.setVisible(R.id.ll_play, false);
                            holder.setText(R.id.tv_playing, "直播中");
                            holder.setVisible(R.id.ll_playing, true);
                        }

                        if ("3".equals(state)) {
                            holder.setVisible(R.id.ll_play, false);
                            holder.setText(R.id.tv_playing, "直播中");
                            holder.setVisible(R.id.ll_playing, true);
                        } else if ("1".equals(state)) {
                            holder.setVisible(R.id.ll_play, false);
                            holder.setText(R.id.tv_playing, "播放中");
                            holder.setVisible(R.id.ll_playing, true);
                        }
                    } else {
                        playView.setSelected(false);
                        playingView.setSelected(false);
                        holder.setTextColorRes(R.id.tv_topic, R.color.black222);
                    }
                } else {
                    holder.setTextColorRes(R.id.tv_topic, R.color.black222);
                }

                // The id and the icon are captured per bind, so each click asks for the opposite
                // of the icon's current selection for this row's record.
                ImageView ivCollect = holder.getView(R.id.iv_collect);
                String id = liveScheduleBean.getId();
                ivCollect.setSelected("1".equals(liveScheduleBean.getIs_collection()));
                holder.setOnClickListener(R.id.ll_collect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCollected(ivCollect, !ivCollect.isSelected(), id);
                    }
                });

            }
        };

        mRvLiveSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Live entries (state "3") start with the broadcast URL and true, with no empty
                // check. Other states start with false and need a non-empty url; unknown states do
                // nothing.
                LiveScheduleBean liveScheduleBean = mAdapter.getItem(position);
                String state = liveScheduleBean.getState();
                if ("0".equals(state)) {
                    if (!TextUtils.isEmpty(liveScheduleBean.getUrl()) && mLiveActivityListener != null) {
                        mLiveActivityListener.start(false, liveScheduleBean.getUrl(), liveScheduleBean.getId());
                    }
                } else if ("1".equals(state)) {
                    //回放
                    if (!TextUtils.isEmpty(liveScheduleBean.getUrl()) && mLiveActivityListener != null) {
                        mLiveActivityListener.start(false, liveScheduleBean.getUrl(), liveScheduleBean.getId());
                    }
                } else if ("3".equals(state)) {
                    //直播
                    if (mLiveActivityListener != null) {
                        mLiveActivityListener.start(true, liveScheduleBean.getBroadcast_url(), liveScheduleBean.getId());
                    }
                } else if ("4".equals(state)) {
                    //录播
                    if (!TextUtils.isEmpty(liveScheduleBean.getUrl()) && mLiveActivityListener != null) {
                        mLiveActivityListener.start(false, liveScheduleBean.getUrl(), liveScheduleBean.getId());
                    }
                }
            }
        });
        mRvLiveSchedule.setAdapter(mAdapter);

        mRlLiveSchedule.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page.
                mPage = 1;
                getScheduleList(mMeetingId, mDate);
            }
        });
        //上拉加载更多
        mRlLiveSchedule.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // If this load fails, onFailure steps mPage back so the next load-more asks for
                // the same page again.
                mPage++;
                getScheduleList(mMeetingId, mDate);
            }
        });

        // Without arguments all ids stay null; the poll then stops at its meeting-id check.
        if (getArguments() != null) {
            mMeetingId = getArguments().getString(KEY_PARAM_MEETINGID);
            mChannelId = getArguments().getString(KEY_PARAM_CHANNELID);
            mDate = getArguments().getString(KEY_PARAM_DATE);
            mPlayLiveScheduleId = getArguments().getString(KEY_PARAM_LIVE_SCHEDULE_ID);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending poll so no reload runs after the view is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void setCollected(ImageView iv, final boolean collected, String recordId) {
        // Logged-out users are sent to the login screen and no request is made.
        if (!PreferencesWrapper.isLogin()) {
            startActivityWrap(LoginActivity.class);
            return;
        }
        RequestParamsMap params = new RequestParamsMap();
        params.add("record_id", recordId);
        params.add("type", "2");
        // The endpoint follows the wanted state. The icon changes only when the server reports
        // success, but the server message is toasted either way.
        String url = HttpApi.getUrlWithHost(collected ? "api/v1/right/user/set_collection" : "api/v1/right/user/cancle_collection");
        request(url, params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                BaseEntity entity = (BaseEntity) result;
                if (entity.isSuccess()) {
                    iv.setSelected(collected);
                }
                showToast(entity.getErrormsg());
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // autoRefresh fires onRefresh, so the first load goes through the page-1 path.
        mRlLiveSchedule.autoRefresh();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_SCHEDULE) {
                // Without a meeting id nothing is reloaded and nothing re-arms the poll, so
                // polling stops.
                if (TextUtils.isEmpty(mMeetingId)) {
                    return;
                }
                // The poll reloads from page 1, so no page is appended twice.
                mPage = 1;
                getScheduleList(mMeetingId, mDate);
            }
        }
    };

    private void getScheduleList(String meetingId, String date) {
        // Every request clears pending messages and schedules the next poll 120000 ms later, so a
        // manual refresh or load-more pushes the poll back to two minutes after it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(REFRESH_SCHEDULE, 1000 * 60 * 2);

        RequestParamsMap params = new RequestParamsMap();
        // Every call passes mMeetingId as meetingId, so the field and the parameter hold the same
        // value.
        params.add("meeting_id", mMeetingId);
        params.add("channel_id", mChannelId);
        params.add("schedule_date", date);
        params.add("page", mPage);
        params.add("page_size", 100);
        String url;
        // Logged-in users use the user endpoint, and everyone else the common one.
        if (PreferencesWrapper.isLogin()) {
            url = HttpApi.getUrlWithHost("api/v1/right/user/get_schedule_list_by_channel");
        } else {
            url = HttpApi.getUrlWithHost("api/v1/normal/common/get_schedule_list_by_channel");
        }
        request(url, params, LiveScheduleEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                // After unbind clears the view fields, a late response returns here without
                // touching any view.
                if (mRlLiveSchedule == null) {
                    return;
                }
                LiveScheduleEntity entity = (LiveScheduleEntity) result;
                if (entity.isSuccess()) {
                    // Page 1 replaces the list; later pages append.
                    if (mPage == 1) {
                        mLiveScheduleList.clear();
                        mLiveScheduleList.addAll(entity.getData());
                    } else {
                        mLiveScheduleList.addAll(entity.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                    checkState(mLiveScheduleList);
                    locateFirst(mLiveScheduleList);
                    checkNewsLiving(mLiveScheduleList);
                } else {
                    showToast(entity.getErrormsg());
                }
                // Runs for both success and error entities, passing the page count from the
                // response.
                setRereshLayoutFinish(mRlLiveSchedule, mPage, entity.getPages());
            }

            @Override
            public boolean onFailure(int statusCode, String message) {
                if (mRlLiveSchedule != null) {
                    setRereshLayoutFinish(mRlLiveSchedule, mPage);
                }
                // Example: a failed page-3 load sets mPage back to 2; a failed page-1 load leaves
                // it at 1.
                if (mPage > 1) mPage--;
                return super.onFailure(statusCode, message);
            }
        });
    }

    //检查状态如果播放不是直播状态，设置以下直播状态
    private void checkState(List<LiveScheduleBean> liveScheduleList) {
        // Stops at the first entry with the played id and posts LIVING_STATE_CHANGE only if its
        // state is not "3"; if no entry matches, nothing is posted.
        if (TextUtils.isEmpty(mPlayLiveScheduleId)) return;
        int size = liveScheduleList.size();
        for (int i = 0; i < size; i++) {
            if (mPlayLiveScheduleId.equals(liveScheduleList.get(i).getId())) {
                if (!"3".equals(liveScheduleList.get(i).getState())) {
                    EventBus.getDefault().post(new EventLiveActivity("LIVING_STATE_CHANGE", mPlayLiveScheduleId));
                }
                break;
            }
        }
    }

    //检查新开始的直播，toast提示
    private void checkNewsLiving(List<LiveScheduleBean> liveScheduleList) {
        // With push way "1" no toasts are shown and no ids are recorded.
        if ("1".equals(PreferencesWrapper.getPushWay())) return;
        boolean init = false;
        if (mLived == null) {
            mLived = new HashSet<>();
            init = true;
        }
        for (LiveScheduleBean bean : liveScheduleList) {
            if ("3".equals(bean.getState())) {
                String id = bean.getId();
                // Example: the first load sees live entry a and only records it; a later poll with
                // a and b toasts once for b. Ids are never removed, so an entry that goes live
                // again later gets no toast.
                if (!init) {
                    // Toasts only for an id not seen before.
                    if (!mLived.contains(id)) {
                        showToastLong("新的直播已开始，请在下方列表切换观看");
                    }
                }
                mLived.add(id);
            }
        }
    }

    //初始化加载时候，定位到播放的条目
    private void locateFirst(List<LiveScheduleBean> liveScheduleList) {
        // The flag is cleared before the id check, so an empty id still uses up this one-time
        // scroll. If no entry matches, index stays 0 and the list scrolls to the top.
        if (mLocateFirst) {
            mLocateFirst = false;
            if (TextUtils.isEmpty(mPlayLiveScheduleId)) return;
            int index = 0;
            for (int i = 0; i < liveScheduleList.size(); i++) {
                if (mPlayLiveScheduleId.equals(liveScheduleList.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            mRvLiveSchedule.setSelection(index);
        }
    }

    public void setPlaying(String id, boolean pause) {
        // Calls that arrive before init has run are ignored.
        if (!isInit || mAdapter == null) {
            return;
        }
        mPlayLiveScheduleId = id;
        mPause = pause;
        // Rebinding the rows runs convert again, which moves the highlight and updates the pause
        // icons.
        mAdapter.notifyDataSetChanged();
    }

    public void setLiving(String id) {
        // Ignored before init, like setPlaying.
        if (!isInit || mAdapter == null) return;
        mLivingScheduleId = id;
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Reloads from page 1 through the same path as pull-to-refresh.
        mRlLiveSchedule.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventLiveScheduleFragment event) {
        // Sets the played id, re-arms the one-time flag and scrolls against the list as it is now,
        // without a new request.
        if ("LIVING_LOCATE".equals(event.getKeyEvent())) {
            //定位
            mPlayLiveScheduleId = event.getPlayLiveScheduleId();
            mLocateFirst = true;
            locateFirst(mLiveScheduleList);
        }
    }

}
