/*
 * Extends AVChatSurfaceViewRenderer with one extra String, mImid, read and written through getImid
 * and setImid; the four constructors only forward to the matching superclass constructor, so the
 * view can be built in code or inflated from a layout.
 */
package com.ixmetra.ncf.consultation;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class AVChatSurfaceViewRendererMine extends AVChatSurfaceViewRenderer {

    /**
     * Only stored and returned here; nothing in this class passes it to the renderer.
     */
    String mImid;
    public AVChatSurfaceViewRendererMine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AVChatSurfaceViewRendererMine(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public AVChatSurfaceViewRendererMine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVChatSurfaceViewRendererMine(Context context) {
        super(context);
    }

    public String getImid() {
        return mImid;
    }

    public void setImid(String imid) {
        this.mImid = imid;
    }
}
