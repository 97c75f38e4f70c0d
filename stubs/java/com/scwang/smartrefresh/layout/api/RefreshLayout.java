// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface, written for this app's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局，作为监听回调的参数
 */
public interface RefreshLayout {
}
