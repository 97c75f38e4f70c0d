/*
 * Lets the user drag tagged child views around inside this RelativeLayout with a ViewDragHelper
 * and reports drags to an optional listener. Touch events pass through onInterceptTouchEvent and
 * onTouchEvent to the helper. The helper then asks DragHelperCallback which child may move and how
 * far. Only children tagged KEY_DRAG_VIEW_MOVE are captured, and each move is copied into the
 * child's left and top margins so the position survives the next layout pass.
 */
package com.ixmetra.ncf.consultation;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 音视频会话下，自定义ViewDrag,可拖动View
 */
public class DragViewTeamAvchatLayout extends RelativeLayout {

    /**
     * A child tagged with this value is never dragged, but touching it calls onDragDoodleViewlvp
     * on the listener.
     */
    public static final String KEY_DRAG_VIEW_DOODLEVIEW_LVP = "drag_view_doodleview_lvp";
    public static final String KEY_DRAG_VIEW_MOVE = "drag_view_move";
    private ViewDragHelper mDragger;

    public DragViewTeamAvchatLayout(Context context) {
        this(context, null);
    }

    public DragViewTeamAvchatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewTeamAvchatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A sensitivity of 1f keeps the helper's standard touch slop before a drag starts.
        mDragger = ViewDragHelper.create(this, 1f, new DragHelperCallback());
        mDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragger.processTouchEvent(ev);
        // Returning true keeps this layout receiving the rest of the gesture after ACTION_DOWN,
        // which the helper needs in order to follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper is still settling a view; continueSettling returns
        // false once the view has stopped moving.
        if(mDragger.continueSettling(true)){
            invalidate();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // String.valueOf turns a null tag into "null", so untagged children match neither key
            // and are not captured.
            String tag = String.valueOf(child.getTag());
            boolean result = KEY_DRAG_VIEW_MOVE.equals(tag);
            if(KEY_DRAG_VIEW_DOODLEVIEW_LVP.equals(tag) && mDragViewReleasedListener != null) {
                mDragViewReleasedListener.onDragDoodleViewlvp();
            }
            return result;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Lets up to half the child slide past the left edge and stops its left edge 300 px
            // short of this layout's right edge. For example, a 400 px child in a 1080 px layout
            // keeps left within -200 to 780.
            final int bleft = -child.getWidth() * 1 / 2;
            final int bright = DragViewTeamAvchatLayout.this.getWidth() - 300;
            return Math.min(Math.max(left, bleft), bright);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Lets up to three fifths of the child go above the top and keeps its top at least 250
            // px above the bottom. For example, a 500 px child in a 1920 px layout keeps top
            // within -300 to 1670.
            final int btop = -child.getHeight()* 3 /5;
            final int bbottom = DragViewTeamAvchatLayout.this.getHeight() - 250;
            return Math.min(Math.max(top, btop), bbottom);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // The cast relies on the child carrying RelativeLayout params, which holds for direct
            // children of this layout.
            RelativeLayout.LayoutParams params = (LayoutParams) releasedChild.getLayoutParams();
            params.leftMargin = releasedChild.getLeft();
            params.topMargin = releasedChild.getTop();
            releasedChild.setLayoutParams(params);
            if(mDragViewReleasedListener != null) {
                mDragViewReleasedListener.onDragViewRelease(releasedChild, xvel, yvel);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // The helper moves the view by offsets, which a later layout pass would undo. Writing
            // the new left and top into the margins makes RelativeLayout place the child at the
            // same spot again.
            RelativeLayout.LayoutParams params = (LayoutParams) changedView.getLayoutParams();
            params.leftMargin = changedView.getLeft();
            params.topMargin = changedView.getTop();
            changedView.setLayoutParams(params);
        }
    }

    /**
     * Optional listener: every call site checks it for null, so leaving it unset simply turns the
     * callbacks off.
     */
    private OnDragViewReleasedListener mDragViewReleasedListener;

    public void setDragViewReleasedListener(OnDragViewReleasedListener listener) {
        this.mDragViewReleasedListener = listener;
    }

    public interface OnDragViewReleasedListener {
        public void onDragViewRelease(View releasedChild, float xvel, float yvel);
        public void onDragDoodleViewlvp();
    }
}
