/*
 * Shows a paged, pull-to-refresh list of messages for the meeting id stored in PreferencesWrapper.
 * init wires the adapter, the item clicks and the refresh and load-more listeners, then starts a
 * refresh, which sets the page to 1 and loads. Each reply either replaces the list (page 1) or
 * appends to it, and the adapter and empty state follow.
 */
package com.ixmetra.ncf.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.entity.MessageBean;
import com.ixmetra.ncf.entity.MessageEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Tab2Fragment extends BaseFragment {

    @BindView(R.id.rl_lives)
    SmartRefreshLayout mRlLives;
    @BindView(R.id.lv)
    ListView mLvMessages;

    private CommonAdapter<MessageBean> mAdapter;
    private List<MessageBean> mMessageList = new ArrayList<>();
    /**
     * Page to request. It is 0 until the first refresh sets it to 1, and load-more increments it
     * before asking.
     */
    private int mPage;

    public Tab2Fragment() {
    }

    public static Tab2Fragment newInstance() {
        return new Tab2Fragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void init() {
        // The state layout wraps the list so the reply handler can switch between the empty and
        // content states.
        mStateLayout = new StateLayout(getContext(), mLvMessages);

        mAdapter = new CommonAdapter<MessageBean>(getContext(), R.layout.item_message_tab2, mMessageList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getDesc());
                holder.setText(R.id.tv_time, bean.getRelease_date());
                // The "more" marker shows only when is_detail is exactly "1".
                holder.setVisible(R.id.tv_more, "1".equals(bean.getIs_detail()));
            }
        };

        mLvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageBean bean = mMessageList.get(position);
                // Only an exact "0" stops the tap; any other value opens the item's url in the web
                // view without sharing.
                if ("0".equals(bean.getIs_detail())) {
                    return;
                }

                SimpleWebView.Builder(mActivity)
                        .setUrl(bean.getUrl())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);

            }
        });

        mLvMessages.setAdapter(mAdapter);
        mRlLives.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getMessageList();
            }
        });
        mRlLives.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPage++;
                getMessageList();
            }
        });
        // autoRefresh leads to onRefresh, so the first load starts from page 1.
        mRlLives.autoRefresh();
    }

    private void getMessageList() {
        RequestParamsMap paramsMap = new RequestParamsMap();
        paramsMap.add("page", mPage);
        // Twenty items per page, so page 3 asks for items 41 to 60.
        paramsMap.add("page_size", 20);
        paramsMap.add("meeting_id", PreferencesWrapper.getCurrentMeetingId());

        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_message_list"), paramsMap, MessageEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object o) {
                MessageEntity entity = (MessageEntity) o;
                // The finish helper gets the current page and the server's page count, even for an
                // unsuccessful reply.
                setRereshLayoutFinish(mRlLives, mPage, entity.getPages());
                if (entity.isSuccess()) {
                    // Page 1 replaces the list, so a pull-to-refresh discards what was loaded;
                    // later pages append.
                    if (mPage == 1) {
                        mMessageList.clear();
                        mMessageList.addAll(entity.getData());
                    } else {
                        mMessageList.addAll(entity.getData());
                    }

                    mAdapter.notifyDataSetChanged();
                    // Emptiness is judged on the whole list, so an empty later page keeps earlier
                    // items visible.
                    if (mMessageList.size() == 0) {
                        mStateLayout.showEmpty();

                    } else {
                        mStateLayout.showContent();
                    }

                } else {
                    // On an error reply the list and the page number are left as they were.
                    showToast(entity.getErrormsg());
                }

            }

            @Override
            public boolean onFailure(int errorCode, String msg) {
                // On failure, loading ends without a page count, and a failed load-more page is
                // asked for again next time.
                setRereshLayoutFinish(mRlLives, mPage);
                // Page 1 is never decremented, so a failed refresh still retries page 1 rather
                // than page 0.
                if (mPage > 1) mPage--;
                return super.onFailure(errorCode, msg);
            }
        }, false);
    }

}
