/*
 * Text view that switches its alignment on each draw: right when the text fits on one line, left
 * when it wraps over several lines.
 */
package com.ixmetra.ncf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

public class TextViewGravityLeft extends AppCompatTextView {


    public TextViewGravityLeft(Context context) {
        super(context);
    }

    public TextViewGravityLeft(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewGravityLeft(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line count comes from the layout just drawn, so a changed gravity shows on a later
        // draw.
        if (getLineCount() == 1)
            setGravity(Gravity.RIGHT);
        else {
            setGravity(Gravity.LEFT);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
