/*
 * Draws a circle whose diameter is the segment from the touch-down point to the current point.
 * move updates the stop point and the radius, and draw centres the circle on the midpoint.
 * getPoints reports both points in grid units. The list constructor rebuilds the same circle from
 * grid values received elsewhere.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmetra.ncf.consultation.LvpMsg.DoodleShape;

import java.util.List;

public class CircleAction extends BaseAction {

    private float mStartX;
    private float mStartY;
    private float mStopX;
    private float mStopY;
    private float mRadius;

    public CircleAction(float x, float y, int paintSize, int color, int mDoodleWidth, int mDoodleHeight) {
        super(color, paintSize, mDoodleWidth, mDoodleHeight);
        mStopX = mStartX = x;
        mStopY = mStartY = y;
    }

    public CircleAction(List<Integer> points,int paintSize, int color, int mDoodleWidth, int mDoodleHeight) {
        super(color, paintSize, mDoodleWidth, mDoodleHeight);

        // With fewer than two values, all coordinates stay 0. With two or three, the circle
        // collapses to radius 0 at the first point.
        if(points.size() >= 2) {
            mStopX = mStartX = getXFromPercentage(points.get(0));
            mStopY = mStartY = getYFromePercentage(points.get(1));
        }
        if(points.size() >= 4) {
            mStopX = getXFromPercentage(points.get(2));
            mStopY = getYFromePercentage(points.get(3));
        }

        float disX = mStopX - mStartX;
        float disY = mStopY - mStartY;
        // Example: start (0,0) and stop (60,80) are 100 apart, giving radius 50 centred at
        // (30,40).
        mRadius = (float) (Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2)) / 2.0);
    }


    @Override
    public void move(float x, float y) {
        mStopX = x;
        mStopY = y;
        float disX = mStopX - mStartX;
        float disY = mStopY - mStartY;
        mRadius = (float) (Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2)) / 2.0);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mPaintSize);
        paint.setColor(mColor);
        canvas.drawCircle((mStopX + mStartX) / 2, (mStopY + mStartY) / 2, mRadius, paint);
    }

    @Override
    public List<Integer> getPoints() {
        saveXY((int)mStartX, (int)mStartY);
        saveXY((int)mStopX, (int)mStopY);
        return mPoints;
    }

    @Override
    public void transformResolution(int width, int height,int dist_width,int dist_height) {
        // scales from the current doodle size to the given width and height
        mStartX = mStartX * width / mDoodleWidth;
        mStartY = mStartY * height / mDoodleHeight;
        mStopX = mStopX * width / mDoodleWidth;
        mStopY = mStopY * height / mDoodleHeight;
        this.mDoodleWidth=width;
        this.mDoodleHeight=height;
        float disX = mStopX - mStartX;
        float disY = mStopY - mStartY;
        mRadius = (float) (Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2)) / 2.0);
    }

    @Override
    public int getShape() {
        return DoodleShape.CIRCLE;
    }
}
