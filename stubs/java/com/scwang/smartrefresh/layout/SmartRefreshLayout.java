// Stand-in for SmartRefreshLayout 1.0's SmartRefreshLayout, written for this app's callers (on the support SwipeRefreshLayout).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * 下拉刷新（SwipeRefreshLayout 的手势与圆形进度）；内容（第一个可滚动的子孙 View）滚到底部或在底部上拉时加载更多
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mLoadmoreFinished;
    private boolean mLoading;
    private View mContent;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * 显示刷新中，并在主线程调用刷新监听
     */
    public void autoRefresh() {
        setRefreshing(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Only clears the loading flag in this stub; SmartRefreshLayout also animates its load-more
     * footer away here.
     */
    public void finishLoadmore() {
        mLoading = false;
    }

    /**
     * true：没有更多数据，不再加载更多
     */
    public void setLoadmoreFinished(boolean finished) {
        // Only stops further load-more triggers in this stub; SmartRefreshLayout also switches its
        // footer to a "no more data" state.
        mLoadmoreFinished = finished;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public boolean canChildScrollUp() {
        return mContent != null ? mContent.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContent == null && (mContent = findContent(this)) != null && Build.VERSION.SDK_INT >= 23) {
            // 列表和 ScrollView 滚动时都会回调 onScrollChanged
            mContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    checkLoadmore(false);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            checkLoadmore(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 内容已在底部（滚动到底，或内容不足一屏时向上拉）时加载更多
     */
    private void checkLoadmore(boolean pulledUp) {
        if (mLoadmoreListener == null || !mEnableLoadmore || mLoadmoreFinished || mLoading || isRefreshing()
                || mContent == null || mContent.canScrollVertically(1)
                || !(pulledUp || mContent.canScrollVertically(-1))) {
            return;
        }
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    private static View findContent(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View content = findContent(group.getChildAt(i));
                if (content != null) {
                    return content;
                }
            }
        }
        return null;
    }
}
