// Stand-in for zhy base-adapter's RecyclerView CommonAdapter, written for this app's callers.
package com.zhy.adapter.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * 单一条目布局的 RecyclerView 适配器
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
