package com.ixmetra.ncf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixmetra.ncf.R;

public class ImageViewRatio extends AppCompatImageView {

    private float ratio;

    public ImageViewRatio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
        // Reads the ratio attribute and defaults to 1, which gives a square.
        ratio = array.getFloat(R.styleable.ImageViewRatio_ratio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int exactWidth = MeasureSpec.getSize(widthMeasureSpec);
        int exactWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int exactHeight = MeasureSpec.getSize(heightMeasureSpec);
        int exactHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When only one side is EXACTLY, the other is derived from the ratio, rounded to the
        // nearest pixel. For example, width 300 with ratio 1.5 gives height 200.
        if (exactWidthMode == MeasureSpec.EXACTLY && exactHeightMode != MeasureSpec.EXACTLY && ratio != 0) {
            //根据宽和宽高比设定高
            int height = (int) (exactWidth / ratio + 0.5F);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else if (exactWidthMode != MeasureSpec.EXACTLY && exactHeightMode == MeasureSpec.EXACTLY && ratio != 0) {
            //根据高和宽高比设定宽
            int width = (int) (exactHeight * ratio + 0.5F);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Both sides exact, neither exact, or a zero ratio leaves no side to derive, so the
            // view measures as a plain ImageView.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
