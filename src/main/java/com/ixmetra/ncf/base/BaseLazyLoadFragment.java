/*
 * Runs lazyLoad() at most once per fragment instance, and only after init() has run while the
 * fragment is both user-visible and not hidden. Each of the three callbacks re-checks the same
 * conditions through tryLazyLoad(), so whichever of them makes the conditions true first triggers
 * the load.
 */
package com.ixmetra.ncf.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载Fragment: init()之后, 可见时调用一次lazyLoad()
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    protected boolean isInit = false; // init()是否已执行
    private boolean mIsLoaded = false; // lazyLoad()是否已执行

    @Override
    public void init() {
        isInit = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); // 这里执行init()
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isInit && !mIsLoaded && getUserVisibleHint() && !isHidden()) {
            mIsLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 懒加载数据
     */
    protected abstract void lazyLoad();
}
