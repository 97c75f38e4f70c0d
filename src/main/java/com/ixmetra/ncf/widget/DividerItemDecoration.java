/*
 * Adds a fixed gap after each RecyclerView item except the last: below items when vertical and to
 * the right otherwise. When a colour resource was given, it also fills each gap with that solid
 * colour. getItemOffsets reserves the space and onDraw paints into it.
 */
package com.ixmetra.ncf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线: 条目之间留出dividerSizePx的间隔, colorResId为0时间隔透明
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mSize;
    private Paint mPaint; // 为空时不画

    public DividerItemDecoration(Context context, int orientation, int dividerSizePx, int colorResId) {
        mOrientation = orientation;
        mSize = dividerSizePx;
        if (colorResId != 0) {
            mPaint = new Paint();
            mPaint.setColor(ContextCompat.getColor(context, colorResId));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 最后一条不留间隔
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Paints a band from the child's bottom edge down by mSize, which is where
                // getItemOffsets reserved the space; a 10 px gap under a child ending at y=200
                // fills 200 to 210.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
