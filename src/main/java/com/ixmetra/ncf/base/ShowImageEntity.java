/*
 * Serializable description of one image for the full-screen viewer: either a drawable resource id,
 * or a type plus a path string for a file or url. Because it is Serializable, a list of these can
 * travel as an Intent extra.
 */
package com.ixmetra.ncf.base;

import java.io.Serializable;

/**
 * 查看大图的图片: 资源图片、本地文件或网络地址
 */
public class ShowImageEntity implements Serializable {

    public enum ShowImageType {
        DRAWABLE, FILE, URL
    }

    private ShowImageType type;
    private int resId;
    private String path; // 本地路径或网络地址
    private String other; // 网络图片附带的另一个地址

    /**
     * Resource images set only resId; path stays null.
     */
    public ShowImageEntity(int resId) {
        this.type = ShowImageType.DRAWABLE;
        this.resId = resId;
    }

    /**
     * The caller chooses the type; passing DRAWABLE here leaves resId at 0.
     */
    public ShowImageEntity(ShowImageType type, String path) {
        this.type = type;
        this.path = path;
    }

    public ShowImageEntity(ShowImageType type, String path, String other) {
        this(type, path);
        this.other = other;
    }

    public ShowImageType getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }

    public String getOther() {
        return other;
    }
}
