/*
 * Shows a paged list of live meetings under an ad banner. A pull-to-refresh layout drives
 * getLiveList, which fetches one page of 20 and splits it between a vertical list and a grid. The
 * first page replaces everything: its first three items go to the list view, the rest go to the
 * grid, and its ad list goes to the banner. Every later page only appends to the grid. mPage is
 * the shared cursor: refresh resets it to 1, load-more increments it, and a failed request walks
 * it back. Tapping an item in either view opens the live screen for that item's meeting id.
 */
package com.ixmetra.ncf.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.SearchActivity;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.entity.LiveBean;
import com.ixmetra.ncf.live.entity.LiveCategoryBean;
import com.ixmetra.ncf.live.entity.LiveTabEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.BannerView;
import com.ixmetra.ncf.widget.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 视频直播
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.rl_lives) SmartRefreshLayout mRlLives;
    @BindView(R.id.sv) ScrollView mSv;
    @BindView(R.id.ll_content) LinearLayout mLlContent;
    @BindView(R.id.banner_view) BannerView mBannerView;
    /**
     * mlvLives displays mLiveList1 as big cards and mGvLives displays mLiveList2 as small cards.
     * Both lists are handed to their adapters in init and are only changed in place, never
     * reassigned.
     */
    @BindView(R.id.lv_lives) ListView mlvLives;
    @BindView(R.id.gv_lives) GridView mGvLives;

    private List<LiveCategoryBean> mLiveHospitals = new ArrayList<>();
    private List<LiveBean> mLiveList1 = new ArrayList<>();
    private List<LiveBean> mLiveList2 = new ArrayList<>();
    private com.zhy.adapter.recyclerview.CommonAdapter<LiveCategoryBean> mAdapterHospital;
    private CommonAdapter<LiveBean> mAdapter1;
    private CommonAdapter<LiveBean> mAdapter2;
    /**
     * 1-based number of the page last requested. It is set to 1 on refresh, incremented on
     * load-more, and decremented on failure, but never below 1.
     */
    private int mPage;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public void init() {
        // The state layout is given the scroll view mSv; getLiveList later switches it between its
        // empty and content states.
        mStateLayout = new StateLayout(getContext(), mSv);
        mAdapterHospital = new com.zhy.adapter.recyclerview.CommonAdapter<LiveCategoryBean>(
                getContext(), R.layout.item_live_hospital, mLiveHospitals) {
            @Override
            protected void convert(ViewHolder holder, LiveCategoryBean liveCategoryBean,
                                   int position) {
                holder.setText(R.id.tv_name, liveCategoryBean.getName());
            }
        };

        mAdapter1 = new CommonAdapter<LiveBean>(getContext(), R.layout.item_live_big, mLiveList1) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, LiveBean liveBean,
                                   int position) {
                showImage(holder.getView(R.id.iv_live), liveBean.getPoster(),
                        GlideManage.getLiveBigRequestOptions(getContext()));
                holder.setText(R.id.tv_title, liveBean.getTitle());
                // State "1" shows the tv_status badge and "0" shows tv_status_pre. Any other
                // value, including null, hides both, because equals is called on the literal.
                holder.setVisible(R.id.tv_status, "1".equals(liveBean.getState()));
                holder.setVisible(R.id.tv_status_pre, "0".equals(liveBean.getState()));
            }
        };

        // Binds the same fields as the big-card adapter, but with the small-image request options
        // for grid cells.
        mAdapter2 = new CommonAdapter<LiveBean>(getContext(), R.layout.item_live_small, mLiveList2) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, LiveBean liveBean,
                                   int position) {
                showImage(holder.getView(R.id.iv_live), liveBean.getPoster(),
                        GlideManage.getLiveSmallRequestOptions(getContext()));
                holder.setText(R.id.tv_title, liveBean.getTitle());
                holder.setVisible(R.id.tv_status, "1".equals(liveBean.getState()));
                holder.setVisible(R.id.tv_status_pre, "0".equals(liveBean.getState()));
            }
        };

        mlvLives.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mLiveList1 because that list is this view's
                // adapter data; the grid listener relies on mLiveList2 in the same way.
                LiveBean liveBean = mLiveList1.get(position);
                LiveActivity.startActivity(getContext(), liveBean.getMeeting_id());
            }
        });
        mGvLives.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveBean liveBean = mLiveList2.get(position);
                LiveActivity.startActivity(getContext(), liveBean.getMeeting_id());
            }
        });
        mlvLives.setAdapter(mAdapter1);
        mGvLives.setAdapter(mAdapter2);
        mRlLives.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from the first page, which makes the success handler
                // rebuild both lists.
                mPage = 1;
                getLiveList();
            }
        });
        mRlLives.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back if the request fails.
                mPage++;
                getLiveList();
            }
        });
        // Fires the refresh listener above, so the first load runs with mPage = 1. It must come
        // after the listeners are set.
        mRlLives.autoRefresh();
    }

    private void getLiveList() {
        RequestParamsMap map = new RequestParamsMap();
        map.add("page", mPage);
        // Each request asks for 20 items on the current page.
        map.add("page_size", 20);

        request(HttpApi.getUrlWithHost("api/v1/normal/meeting/get_meeting_page"), map,
                LiveTabEntity.class, new RequestCallbackSimply() {

                    @Override
                    public boolean onFailure(int code, String responseStr) {
                        // The layout is finished with the page that failed, and only then is the
                        // page decremented. A failed first load keeps mPage at 1. Example:
                        // load-more from page 2 to 3 fails, mPage drops back to 2, and the next
                        // load-more asks for page 3 again.
                        setRereshLayoutFinish(mRlLives, mPage);
                        if (mPage > 1) mPage--;
                        return super.onFailure(code, responseStr);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        LiveTabEntity entity = (LiveTabEntity)response;
                        // Called before isSuccess is checked, so the indicator also stops on
                        // server-side errors. It receives the page count from the response along
                        // with the current page.
                        setRereshLayoutFinish(mRlLives, mPage, entity.getPages());
                        if (entity.isSuccess()) {
                            if (mPage == 1) {
                                mLiveHospitals.clear();
                                mLiveList1.clear();
                                mLiveList2.clear();
                                List<LiveBean> liveList = entity.getData().getList();
                                // first three go to the big list, the rest to the grid
                                if (liveList != null && liveList.size() > 3) {
                                    mLiveList1.addAll(liveList.subList(0, 3));
                                    mLiveList2.addAll(liveList.subList(3, liveList.size()));
                                } else if (liveList != null) {
                                    mLiveList1.addAll(liveList);
                                }
                                // The banner is replaced only by first-page responses; later pages
                                // leave it unchanged.
                                mBannerView.setData(entity.getData().getAd_list());
                            } else {
                                // Later pages append only to the grid, so the big list keeps the
                                // first three items from page 1.
                                mLiveList2.addAll(entity.getData().getList());
                            }
                            mAdapter1.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                            // The grid is hidden when it has nothing to show, for example after a
                            // first page of three or fewer items.
                            mGvLives.setVisibility(mLiveList2.size() == 0 ? View.GONE : View.VISIBLE);
                            // The empty state appears only when both the banner and the big list
                            // are empty. The grid is not checked, because on the first page it
                            // only receives items once the list already holds three.
                            if (mBannerView.getDataSize() == 0 && mLiveList1.size() == 0) {
                                mStateLayout.showEmpty();
                            } else {
                                mStateLayout.showContent();
                            }
                        } else {
                            // On an unsuccessful response the error text is shown, and the lists
                            // and adapters are left as they were.
                            showToast(entity.getErrormsg());
                        }
                    }
                }, false);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live;
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        SearchActivity.startActivity(getContext());
    }
}
