/*
 * Shows a message in a borderless popup centred over a window and removes it after 5000 ms, in
 * place of a toast. The constructor inflates the layout and sets the text. show places the popup
 * and queues a delayed message on the handler, whose only action is to dismiss. dismiss first
 * clears every pending handler message, so an early manual dismiss cancels the timed one.
 */
package com.ixmetra.ncf.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetra.ncf.R;

/**
 *  替换toast
 */
public class ToastPopupWindow extends PopupWindow {

    private Context context;
    private TextView mTvToast;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so the window must be
     * built on a looper thread such as the UI thread. handleMessage never checks the message's
     * what value.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public ToastPopupWindow(Activity context, String text) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_toast, null);
        mTvToast = (TextView) contentView.findViewById(R.id.tv_toast);
        mTvToast.setText(text);
        int hight1 = context.getWindowManager().getDefaultDisplay().getHeight();
        int width1 = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Not focusable and not outside-touchable, so keys and outside taps keep going to the
        // window underneath.
        setFocusable(false);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View locationView) {
        showAtLocation(locationView, Gravity.CENTER, 0, 0);
        // Calling show twice queues two messages. The first one to fire dismisses the popup and
        // removes the other.
        mHandler.sendEmptyMessageDelayed(291, 5000);
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

}
