/*
 * Searches live meetings by keyword and shows the results as a paged list with pull-to-refresh and
 * load-more. A search from the keyboard or a refresh sets mPage to 1 and reads the text box.
 * Load-more raises mPage by one and reuses mKeyword, the keyword that search last stored. search
 * sends the page, page size and keyword to the server, then replaces mLiveList on page 1 or
 * appends to it otherwise, and hands the outcome to the base class to stop the refresh layout and
 * update the state view. The adapter and the item click listener both read mLiveList, so list
 * positions and row positions match.
 */
package com.ixmetra.ncf.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.live.entity.LiveBean;
import com.ixmetra.ncf.live.entity.LiveTabEntity;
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

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rl_live)
    SmartRefreshLayout mRlLive;
    @BindView(R.id.rv_live)
    RecyclerView mRvLive;

    /**
     * Intent extra key for the collected flag, written by startActivity and read back in init.
     */
    private static final String KEY_PARAM_COLLECTED = "PARAM_COLLECTED";

    private static final int NUM_ITEM_SHOW = 3;

    private CommonAdapter<LiveBean> mAdapter;
    private List<LiveBean> mLiveList;

    /**
     * Collected flag passed in through KEY_PARAM_COLLECTED.
     */
    private boolean mCollected;
    /**
     * 1-based page of the latest request: set to 1 by a new search or refresh, and raised by
     * load-more.
     */
    private int mPage;

    /**
     * Opens the search screen with the collected flag set to false.
     */
    public static void startActivity(Context context) {
        startActivity(context, false);
    }

    /**
     * Puts collected in the intent so the new screen can read it in init.
     */
    public static void startActivity(Context context, boolean collected) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_PARAM_COLLECTED, collected);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Falls back to false when the intent carries no such extra.
        mCollected = getIntent().getBooleanExtra(KEY_PARAM_COLLECTED, false);

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed. Returning false for
                // other actions leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard first, using the window token of the view that has
                    // focus.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // a new search starts again from the first page
                    mPage = 1;
                    // Surrounding spaces are trimmed, so " abc " is sent as "abc".
                    String keyword = mEtContent.getText().toString().trim();
                    search(keyword);
                    return true;
                }
                return false;
            }
        });


        mLiveList = new ArrayList<>();
        // The state layout wraps the result list before any search runs, because search passes
        // mLiveList to setStateLayout after each response.
        mStateLayout = new StateLayout(this, mRvLive);

        // The adapter is built over mLiveList itself. search only edits that list and then calls
        // notifyDataSetChanged to redraw.
        mAdapter = new CommonAdapter<LiveBean>(this, R.layout.item_live_collected, mLiveList) {
            @Override
            protected void convert(ViewHolder holder, LiveBean liveBean, int position) {
                showImage((ImageView) holder.getView(R.id.iv_live), liveBean.getPoster(), GlideManage.getLiveSmallRequestOptions(SearchActivity.this));
                holder.setText(R.id.tv_title, liveBean.getTitle());
                holder.setText(R.id.tv_date, liveBean.getRelease_date());
                // State "1" shows the tv_status badge and "0" shows tv_status_pre. Any other
                // state, null included, shows neither, because equals is called on the literal.
                holder.setVisible(R.id.tv_status, "1".equals(liveBean.getState()));
                holder.setVisible(R.id.tv_status_pre, "0".equals(liveBean.getState()));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes straight into mLiveList because the adapter shows that same
                // list.
                LiveBean liveBean = mLiveList.get(position);
                LiveActivity.startActivity(SearchActivity.this, liveBean.getMeeting_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });

        mRvLive.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvLive.setAdapter(mAdapter);

        mRlLive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 with whatever the box holds now, and that text
                // becomes the new mKeyword.
                mPage = 1;
                String keyword = mEtContent.getText().toString().trim();
                search(keyword);
            }
        });
        mRlLive.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the keyword of the last search, even if the box was edited since.
                mPage += 1;
                search(mKeyword);
            }
        });
    }

    /**
     * Keyword of the last search call. Load-more reuses it so that appended pages match the list
     * already shown.
     */
    private String mKeyword;

    private void search(String keyword) {
        mKeyword = keyword;
        RequestParamsMap params = new RequestParamsMap();
        params.add("page", mPage);
        // The page size is fixed at 20 rows. The page number comes from mPage.
        params.add("page_size", "20");
        params.add("keyword", keyword);
        request(HttpApi.getUrlWithHost("api/v1/normal/meeting/get_meeting_page"), params, LiveTabEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
                LiveTabEntity entity = (LiveTabEntity) result;
                if (entity.isSuccess()) {
                    // Page 1 replaces the list, so results from an earlier keyword are dropped.
                    // Later pages append: after pages 1 and 2 of 20 rows each, the list holds 40
                    // items.
                    if (mPage == 1) {
                        mLiveList.clear();
                        mLiveList.addAll(entity.getData().getList());
                    } else {
                        mLiveList.addAll(entity.getData().getList());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getErrormsg());
                }
                // Runs after both branches, so the spinner stops either way. It receives mPage and
                // the total page count from the response.
                setRereshLayoutFinish(mRlLive, mPage, entity.getPages());
                setStateLayout(mLiveList);
            }

            @Override
            public boolean onFailure(int errorCode, String errorMsg) {
                // Stops the refresh or load-more spinner on failure; a failed load-more page is
                // asked for again next time.
                setRereshLayoutFinish(mRlLive, mPage);
                // Page 1 is never decremented, so mPage stays at 1 or above.
                if (mPage > 1) {
                    mPage--;
                }
                return super.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected String getTopTitle() {
        return "搜索";
    }


    /**
     * Tapping the cancel text closes the screen without searching.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}
