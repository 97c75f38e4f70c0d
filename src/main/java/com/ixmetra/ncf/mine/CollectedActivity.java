/*
 * Shows the user's collected live sessions in a paged list with pull-to-refresh and load-more.
 * Refresh sets mPage to 1 and load-more increments it; both then call getLiveList. getLiveList
 * requests 20 items for that page, replaces the list on page 1 or appends otherwise, and rolls
 * mPage back when a later page fails. Tapping a row opens LiveActivity for that session's meeting
 * id.
 */
package com.ixmetra.ncf.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.entity.LiveBean;
import com.ixmetra.ncf.live.entity.LiveListEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectedActivity extends BaseActivity {
    @BindView(R.id.rl_live)
    SmartRefreshLayout mRlLive;
    @BindView(R.id.rv_live)
    RecyclerView mRvLive;
    /**
     * Backed by mLiveList itself, so rows update by changing that list and calling
     * notifyDataSetChanged.
     */
    private CommonAdapter<LiveBean> mAdapter;
    /**
     * The page being requested, counted from 1. It stays 0 until autoRefresh triggers the first
     * refresh.
     */
    private int mPage;
    private List<LiveBean> mLiveList;

    @Override
    public void init() {
        mLiveList = new ArrayList<>();

        mStateLayout = new StateLayout(this, mRvLive);
        mAdapter = new CommonAdapter<LiveBean>(this, R.layout.item_live_collected, mLiveList) {
            @Override
            protected void convert(ViewHolder holder, LiveBean liveBean, int position) {
                // Rows whose state is "1" show tv_status, rows with "0" show tv_status_pre, and
                // any other state hides both.
                showImage((ImageView) holder.getView(R.id.iv_live),
                        liveBean.getPoster(),
                        GlideManage.getLiveSmallRequestOptions(CollectedActivity.this));
                holder.setText(R.id.tv_title, liveBean.getTitle());
                holder.setText(R.id.tv_date, liveBean.getRelease_date());
                holder.setVisible(R.id.tv_status, "1".equals(liveBean.getState()));
                holder.setVisible(R.id.tv_status_pre, "0".equals(liveBean.getState()));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mLiveList directly, which lines up because the adapter
                // shows that same list.
                LiveBean liveBean = mLiveList.get(position);
                LiveActivity.startActivity(CollectedActivity.this, liveBean.getMeeting_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvLive.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvLive.setAdapter(mAdapter);
        mRlLive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getLiveList();
            }
        });
        mRlLive.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPage++;
                getLiveList();
            }
        });
        // Shows the refresh header and fires the refresh listener, so the first page loads without
        // user action.
        mRlLive.autoRefresh();
    }

    private void getLiveList() {
        RequestParamsMap params = new RequestParamsMap();
        // The page number comes from mPage, which the refresh or load-more listener set just
        // before this call.
        params.add("page", mPage);
        params.add("page_size", "20");
        String url = HttpApi.getUrlWithHost("api/v1/right/user/get_collection_list");
        request(url, params, LiveListEntity.class, new RequestCallbackSimply() {
            public void onSuccess(Object result) {
                LiveListEntity liveListEntity = (LiveListEntity) result;
                if (liveListEntity.isSuccess()) {
                    // Page 1 replaces the list, so a refresh drops rows loaded from later pages;
                    // any other page appends.
                    if (mPage == 1) {
                        mLiveList.clear();
                        mLiveList.addAll(liveListEntity.getData());
                    } else {
                        mLiveList.addAll(liveListEntity.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(liveListEntity.getErrormsg());
                }
                // Passes the current page and the response's total page count. This call and
                // setStateLayout run whatever isSuccess returned.
                setRereshLayoutFinish(mRlLive, mPage, liveListEntity.getPages());
                setStateLayout(mLiveList);
                // 加载失败时页码退回，下次加载更多仍请求这一页
                if (!liveListEntity.isSuccess() && mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public boolean onFailure(int statusCode, String desc) {
                // On a request failure no total page count is known, so only the page is passed.
                // The rollback means that if page 3 fails, mPage returns to 2 and the next
                // load-more asks for page 3 again; page 1 is never rolled back to 0.
                setRereshLayoutFinish(mRlLive, mPage);
                if (mPage > 1) {
                    mPage--;
                }
                return super.onFailure(statusCode, desc);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_collected;
    }

    @Override
    protected String getTopTitle() {
        return "我的收藏";
    }
}
