/*
 * Base for the app's screens. onCreate sets the subclass layout, binds views, optionally
 * subscribes to EventBus, registers the close receiver, wires the optional top bar and then calls
 * init(); onDestroy undoes these steps. request() checks connectivity, tags parameters, drives the
 * shared loading dialog and mStateLayout, and delivers results on the UI thread. Two response
 * error codes log the user out and open the login screen. uploadPicsToAliyun reuses the same
 * dialog to show per-file progress. setStateLayout and setRereshLayoutFinish turn list results
 * into empty, content or refresh-finished views.
 */
package com.ixmetra.ncf.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.dialog.ProgressDialog;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.GlideManage;
import com.ixmetra.ncf.request.Request;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.upload.OnUploadListener;
import com.ixmetra.ncf.upload.UploadUtil;
import com.ixmetra.ncf.util.NetworkUtils;
import com.ixmetra.ncf.util.ToastUtils;
import com.ixmetra.ncf.widget.StateLayout;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有Activity父类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Finishes the screen when a broadcast with the KEY_CLOSE action arrives. Every live instance
     * registers it in onCreate, so one such broadcast reaches each open subclass that keeps the
     * default handleBroadcastReceiverClose.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (KEY_CLOSE.equals(intent.getAction())) {
                handleBroadcastReceiverClose();
            }
        }
    };

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which therefore relies on
     * onCreate having run.
     */
    private Unbinder mUnberder; // 解绑

    /**
     * Action used both in the receiver's IntentFilter and in the check inside onReceive; a sender
     * must use this exact value to close screens.
     */
    protected static final String KEY_CLOSE = "CLOSE";

    protected final String TAG = getClass().getSimpleName(); // Log前缀
    /**
     * onCreate and onDestroy each consult isRegisterEventbus(), so the answer must not change in
     * between. Otherwise registration and unregistration would not pair up.
     */
    protected boolean mIsRegisterEventbus = false; // 是否注册订阅

    /**
     * Created lazily by showLoadingDialog and then reused, so each screen has one dialog whose
     * message is replaced on every show call.
     */
    protected ProgressDialog mLoadingDialog;

    /**
     * The top bar views stay null when the layout lacks their ids, and every setter below checks
     * for null before touching them.
     */
    protected TextView mTvTopTitle;
    protected TextView mTvTopRight;
    protected ImageView mIvTopRight;
    protected ImageView mIvTopRight2;

    /**
     * Null unless a subclass assigns it; request() and setStateLayout skip state switching while
     * it is null.
     */
    protected StateLayout mStateLayout; // 加载状态切换

    /**
     * Replaced on every upload call; onDestroy shuts down only the most recent instance.
     */
    private UploadUtil mUploadUtil; // 阿里云文件上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding and findViewById, or both would find no views.
        setContentView(getLayoutResource());
        mUnberder = ButterKnife.bind(this); // 绑定

        if (isRegisterEventbus()) { // 注册Eventbus
            EventBus.getDefault().register(this);
        }

        // 注册广播
        registerReceiver(mBroadcastReceiver, new IntentFilter(KEY_CLOSE));

        // findViewById returns null when the id is absent from the layout, which keeps the top bar
        // optional.
        mTvTopTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopRight = (TextView) findViewById(R.id.tv_top_right);
        mIvTopRight = (ImageView) findViewById(R.id.iv_top_right);
        mIvTopRight2 = (ImageView) findViewById(R.id.iv_top_right2);

        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getTopTitle());
        }
        Log.d("className", TAG);
        // Runs last, so subclasses can use bound views, the titled top bar and the active receiver
        // inside init().
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time each visible period of the screen.
        MobclickAgent.onResume(this);//友盟统计
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
    }

    @Override
    protected void onDestroy() {
        // 取消网络请求
        Request.getInstance().cancelRequest(this);

        // Dismisses the dialog so it does not outlive the window it belongs to.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        // 取消eventbus注册
        if (isRegisterEventbus()) {
            EventBus.getDefault().unregister(this);
        }
        // 取消广播注册
        if (mBroadcastReceiver != null) {
            // The receiver field is initialized at construction and never cleared, so this
            // unregisters what onCreate registered.
            unregisterReceiver(mBroadcastReceiver);
        }

        // 取消绑定
        mUnberder.unbind();

        // Set only if an upload was started during this screen's life.
        if (mUploadUtil != null) {
            mUploadUtil.shutDownNow();
        }

        super.onDestroy();
    }

    /**
     * 初始化操作
     */
    protected abstract void init();

    /**
     * 布局layout
     */
    protected abstract int getLayoutResource();

    /**
     * 顶部标题
     */
    protected abstract String getTopTitle();

    /**
     * 处理接收到的广播
     */
    protected void handleBroadcastReceiverClose() {
        // Default reaction to the close broadcast; override to keep the screen open or to clean up
        // first.
        finish();
    }

    /**
     * 获取请求SHA1
     */
    protected Map<String, String> getSHA1Map() {
        return PreferencesWrapper.getSHA1Map();
    }

    /**
     * 是否注册eventbus
     */
    protected boolean isRegisterEventbus() {
        // Subclasses opt in by setting mIsRegisterEventbus before onCreate reads it, or by
        // overriding this method.
        return mIsRegisterEventbus;
    }

    /**
     * 设置标题
     *
     * @param resId 资源id
     */
    public void setTopTitle(int resId) {
        setTopTitle(getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTopTitle(String title) {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(title);
        }
    }

    /**
     * 设置右上角文本按钮
     */
    public void setTopRightText(int resId) {
        // Also makes the view visible and routes its clicks to onClick, which calls
        // dealTopRightClickEvent.
        if (mTvTopRight != null) {
            mTvTopRight.setText(resId);
            mTvTopRight.setVisibility(View.VISIBLE);
            mTvTopRight.setOnClickListener(this);
        }
    }

    /**
     * 设置右上角文本按钮
     */
    public void setTopRightText(String text) {
        if (mTvTopRight != null) {
            mTvTopRight.setText(text);
            mTvTopRight.setVisibility(View.VISIBLE);
            mTvTopRight.setOnClickListener(this);
        }
    }

    /**
     * 设置右上角文本按钮是否可见
     */
    public void setTopRightTextVisibility(int visibility) {
        if (mTvTopRight != null) {
            mTvTopRight.setVisibility(visibility);
        }
    }

    /**
     * 设置右上角图片按钮
     */
    public void setTopRightImage(int resId) {
        // Shares dealTopRightClickEvent with the text button, because onClick treats both ids the
        // same.
        if (mIvTopRight != null) {
            mIvTopRight.setImageResource(resId);
            mIvTopRight.setOnClickListener(this);
            mIvTopRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右上角图片按钮是否可见
     */
    public void setTopRightImageVisibility(int visibility) {
        if (mIvTopRight != null) {
            mIvTopRight.setVisibility(visibility);
        }
    }

    /**
     * 设置标题右侧图标
     */
    public void setTopTitleImage(int resId) {
        // Places a 50 by 50 pixel icon to the right of the title text with 10 pixels of padding.
        // It then makes the title clickable, so taps reach dealTopTitleImageClickEvent.
        if (mTvTopTitle != null) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, 50, 50); //第一0是距左边距离，第二0是距上边距离，50分别是宽高
            mTvTopTitle.setCompoundDrawables(null, null, drawable, null);//只放右边
            mTvTopTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTopTitle.setCompoundDrawablePadding(10);
            mTvTopTitle.setOnClickListener(this);
        }
    }

    /**
     * 设置右上角第二个图片按钮
     */
    public void setTopRightImage2(int resId) {
        // Clicks on this second image are sent to dealTopRightClickEvent2.
        if (mIvTopRight2 != null) {
            mIvTopRight2.setImageResource(resId);
            mIvTopRight2.setVisibility(View.VISIBLE);
            mIvTopRight2.setOnClickListener(this);
        }
    }

    /**
     * 点击标题图标
     */
    protected void dealTopTitleImageClickEvent() {
    }

    /**
     * 点击右上角按钮
     */
    protected void dealTopRightClickEvent() {
    }

    /**
     * 点击右上角第二个图片按钮
     */
    protected void dealTopRightClickEvent2() {
    }

    /**
     * 点击返回按钮
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 缺省页点击事件
     */
    public void onEmpty(View view) {
    }

    /**
     * Dispatches by view id to the overridable hooks; the btn_empty branch does nothing here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_top_right || v.getId() == R.id.iv_top_right) {
            dealTopRightClickEvent();
        } else if (v.getId() == R.id.iv_top_right2) {
            dealTopRightClickEvent2();
        } else if(v.getId() == R.id.tv_title){
            dealTopTitleImageClickEvent();
        } else if (v.getId() == R.id.btn_empty) {

        }
    }

    /**
     * 显示默认加载动画
     */
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /**
     * 显示默认加载动画
     */
    public void showLoadingDialog(String message) {
        // Does nothing while the screen is finishing. When the dialog is already showing, only its
        // text is updated, which lets upload progress such as "2/3" refresh in place. Exceptions
        // thrown while showing are printed and swallowed.
        try {
            if (isFinishing()) {
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this, message);
            }
            mLoadingDialog.setMessage(message);
            if (mLoadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏默认加载动画
     */
    public void hideLoadingDialog() {
        // Does nothing when the dialog was never created or the screen is finishing.
        if (isFinishing() || mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.dismiss();
    }

    /**
     * 消息处理
     */
    public void handleMessage(Message message) {

    }

    /**
     * 展示默认Toast
     */
    public void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    /**
     * 展示默认Toast
     */
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * 展示长时Toast
     */
    public void showToastLong(String message) {
        ToastUtils.showLong(this, message);
    }

    /**
     * 网络请求
     *
     * @param url           请求地址url
     * @param params        请求参数
     * @param cls           返回数据类型
     * @param requestResult 请求结果回调
     */
    public void request(String url, RequestParamsMap params, Class cls, RequestCallbackSimply requestResult) {
        request(url, params, cls, requestResult, false);
    }

    /**
     * 网络请求
     *
     * @param url           请求地址url
     * @param params        请求参数
     * @param cls           返回数据类型
     * @param requestResult 请求结果回调
     * @param loading       是否显示等待框
     */
    public void request(String url, RequestParamsMap params, Class cls, RequestCallbackSimply requestResult, boolean loading) {
        request(url, params, cls, requestResult, loading, "");
    }

    /**
     * 网络请求
     *
     * @param url           请求地址url
     * @param params        请求参数
     * @param cls           返回数据类型
     * @param requestResult 请求结果回调
     * @param loading       是否显示等待框
     * @param message       请求显示信息
     */
    public void request(String url, final RequestParamsMap params, final Class cls, final RequestCallbackSimply requestResult, final boolean loading, String message) {
        // The offline path reports failure code -1, shows the error state, hides any dialog and
        // posts nothing. The return value of the caller's onFailure is ignored here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_error);
            requestResult.onFailure(-1, getString(R.string.network_error));
            if (mStateLayout != null) {
                mStateLayout.showError();
            }

            hideLoadingDialog();
            return;
        }

        // Adds the channel entry to the caller's own params object before posting.
        params.add("channel", "android");
        getSHA1Map();
        // The dialog appears only when loading is true; an empty message falls back to the default
        // text.
        if (loading) {
            if (TextUtils.isEmpty(message)) {
                showLoadingDialog();
            } else {
                showLoadingDialog(message);
            }
        }
        // Both outcomes are moved onto the UI thread with runOnUiThread before the dialog, the
        // views or the caller's callback are touched.
        Request.getInstance().post(this, url, params, cls, new RequestCallbackSimply() {
            @Override
            public void onSuccess(final Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏框
                        if (loading) {
                            hideLoadingDialog();
                        }

                        // A null body never reaches onSuccess. It becomes failure code -2 with the
                        // error state shown.
                        if (object == null) {
                            showToast(R.string.server_data_error);
                            if (mStateLayout != null) {
                                mStateLayout.showError();
                            }

                            requestResult.onFailure(-2, "服务器数据异常");
                            return;
                        }

                        // 判断返回码
                        if (object instanceof BaseEntity) {
                            String errorCode = ((BaseEntity) object).getErrorcode();
                            if (!TextUtils.isEmpty(errorCode)) {
                                requestResultErrorCode(errorCode);
                            }
                        }
                        requestResult.onSuccess(object);
                    }
                });

            }

            @Override
            public boolean onFailure(final int statusCode, final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden whether or not loading was requested. When the
                        // caller's onFailure returns false, a generic toast is shown and the
                        // response is logged.
                        hideLoadingDialog();
                        if (mStateLayout != null) {
                            mStateLayout.showError();
                        }

                        if (!requestResult.onFailure(statusCode, response)) {
                            showToast(R.string.server_error);
                            Log.d(TAG, "request_onFailure: " + response);
                            if (loading) {
                                hideLoadingDialog();
                            }
                        }
                    }
                });

                // The caller's handling happens later on the UI thread, so this value does not
                // reflect whether the caller handled the failure.
                return false;
            }
        });
    }

    /**
     * 上传图片到阿里云
     *
     * @param imagePaths      图片地址列表
     * @param requestCallback 图片上传的回调
     */
    protected void uploadPicsToAliyun(final List<String> imagePaths, final RequestCallbackSimply requestCallback) {
        // Seeds the progress text for several files, for example "0/3" for three paths.
        // onThreadFinish later moves it to "1/3", "2/3" and so on; a single file gets fixed text.
        if (imagePaths.size() > 1) {
            showLoadingDialog("0/" + imagePaths.size());
        } else {
            showLoadingDialog("正在上传");
        }

        // The listener is attached before submitAll, so events from the first finished file
        // already have a target.
        mUploadUtil = new UploadUtil(this);
        mUploadUtil.setOnUploadListener(new OnUploadListener() {
            @Override
            public void onThreadFinish(int threadNo, int total, int count) {
                // Shows progress like "2/3" only for multi-file uploads.
                if (total > 1) {
                    showLoadingDialog(count + "/" + total);
                }
            }

            @Override
            public void onThreadInterrupted(int threadNo) {
                // One interrupted thread stops the whole batch and reports failure code -2.
                mUploadUtil.shutDownNow();
                hideLoadingDialog();
                requestCallback.onFailure(-2, "上传失败");
            }

            @Override
            public void onAllSuccess(List<String> resultFilePaths) {
                // The uploaded file paths reach the caller as the onSuccess object.
                hideLoadingDialog();
                requestCallback.onSuccess(resultFilePaths);
            }

            @Override
            public void onAllFailed() {
                // Failure of every file reports code -1, while an interrupted thread reports -2,
                // so callers can tell the two apart.
                hideLoadingDialog();
                requestCallback.onFailure(-1, "上次失败");
            }

            @Override
            public void onThreadProgressChange(int threadNo, int percentage) {

            }
        });

        mUploadUtil.submitAll(imagePaths);
    }

    /**
     * 加载图片
     */
    public void showImage(ImageView imageView, String path) {
        // A null or empty path leaves the view's current image untouched; the other overloads pass
        // the path through unchecked.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        GlideManage.showImage(this, imageView, path);
    }

    /**
     * 加载图片
     */
    public void showImage(ImageView imageView, String path, RequestOptions options) {
        GlideManage.showImage(this, imageView, path, options);
    }

    /**
     * 加载图片
     */
    public void showImageWithoutHolder(ImageView imageView, String path) {
        GlideManage.showImageWithoutHolder(this, imageView, path);
    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkAvailableWithToast() {
        // Returns the check result and also shows the network toast when offline.
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetAvailable) {
            showToast(R.string.network_error);
        }
        return isNetAvailable;
    }

    /**
     * 跳转到其它页面
     */
    public void startActivityWrap(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 网络请求结果返回错误码判断
     */
    protected void requestResultErrorCode(String errorCode) {
        // Both codes clear the login flag, open LoginActivity and finish this screen; any other
        // code is ignored.
        if ("1002".equals(errorCode)) {
            PreferencesWrapper.setLogin(false);
            startActivityWrap(LoginActivity.class);
            finish();
        } else if ("1001".equals(errorCode)) {
            PreferencesWrapper.setLogin(false);
            startActivityWrap(LoginActivity.class);
            finish();
        }
    }

    /**
     * 根据数据集是否显示缺省页
     */
    public void setStateLayout(List<?> list) {
        setStateLayout(list, false);
    }

    /**
     * 根据数据集是否显示缺省页
     */
    public void setStateLayout(List<?> list, boolean isAlwaysShowContent) {
        if (mStateLayout == null) {
            return;
        }
        // A null or empty list shows the empty view unless isAlwaysShowContent is true. For
        // example, an empty list with true still shows content.
        if ((list == null || list.isEmpty()) && !isAlwaysShowContent) {
            mStateLayout.showEmpty();
        } else {
            mStateLayout.showContent();
        }
    }

    /**
     * 根据数据集是否完成上拉下拉
     */
    public void setRereshLayoutFinish(SmartRefreshLayout refreshLayout, int page, int pageCount) {
        // Ends the running refresh or load-more, then blocks further loading once the last page is
        // reached. Page 3 of 3 sets it finished; page 2 of 3 keeps load-more enabled.
        if (refreshLayout == null) {
            return;
        }
        setRereshLayoutFinish(refreshLayout, page);
        // 如果超出数量，上拉加载直接true
        refreshLayout.setLoadmoreFinished(page >= pageCount);
    }

    /**
     * 根据数据集是否完成上拉下拉
     */
    public void setRereshLayoutFinish(SmartRefreshLayout refreshLayout, int page) {
        // Page 1 means a pull-to-refresh just completed, and any later page is a load-more. Unlike
        // the three-argument overload, this one does not check for null.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
    }
}
