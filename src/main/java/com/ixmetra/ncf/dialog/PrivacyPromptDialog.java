/*
 * Shows a modal prompt with two links and two buttons. Each link opens a web page in the in-app
 * browser with sharing hidden. Each button reports the user's choice to the caller's listener and
 * then closes the dialog. Outside taps are ignored, but a back press still cancels the dialog
 * without calling the listener, because cancelable is left at its default.
 */
package com.ixmetra.ncf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebView;

/**
 * 用户协议弹窗
 */
public class PrivacyPromptDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final OnPrivacyClickListener mOnPrivacyClickListener;

    /**
     * Receives the button choice. Each callback runs before the dialog is dismissed.
     */
    public interface OnPrivacyClickListener {
        void onCancel();
        void onEnsure();
    }
    
    /**
     * The listener must be non-null, because the cancel and ensure branches call it without a
     * check.
     */
    public PrivacyPromptDialog(@NonNull Context context, OnPrivacyClickListener privacyClickListener) {
        super(context, R.style.dialog_default_style);
        mContext = context;
        mOnPrivacyClickListener = privacyClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_prompt);
        // Keeps the dialog open on outside taps, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The link branches leave the dialog showing, so it is still there when the web page
        // closes. Only cancel and ensure dismiss it.
        int i = v.getId();
        if (i == R.id.tv_protocol) {
            String url = "https://ncf.example/api/v1/normal/html5/detail?id=34";
            SimpleWebView.Builder(getContext())
                    .setUrl(url)
                    .setShareVisible(false)
                    .startActivity(CMCHASimpleWebViewActivity.class);

        } else if (i == R.id.tv_privacy) {
            String url = "https://ncf.example/api/v1/normal/html5/detail?id=35";
            SimpleWebView.Builder(getContext())
                    .setUrl(url)
                    .setShareVisible(false)
                    .startActivity(CMCHASimpleWebViewActivity.class);

        } else if (i == R.id.tv_cancel) {
            // The listener runs first, so it still sees the dialog showing.
            mOnPrivacyClickListener.onCancel();
            dismiss();

        } else if (i == R.id.tv_ensure) {
            mOnPrivacyClickListener.onEnsure();
            dismiss();
            
        }
    }
}
