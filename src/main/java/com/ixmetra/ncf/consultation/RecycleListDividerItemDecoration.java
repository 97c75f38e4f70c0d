/*
 * Adds nothing to DividerItemDecoration; it passes orientation, divider thickness in pixels and a
 * color resource id straight to the parent constructor.
 */
package com.ixmetra.ncf.consultation;

import android.content.Context;

import com.ixmetra.ncf.widget.DividerItemDecoration;

/**
 * 列表分割线, 同 DividerItemDecoration
 */
public class RecycleListDividerItemDecoration extends DividerItemDecoration {

    public RecycleListDividerItemDecoration(Context context, int orientation, int dividerSizePx, int colorResId) {
        super(context, orientation, dividerSizePx, colorResId);
    }
}
