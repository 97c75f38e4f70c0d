/*
 * Freehand stroke: the path grows by one straight segment per move event. Every point is also
 * recorded in grid units so the stroke can be sent or rebuilt. The list constructor works the
 * other way, drawing in view pixels from grid values.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixmetra.ncf.consultation.LvpMsg.DoodleShape;

import java.util.List;

public class PathAction extends BaseAction {

    private Path mPath;

    public PathAction(float startX, float startY, int paintSize, int color, int doodleWidth, int
            doodleHeight) {
        super(color, paintSize, doodleWidth, doodleHeight);
        mPath = new Path();
        mPath.moveTo(startX, startY);
        // Recording the start here means mPoints already holds the whole stroke, so getPoints just
        // returns it.
        saveXY((int)startX, (int)startY);
    }
    public PathAction(List<Integer> points, int paintSize, int color, int doodleWidth, int
            doodleHeight) {
        super(color, paintSize, doodleWidth, doodleHeight);
        mPath = new Path();

        if(points.size() >= 2) {
            mPath.moveTo(getXFromPercentage(points.get(0)),getYFromePercentage(points.get(1)));
            // The incoming values are already in grid units, so they are copied unconverted; only
            // the path uses pixel coordinates.
            mPoints.add(points.get(0));
            mPoints.add(points.get(1));
        }

        // Stepping by two while i + 1 < size drops a trailing unpaired value.
        for (int i = 2; i + 1 < points.size(); i += 2) {
            mPoints.add(points.get(i));
            mPoints.add(points.get(i + 1));

            mPath.lineTo(getXFromPercentage(points.get(i)),getYFromePercentage(points.get(i+1)));
        }
    }

    @Override
    public void move(float x, float y) {
        mPath.lineTo(x, y);
        saveXY((int)x, (int)y);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(mColor);
        paint.setStrokeWidth(mPaintSize);
        paint.setStyle(Paint.Style.STROKE);
        // Round joins and caps smooth the corners between the short segments.
        paint.setStrokeJoin(Paint.Join.ROUND);//设置连接处圆角
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(mPath,paint);
    }

    @Override
    public List<Integer> getPoints() {
        return mPoints;
    }

    @Override
    public void transformResolution(int src_width, int src_height,int dist_wdith,int dist_height) {

    }

    @Override
    public int getShape() {
        return DoodleShape.PATH;
    }
}
