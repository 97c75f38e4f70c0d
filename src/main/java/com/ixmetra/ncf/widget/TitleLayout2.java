/*
 * Title bar inflated from bar_title whose back text finishes the host Activity. A Timer fires
 * every 500 ms and posts message 1000 to a Handler, which, once the left group has a width, limits
 * the title to the screen width minus twice the wider side group and cancels the Timer. Detaching
 * the view also cancels it.
 */
package com.ixmetra.ncf.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TitleLayout2 extends LinearLayout {
    TextView tvTitle;
    LinearLayout llLeft;
    LinearLayout llRight;
    int screenWith;
    Timer mTimer;

    /**
     * Runs on the thread that built the view, so the width reads and setMaxWidth happen there, not
     * on the Timer thread.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // The check repeats until the left group has been measured with a non-zero
                    // width. If it never gets a width, the timer keeps firing every 500 ms until
                    // the view is detached.
                    if (llLeft.getWidth() != 0) {
                        int maxWidth = Math.max(llLeft.getWidth(), llRight.getWidth());
                        // Example: screen 1080 px, left 200 px, right 150 px gives a maximum of
                        // 1080 − 2 × 200 = 680 px.
                        tvTitle.setMaxWidth((screenWith - maxWidth * 2));
                        mTimer.cancel();
                    }
                    break;
            }
        }
    };

    public TitleLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bar_title, this);

        //设置返回按钮监听
        TextView back = (TextView) findViewById(R.id.tv_back);
        // The context must be an Activity, since the click handler casts it before calling finish.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        screenWith = ScreenUtils.GetScreenWidthPx(context);
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1000;
                mHandler.sendMessage(msg);
            }
        };
        // First check after 10 ms, then every 500 ms.
        mTimer.schedule(mTimerTask, 10, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimer.cancel();
    }
}
