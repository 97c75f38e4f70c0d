/*
 * Shows the live channels of one meeting: the first three in fixed slots, the rest in a grid, plus
 * an ad banner. init reads the meeting id, wires the grid adapter, item clicks and
 * pull-to-refresh, then starts an automatic refresh. Each refresh calls getLiveList, which refills
 * both lists from the response and redraws the slots, banner and grid. Tapping a filled slot or a
 * grid item opens LiveActivity for that channel, or LoginActivity when the user is not logged in.
 * The grid adapter holds mLiveList2 itself, so both lists are refilled in place, never replaced.
 */
package com.ixmetra.ncf.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.entity.LiveTopEntity;
import com.ixmetra.ncf.live.entity.LiveDetailBean;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveTopActivity extends BaseActivity {
    private static final String KEY_PARAM_LIVE_ID = "PARAM_LIVE_ID";

    /**
     * The slot lists are index-aligned: entry i of each belongs to slot i, and there are three
     * slots.
     */
    @BindViews({R.id.ll0, R.id.ll1, R.id.ll2})
    List<View> mLls;
    @BindViews({R.id.iv_live0, R.id.iv_live1, R.id.iv_live2})
    List<ImageView> mIvLives;
    @BindViews({R.id.iv_play0, R.id.iv_play1, R.id.iv_play2})
    List<ImageView> mIvPlays;
    @BindViews({R.id.iv_status0, R.id.iv_status1, R.id.iv_status2})
    List<ImageView> mIvStatuss;
    @BindViews({R.id.tv_content0, R.id.tv_content1, R.id.tv_content2})
    List<TextView> mTvContents;
    @BindView(R.id.rl_lives)
    SmartRefreshLayout mRlLives;
    @BindView(R.id.banner_view)
    BannerView mBannerView;
    @BindView(R.id.gv_lives)
    GridView mGvLives;
    /**
     * Built on mLiveList2 itself, so refreshing means mutating that list and calling
     * notifyDataSetChanged.
     */
    private CommonAdapter<LiveDetailBean> mAdapter2;
    private String mMeetingId;

    /**
     * Only ever set to 1, since load-more is disabled.
     */
    private int mPage;

    /**
     * Backs the three fixed slots and never holds more than three channels.
     */
    private List<LiveDetailBean> mLiveList1 = new ArrayList<>();
    /**
     * Backs the grid; holds every channel after the third.
     */
    private List<LiveDetailBean> mLiveList2 = new ArrayList<>();

    public static void startActivity(Context context, String meetId) {
        Intent intent = new Intent(context, LiveTopActivity.class);
        intent.putExtra(KEY_PARAM_LIVE_ID, meetId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_live_top;
    }

    @Override
    public void init() {
        mMeetingId = getIntent().getStringExtra(KEY_PARAM_LIVE_ID);
        mAdapter2 = new CommonAdapter<LiveDetailBean>(this, R.layout.item_live_top, mLiveList2) {
            @Override
            protected void convert(ViewHolder holder, LiveDetailBean liveDetailBean, int i) {
                showImage(holder.getView(R.id.iv_live), liveDetailBean.getPoster(), GlideManage.getLiveSmallRequestOptions(LiveTopActivity.this));
                holder.setText(R.id.tv_title, liveDetailBean.getName());
                // State "1" shows the living badge, "3" shows the playback badge, and any other
                // value hides the badge; the slots use the same mapping.
                if ("1".equals(liveDetailBean.getState())) {
                    holder.setVisible(R.id.iv_status, true);
                    holder.setImageResource(R.id.iv_status, R.drawable.ic_live_top_living);
                } else if ("3".equals(liveDetailBean.getState())) {
                    holder.setVisible(R.id.iv_status, true);
                    holder.setImageResource(R.id.iv_status, R.drawable.ic_live_top_playback);
                } else {
                    holder.setVisible(R.id.iv_status, false);
                }
            }
        };
        mGvLives.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PreferencesWrapper.isLogin()) {
                    startActivityWrap(LoginActivity.class);
                    return;
                }
                // The grid position indexes mLiveList2 directly, because the adapter renders that
                // list in order.
                LiveDetailBean data = mLiveList2.get(position);

                LiveActivity.startActivity(LiveTopActivity.this, data.getMeeting_id(), data.getChannel_id());
            }

        });
        mGvLives.setAdapter(mAdapter2);
        mRlLives.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getLiveList();
            }
        });
        // Load-more is off, so each load replaces the whole list; autoRefresh then fires onRefresh
        // for the first load.
        mRlLives.setEnableLoadmore(false);
        mRlLives.autoRefresh();
    }

    @OnClick({R.id.iv_live0, R.id.iv_live1, R.id.iv_live2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live0:
                toLive(0);
                break;
            case R.id.iv_live1:
                toLive(1);
                break;
            case R.id.iv_live2:
                toLive(2);
                break;
            default:
                break;
        }
    }

    /**
     * 播放直播
     */
    private void toLive(int index) {
        // This also ignores taps on partly filled rows, e.g. two channels and a tap on slot 2.
        if (index >= mLiveList1.size()) return;// 列表为空，不可点
        if (!PreferencesWrapper.isLogin()) {
            startActivityWrap(LoginActivity.class);
            return;
        }
        LiveDetailBean data = mLiveList1.get(index);

        LiveActivity.startActivity(this, data.getMeeting_id(), data.getChannel_id());
    }

    private void getLiveList() {
        RequestParamsMap params = new RequestParamsMap();
        params.add("meeting_id", mMeetingId);
        String url = HttpApi.getUrlWithHost("api/v1/normal/common/get_live_broadcast");
        request(url, params, LiveTopEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object obj) {
                LiveTopEntity entity = (LiveTopEntity) obj;
                // Runs before the success check, so the refresh indicator stops on error responses
                // too.
                setRereshLayoutFinish(mRlLives, mPage);

                if (entity.isSuccess()) {
                    mLiveList1.clear();
                    mLiveList2.clear();
                    List<LiveDetailBean> liveList = entity.getChannel_list();
                    // Example: five channels put indices 0–2 in the slots and 3–4 in the grid.
                    // Exactly three fill only the slots, leaving the grid empty and hidden. A null
                    // list leaves both lists empty.
                    if (liveList != null && liveList.size() > 3) {
                        mLiveList1.addAll(liveList.subList(0, 3));
                        mLiveList2.addAll(liveList.subList(3, liveList.size()));
                    } else if (liveList != null) {
                        mLiveList1.addAll(liveList);
                    }
                    // Filled slots are made visible; slots left over from a longer earlier result
                    // are hidden again.
                    for (int i = 0; i < mLiveList1.size(); i++) {
                        mLls.get(i).setVisibility(View.VISIBLE);
                        LiveDetailBean liveDetailBean = mLiveList1.get(i);
                        showImage(mIvLives.get(i), liveDetailBean.getPoster(), GlideManage.getLiveSmallRequestOptions(LiveTopActivity.this));
                        mTvContents.get(i).setText(liveDetailBean.getName());
                        if ("1".equals(liveDetailBean.getState())) {
                            mIvStatuss.get(i).setVisibility(View.VISIBLE);
                            mIvStatuss.get(i).setImageResource(R.drawable.ic_live_top_living);
                        } else if ("3".equals(liveDetailBean.getState())) {
                            mIvStatuss.get(i).setVisibility(View.VISIBLE);
                            mIvStatuss.get(i).setImageResource(R.drawable.ic_live_top_playback);
                        } else {
                            mIvStatuss.get(i).setVisibility(View.GONE);
                        }
                    }
                    // Example: with two channels, slot 2 becomes INVISIBLE, so it keeps its space
                    // in the layout.
                    for (int i = mLiveList1.size(); i < mLls.size(); i++) {
                        mLls.get(i).setVisibility(View.INVISIBLE);
                    }
                    mBannerView.setData(entity.getAd());
                    mAdapter2.notifyDataSetChanged();
                    // The grid is removed entirely when three or fewer channels came back.
                    mGvLives.setVisibility(mLiveList2.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    showToast(entity.getErrormsg());
                }
            }

            @Override
            public boolean onFailure(int statusCode, String errorMsg) {
                setRereshLayoutFinish(mRlLives, mPage);
                // The indicator is stopped, then the base callback's default failure handling and
                // its return value are kept.
                return super.onFailure(statusCode, errorMsg);
            }
        }, false);
    }

    @Override
    protected String getTopTitle() {
        return "直播间";
    }
}
