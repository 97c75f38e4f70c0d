/*
 * Draws an arrow. It reuses the start and stop points, the move handling and the point list from
 * LineAction. On each draw it rebuilds one shared Path with the shaft plus two barbs at the stop
 * end, then strokes it. drawAL builds that path and gets the barb offsets from rotateAndGetPoint.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.ixmetra.ncf.consultation.LvpMsg.DoodleShape;

import java.util.List;

public class ArrowAction extends LineAction {
    Path mPath;

    public ArrowAction(float startX, float startY, int paintSize, int color, int doodleWith, int doodleHeight) {
        super(startX, startY, paintSize, color, doodleWith, doodleHeight);
        mPath = new Path();
    }

    public ArrowAction(List<Integer> points, int paintSize, int color, int doodleWith, int doodleHeight) {
        super(points, paintSize, color, doodleWith, doodleHeight);
        mPath = new Path();
    }


    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mColor);
        paint.setStrokeWidth(mPaintSize);
        // The path is rebuilt from the current points on every draw, so it follows each move
        // without extra bookkeeping.
        drawAL(mStartX, mStartY, mStopX, mStopY);
        canvas.drawPath(mPath, paint);
    }

    public void drawAL(float startX, float startY, float stopX, float stopY) {
        float lineLength = (float) Math.sqrt(Math.pow(Math.abs(stopX - startX), 2) +
                Math.pow(Math.abs(stopY - startY), 2));
        float dx = stopX - startX;
        float dy = stopY - startY;
        // Each offset is the shaft direction rotated by the given angle and scaled to length 25.
        // Math.cos and Math.sin take the angle in radians. Subtracting the offset from the stop
        // point puts each barb end 25 pixels from the tip.
        double[] rightOffset = rotateAndGetPoint(dx, dy, 120, true, 25);
        double[] leftOffset = rotateAndGetPoint(dx, dy, -120, true, 25);
        int Right_X = (int) (stopX - rightOffset[0]);
        int Right_Y = (int) (stopY - rightOffset[1]);
        int Left_X = (int) (stopX - leftOffset[0]);
        int Left_Y = (int) (stopY - leftOffset[1]);
        //线段轨迹
        mPath.reset();
        mPath.moveTo(startX, startY);//起止点
        mPath.lineTo(stopX, stopY);
        //下方箭头
        if (Right_X != 0 || Right_Y != 0) {
            mPath.moveTo(Right_X, Right_Y);
        }
        mPath.lineTo(stopX, stopY);
        //上方箭头
        if (Left_X != 0 || Left_Y != 0) {
            mPath.lineTo(Left_X, Left_Y);
        }
    }

    public double[] rotateAndGetPoint(float dx, float dy, double angle, boolean isNormalization, double n) {
        double[] point = new double[2];
        // rotate (dx, dy) by angle: [cos -sin; sin cos]
        double rotatedX = dx * Math.cos(angle) - dy * Math.sin(angle);
        double rotatedY = dx * Math.sin(angle) + dy * Math.cos(angle);
        // Without normalization, the returned array keeps its default zeros.
        if (isNormalization) {//是否标准化；
            double length = Math.sqrt(rotatedX * rotatedX + rotatedY * rotatedY);
            point[0] = rotatedX / length * n;//n是箭头的的控制长度；
            point[1] = rotatedY / length * n;
        }
        return point;
    }

    @Override
    public int getShape() {
        return DoodleShape.ARROW;
    }
}
