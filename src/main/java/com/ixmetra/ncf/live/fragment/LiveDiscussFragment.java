/*
 * Shows a meeting's comment list in a pull-to-refresh RecyclerView and lets a logged-in user post
 * comments or replies. init builds an adapter over mData and wires pull-down (reset the cursor and
 * reload the first page) and load-more (fetch the page after mLastId). It then starts a refresh
 * and schedules a handler message that reloads the list every ten minutes until onDestroy. Text is
 * edited in LiveDiscussInputActivity or sent directly with tv_send. sendComment posts it and, on
 * success, shows the new comment at the top and refreshes. mLastId is the shared paging cursor,
 * reset by every full reload.
 */
package com.ixmetra.ncf.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventLiveDiscussFragment;
import com.ixmetra.ncf.live.activity.LiveDiscussInputActivity;
import com.ixmetra.ncf.live.entity.LiveDiscussBean;
import com.ixmetra.ncf.live.entity.LiveDiscussEntity;
import com.ixmetra.ncf.live.entity.LiveDiscussSendEntity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDiscussFragment extends BaseFragment {
    /**
     * Reply prefix put into the input. For a commenter shown as "abc" it gives "回复abc："; the name
     * falls back to the mobile number when it is empty.
     */
    private static final String KEY_REPLY = "回复%s：";
    private static final String KEY_PARAM_MEETING_ID = "PARAM_MEETING_ID";
    public static final String KEY_PROMTP_NOT_LOGIN = "参与互动讨论，请先登录";
    public static final String KEY_PROMTP_LOGIN = "我来说两句";
    /**
     * Self-rescheduling timer. Each message reloads the first page and then posts message 291
     * again 600000 ms (10 × 60 × 1000) later. The loop runs until onDestroy removes pending
     * messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //更新评论
            mLastId = "";
            // autoRefresh is false and the cursor is empty, so the reply replaces mData instead of
            // being merged.
            getCommentNext(mLastId, mMeetingId, false);
            mHandler.sendEmptyMessageDelayed(291, 10 * 60 * 1000);

        }
    };

    /**
     * The meeting id travels in the arguments bundle, which is kept when the fragment is
     * recreated; init reads it back.
     */
    public static LiveDiscussFragment newInstance(String meetingId) {
        LiveDiscussFragment fragment = new LiveDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM_MEETING_ID, meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live_discuss;
    }

    @Override
    protected boolean isRegisterEventbus() {
        return true;
    }

    @BindView(R.id.rl_discuss)
    SmartRefreshLayout mRlDiscuss;
    @BindView(R.id.rv_discuss)
    RecyclerView mRvDiscuss;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private CommonAdapter<LiveDiscussBean> mAdapter;
    private List<LiveDiscussBean> mData;
    /**
     * Id of the last comment in mData after each successful load. An empty string makes the next
     * load start from the first page.
     */
    private String mLastId;
    private String mMeetingId;

    @Override
    public void init() {
        // Without arguments mMeetingId stays null and is sent as the record_id.
        if (getArguments() != null) {
            mMeetingId = getArguments().getString(KEY_PARAM_MEETING_ID);
        }
        mData = new ArrayList<>();
        mAdapter = new CommonAdapter<LiveDiscussBean>(getContext(), R.layout.item_live_discuss, mData) {
            @Override
            protected void convert(ViewHolder holder, LiveDiscussBean t, int position) {
                //用户头像
                CircleImageView civAvatar = holder.getView(R.id.civ_avatar);
                showImage(civAvatar, t.getAvatar(), GlideManage.getUserAvatarOptions());
                //用户名称
                String name = t.getName();
                holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? t.getMobile() : name);
                //日期
                holder.setText(R.id.tv_time, t.getCreate_date());
                //内容
                holder.setText(R.id.tv_content, t.getContent());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //回复
                if (PreferencesWrapper.isLogin()) {
                    // The adapter is backed by mData itself, so the click position indexes it
                    // directly.
                    LiveDiscussBean bean = mData.get(position);
                    String name = TextUtils.isEmpty(bean.getName()) ? bean.getMobile() : bean.getName();
                    // Fills in the reply prefix, then fires the input's own click listener, if one
                    // is set.
                    mEtContent.setText(String.format(KEY_REPLY, name));
                    mEtContent.callOnClick();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvDiscuss.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvDiscuss.setAdapter(mAdapter);
        mRlDiscuss.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the cursor makes getCommentNext replace the list instead of appending
                // to it.
                mLastId = "";
                getCommentNext(mLastId, mMeetingId, false);
            }
        });
        mRlDiscuss.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Continues from the current cursor, so the reply is appended to the end of mData.
                getCommentNext(mLastId, mMeetingId, false);
            }
        });

        // Starts the refresh through the layout, which calls the refresh listener above to do the
        // first load.
        mRlDiscuss.autoRefresh();
        //评论定时刷新间隔
        mHandler.sendEmptyMessageDelayed(291, 10 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending 291 message, so the ten-minute loop stops and no reload runs after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据登录状态更新提示词
        setPrompt();
    }

    @OnClick({R.id.view_empty, R.id.tv_send})
    public void onViewClicked(View view) {
        // Read before the switch: for view_empty it becomes the starting draft in the input
        // screen, and for tv_send it is posted as is.
        String text = mEtContent.getText().toString();
        switch (view.getId()) {
            case R.id.view_empty:
                if (PreferencesWrapper.isLogin()) {
                    // onActivityResult below reads the returned text under
                    // KEY_LIVE_DISCUSS_CONTENT.
                    LiveDiscussInputActivity.startActivity(this, text);

                } else {
                    startActivityWrap(LoginActivity.class);
                }
                break;
            case R.id.tv_send:
                if (PreferencesWrapper.isLogin()) {
                    sendComment(text);
                } else {
                    startActivityWrap(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result is ignored. On success the field is cleared right after
        // the request is started, whatever its outcome.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra(LiveDiscussInputActivity.KEY_LIVE_DISCUSS_CONTENT);
            sendComment(result);
            mEtContent.setText("");
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventLiveDiscussFragment event) {
        // Only "REFRESH" events copy their content into the input; any other key is ignored.
        if ("REFRESH".equals(event.getKeyEvent())) {
            String content = event.getContent();
            mEtContent.setText(content);
        }
    }

    /**
     * 发表评论
     *
     * @param content 评论内容
     */
    private void sendComment(String content) {
        // Null or empty text is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }

        RequestParamsMap params = new RequestParamsMap();
        params.add("record_id", mMeetingId);
        params.add("content", content);
        // Uses the same type value, 2, as the list query in getCommentNext.
        params.add("type", "2");
        String url = HttpApi.getUrlWithHost("api/v1/right/user/comment");
        request(url, params, LiveDiscussSendEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                LiveDiscussSendEntity entity = (LiveDiscussSendEntity) object;
                // The view may already be unbound when the response arrives.
                if (mRvDiscuss == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    //插入成功的那条
                    LiveDiscussBean discussBean = entity.getData();
                    // Inserted at position 0 so it shows at once. The autoRefresh below then
                    // reloads and replaces the whole list.
                    mData.add(0, discussBean);
                    mAdapter.notifyDataSetChanged();
                    mRvDiscuss.smoothScrollToPosition(0);
                    //恢复提示词
                    setPrompt();
                    //刷新评论列表
                    mRlDiscuss.autoRefresh();
                }
            }
        }, true, "");
    }


    /**
     * 根据登录状态更新提示词
     */
    private void setPrompt() {
        if (PreferencesWrapper.isLogin()) {
            mEtContent.setHint(KEY_PROMTP_LOGIN);
        } else {
            mEtContent.setHint(KEY_PROMTP_NOT_LOGIN);
        }
    }

    /**
     * 获取列表
     *
     * @param lastId      已加载的最后一条评论id，为空时从头获取
     * @param meetingId   会议id
     * @param autoRefresh 是否把新数据插入到列表前面
     */
    private void getCommentNext(final String lastId, String meetingId, final boolean autoRefresh) {
        RequestParamsMap params = new RequestParamsMap();
        params.add("id", lastId);
        params.add("record_id", meetingId);
        // Requests at most 20 comments per page.
        params.add("page_size", 20);
        params.add("type", "2");

        String url = HttpApi.getUrlWithHost("api/v1/normal/user/get_comment_list_next");
        request(url, params, LiveDiscussEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object object) {
                LiveDiscussEntity entity = (LiveDiscussEntity) object;
                if (mRlDiscuss == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    List<LiveDiscussBean> data = entity.getData();
                    // autoRefresh true merges new comments at the top, skipping duplicates.
                    // Otherwise an empty lastId replaces the list and a set one appends a page.
                    if (autoRefresh) {
                        //自动刷新
                        addAutoRefreshData(data);

                    } else {
                        //手动刷新
                        if (TextUtils.isEmpty(lastId)) {
                            mData.clear();
                            mData.addAll(data);

                        } else {
                            mData.addAll(data);
                        }

                    }
                    //更新mLastId
                    if (mData.size() > 0) {
                        // Moves the cursor to the last item's id. If the list now ends with id
                        // "31", the next load-more sends id=31.
                        mLastId = mData.get(mData.size() - 1).getId();
                    }

                    mAdapter.notifyDataSetChanged();

                } else {
                    showToast(entity.getErrormsg());
                }
                // Both are finished because this callback serves pull-down and load-more alike,
                // and only one of them is running.
                mRlDiscuss.finishRefresh();
                mRlDiscuss.finishLoadmore();
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // The views may already be unbound when a failure arrives.
                if (mRlDiscuss != null) {
                    mRlDiscuss.finishRefresh();
                    mRlDiscuss.finishLoadmore();
                }
                // Leaves the default failure handling and its return value to the parent callback.
                return super.onFailure(code, msg);
            }
        });
    }

    /**
     * 添加自动刷新数据
     *
     * @param data 新获取的评论
     */
    private void addAutoRefreshData(List<LiveDiscussBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Walking backwards while inserting at 0 keeps the server's order. For new [A,B,C], C goes
        // in first, then B, then A, giving [A,B,C,old...].
        for (int i = data.size() - 1; i >= 0; i--) {
            LiveDiscussBean bean = data.get(i);
            if (!inData(bean, mData)) {
                mData.add(0, bean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否在数据集中
     *
     * @param lastItem 要查找的评论
     * @param data     数据集
     * @return id非空且数据集中有相同id时为true
     */
    private boolean inData(LiveDiscussBean lastItem, List<LiveDiscussBean> data) {
        String lastId = lastItem.getId();
        // An item without an id never counts as a duplicate, so it is always inserted.
        if (TextUtils.isEmpty(lastId)) {
            return false;
        }
        // Linear scan by id, so each merged item costs one pass over the current list.
        for (LiveDiscussBean bean : data) {
            if (lastId.equals(bean.getId())) {
                return true;
            }
        }

        return false;
    }
}
