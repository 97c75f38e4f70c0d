/*
 * Straight line from the touch-down point to the latest move point, stroked with a paint built on
 * each draw. Points come either from touch in view pixels or from a list in the 1280 by 720 grid,
 * which the constructor converts to view pixels. getPoints converts the two ends back to grid
 * units.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmetra.ncf.consultation.LvpMsg.DoodleShape;

import java.util.List;

public class LineAction extends BaseAction {
    public float mStartX;
    public float mStartY;
    public float mStopX;
    public float mStopY;

    public LineAction(float x, float y, int paintSize, int color, int mDoodleWidth, int mDoodleHeight) {
        super(color, paintSize, mDoodleWidth, mDoodleHeight);
        mStopX = mStartX = x;
        mStopY = mStartY = y;
    }

    public LineAction(List<Integer> points, int paintSize, int color, int mDoodleWidth, int mDoodleHeight) {
        super(color, paintSize, mDoodleWidth, mDoodleHeight);
        // Fewer than two values leave both ends at 0. Two or three values give a zero-length line
        // at the first point.
        if(points.size() >= 2) {
            mStopX = mStartX = getXFromPercentage(points.get(0));
            mStopY = mStartY = getYFromePercentage(points.get(1));
        }
        if(points.size() >= 4) {
            mStopX = getXFromPercentage(points.get(2));
            mStopY = getYFromePercentage(points.get(3));
        }
    }

    @Override
    public void move(float x, float y) {
        mStopX = x;
        mStopY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mColor);
        paint.setStrokeWidth(mPaintSize);
        canvas.drawLine(mStartX, mStartY, mStopX, mStopY, paint);
    }

    @Override
    public List<Integer> getPoints() {
        saveXY((int)mStartX, (int)mStartY);
        saveXY((int)mStopX, (int)mStopY);
        return mPoints;
    }

    @Override
    public void transformResolution(int src_width, int src_height,int dist_wdith,int dist_height) {
        // Each coordinate is multiplied by the first size and divided by the second, so x 100 with
        // 1280 and 640 becomes 200. The stored surface size is not changed.
        this.mStartX = mStartX * src_width / dist_wdith;
        this.mStartY = mStartY * src_height /dist_height;
        this.mStopX = mStopX * src_width / dist_wdith;
        this.mStopY = mStopY * src_height / dist_height;
    }

    @Override
    public int getShape() {
        return DoodleShape.LINE;
    }
}
