/*
 * Holds what every doodle shape shares: colour, stroke width, and the size of the surface it was
 * drawn on. It also keeps a flat list of x,y pairs in a 1280 by 720 reference grid and a sequence
 * number. The constructor reads the number from shared preferences, increments it and writes it
 * back, so numbering continues across actions and restarts.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.graphics.Canvas;

import com.ixmetra.ncf.db.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAction {
    private static final String KEY_BASEACTION_SEQ = "BASEACTION_SEQ";
    private int mSeq;
    protected int mPaintSize;
    protected int mColor;
    protected int mDoodleWidth;
    protected int mDoodleHeight;
    /**
     * Stored as x, y, x, y and so on, in grid units rather than view pixels.
     */
    protected List<Integer> mPoints;

    public BaseAction(int color, int paintSize, int doodleWidth, int doodleHeight){
        mPoints = new ArrayList<>();
        mColor = color;
        mPaintSize = paintSize;
        mDoodleWidth = doodleWidth;
        mDoodleHeight = doodleHeight;
        mSeq = generateSeq();

    }

    public abstract void move(float x, float y);

    public abstract void draw(Canvas canvas);

    public abstract List<Integer> getPoints();

    public abstract void transformResolution(int src_width, int src_height,int dist_wdith,int dist_height);
    public abstract int getShape();

    public int getSeq() {
        return mSeq;
    }

    public void saveXY(int x, int y){
        x = getXPercentage(x);
        y = getYPercentage(y);
        mPoints.add(x);
        mPoints.add(y);
    }

    public int getXPercentage(int x) {
        // Integer maths truncates: x 540 on a 1080-wide surface gives 540*1280/1080 = 640. The
        // surface width must be nonzero.
        return x * 1280 / mDoodleWidth;
    }
    public int getYPercentage(int y) {
        return y * 720 / mDoodleHeight;
    }
    public int getXFromPercentage(int x) {
        return x * mDoodleWidth / 1280;
    }

    public int getYFromePercentage(int y) {
        return y * mDoodleHeight / 720;
    }
    public int generateSeq() {
        int seq = getSeqSaved();
        // A stored MAX_VALUE is reset to 0, so the increment yields 1 instead of overflowing.
        if (seq >= Integer.MAX_VALUE) {
            seq = 0;
        }
        int new_Seq = ++seq;
        saveSeq(new_Seq);
        return new_Seq;
    }

    private void saveSeq(int seq) {
        SharePrefUtil.putInt(KEY_BASEACTION_SEQ, seq);
        SharePrefUtil.commit();
    }
    private int getSeqSaved() {
        return SharePrefUtil.getInt(KEY_BASEACTION_SEQ);
    }
}
