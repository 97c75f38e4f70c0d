/*
 * Loading dialog that cannot be dismissed by touching outside it and that shows a default loading
 * text whenever the message given is null or empty.
 */
package com.ixmetra.ncf.dialog;

import android.content.Context;
import android.text.TextUtils;

/**
 * 加载框
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context, String message) {
        super(context);
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    public void setMessage(String message) {
        super.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
    }
}
