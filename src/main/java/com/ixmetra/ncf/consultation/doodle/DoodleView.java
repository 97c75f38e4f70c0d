/*
 * Transparent drawing surface placed above other views. A touch-down creates a shape action for
 * the current shape setting, moves extend it while the whole canvas is repainted, and touch-up
 * adds it to the action list and hands it to the listener. Shapes from elsewhere arrive as point
 * beans in the 1280 by 720 grid and are converted to view pixels when created. Each change to the
 * list through the shown methods ends in drawHistory, which clears the canvas and redraws the
 * actions in list order. New actions take whatever view size is stored when they are created.
 */
package com.ixmetra.ncf.consultation.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixmetra.ncf.consultation.LvpMsg.AvPointBean;
import com.ixmetra.ncf.consultation.LvpMsg.DoodleShape;

import java.util.ArrayList;
import java.util.List;

public class DoodleView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int TOUCH_SLOP = 10;
    private static final String TAG = "DoodleView";
    private float mLastY;
    private float mLastX;
    private int mTouchSlopCount;

    private SurfaceHolder mSurfaceHolder;
    /**
     * Zero until surfaceChanged runs; passed to every new action as its surface size.
     */
    private int mWidth;
    private int mHeight;
    private List<BaseAction> mActions;
    /**
     * The shape being drawn by the current gesture. It is set on touch-down and cleared on
     * touch-up.
     */
    private BaseAction mBaseAction;
    private int mColor = Color.parseColor("#ff9632");
    private int mPaintSize = 5;
    private int mShape = DoodleShape.PATH;
    private DoodleViewListener mDoodleViewListener;
    private boolean mDrawable;

    public DoodleView(Context context) {
        this(context, null, 0);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化设置
     */
    private void init() {
        mDrawable = true;
        //使surface视图在最上层
        setZOrderOnTop(true);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mActions = new ArrayList<BaseAction>();
        //使视图透明
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawHistory();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returning false for a cancel, or when drawing is off, means later events of that gesture
        // are not delivered to this view.
        if (!mDrawable || action == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                setAction(x, y);
                mLastX = x;
                mLastY = y;
                mTouchSlopCount = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mTouchSlopCount++;
                long start = System.currentTimeMillis();
                // Each move repaints from scratch. Clearing to transparent and drawing the
                // finished actions first keeps the in-progress shape on top and erases its
                // previous position.
                Canvas tempCanvas = mSurfaceHolder.lockCanvas();
                tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (BaseAction finished : mActions) {
                    finished.draw(tempCanvas);
                }
                mBaseAction.move(x, y);
                mBaseAction.draw(tempCanvas);
                mSurfaceHolder.unlockCanvasAndPost(tempCanvas);
                Log.d(TAG, "onTouchEvent: use time=" + (System.currentTimeMillis() - start) + "ms");
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only on release does the action join the history that drawHistory paints. The
                // listener receives the same object.
                mActions.add(mBaseAction);
                if (mDoodleViewListener != null) {
                    mDoodleViewListener.finish(mBaseAction);
                }
                mBaseAction = null;
                break;
            }
            default:
                break;
        }
        return true;
    }

    private boolean setAction(float x, float y) {
        boolean isNeedSendMessage = false;
        Log.d("", "doodleViewWith=" + mWidth + "，doodleViewHeight=" + mHeight);
        // Any shape value other than line, circle or arrow falls back to a freehand path.
        if (mShape == DoodleShape.LINE) {
            mBaseAction = new LineAction(x, y, mPaintSize, mColor, mWidth, mHeight);
        } else if (mShape == DoodleShape.CIRCLE) {
            mBaseAction = new CircleAction(x, y, mPaintSize, mColor, mWidth, mHeight);
        } else if (mShape == DoodleShape.ARROW) {
            mBaseAction = new ArrowAction(x, y, mPaintSize, mColor, mWidth, mHeight);
        } else {
            isNeedSendMessage = true;
            mBaseAction = new PathAction(x, y, mPaintSize, mColor, mWidth, mHeight);
        }
        return isNeedSendMessage;
    }

    public void setShape(int shape) {
        mShape = shape;
    }

    public void setPaintColor(String color) {
        mColor = Color.parseColor(color);
    }

    public void setDrawable(boolean drawable) {
        mDrawable = drawable;
    }

    public boolean isDrawable() {
        return mDrawable;
    }

    public void clear() {
        mActions.clear();
        drawHistory();
    }

    public void removeAction(BaseAction action) {
        mActions.remove(action);
        drawHistory();
    }

    public void addAction(BaseAction action) {
        mActions.add(action);
        drawHistory();
    }

    public void addAction(AvPointBean avPointBean){
        // At least one x,y pair is needed; shorter lists are dropped without notice.
        if (avPointBean.getPoints().size()<2)
            return;
        int shape=avPointBean.getShape();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int color=Color.parseColor(avPointBean.getColor());
        BaseAction tempaction;
        if (shape == DoodleShape.LINE) {
            tempaction = new LineAction(avPointBean.getPoints(), mPaintSize, color, mWidth, mHeight);
        } else if (shape == DoodleShape.CIRCLE) {
            tempaction = new CircleAction(avPointBean.getPoints(), mPaintSize, color, mWidth, mHeight);
        } else if (shape == DoodleShape.ARROW) {
            tempaction = new ArrowAction(avPointBean.getPoints(), mPaintSize, color, mWidth, mHeight);
        } else {
            tempaction = new PathAction(avPointBean.getPoints(), mPaintSize, color, mWidth, mHeight);
        }
        addAction(tempaction);
    }

    public void drawHistory() {
        Canvas tempCanvas = mSurfaceHolder.lockCanvas();
        // lockCanvas returns null when the surface is not ready. The list is kept, and
        // surfaceCreated repaints it later.
        if (tempCanvas == null) {
            return;
        }
        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (BaseAction action : mActions) {
            action.draw(tempCanvas);
        }
        mSurfaceHolder.unlockCanvasAndPost(tempCanvas);
    }

    public List<BaseAction> getActions() {
        // The live list is returned, so changes made by the caller show up on the next redraw.
        return mActions;
    }

    public void setActions(List<BaseAction> actions) {
        // The given list is kept by reference, not copied.
        mActions = actions;
        drawHistory();
    }


    public void setSmallActions(List<BaseAction> actions ){
        for (BaseAction action: actions){
            // Each action is rescaled in place before the list is adopted. How the four sizes are
            // applied depends on each action's transformResolution.
            action.transformResolution(mWidth,mHeight,1280,720);
        }
        mActions = actions;
        drawHistory();
    }

    public void setBigActions(List<BaseAction> actions ){
        for (BaseAction action: actions){
            action.transformResolution(1280,720,mWidth,mHeight);
        }
        mActions = actions;
        drawHistory();
    }

    public void setDoodleViewListener(DoodleViewListener DoodleViewListener) {
        mDoodleViewListener = DoodleViewListener;
    }

    public interface DoodleViewListener {
        void finish(BaseAction action);
    }
}
