/*
 * Fragment counterpart of BaseActivity. Views are bound and EventBus registered in onCreateView,
 * init() runs in onActivityCreated, and teardown happens in onDestroyView. The host activity
 * captured in onAttach serves as context for toasts, the dialog, navigation and requests.
 * request() adds the channel and SHA1 parameters and ignores successful results arriving after
 * detach. A null body, failures and the two logout codes are handled on the host's UI thread.
 */
package com.ixmetra.ncf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * 所有Fragment父类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Rebound on each onCreateView and released in onDestroyView, so it tracks the current view
	 * only.
	 */
	private Unbinder mUnbinder; // 解绑

	protected final String TAG = getClass().getSimpleName(); // Log前缀
	/**
	 * Registration in onCreateView and unregistration in onDestroyView both read
	 * isRegisterEventbus(), so the answer must stay the same for a view's lifetime.
	 */
	protected boolean mIsRegisterEventbus = false; // 是否注册订阅

	protected ProgressDialog mLoadingDialog;

	protected StateLayout mStateLayout; // 加载状态切换

	/**
	 * Set in onAttach, which assumes the host context is an Activity; every helper below depends
	 * on it.
	 */
	protected Activity mActivity;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View view = inflater.inflate(getLayoutResource(), container, false);
		mUnbinder = ButterKnife.bind(this, view); // 绑定

		if (isRegisterEventbus()) { // 注册Eventbus
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view is bound and the host activity is created, so init() can use both.
		init();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	/**
	 * 初始化层
	 */
	public abstract void init();

	@Override
	public void onResume() {
		super.onResume();
		// Page-level analytics keyed by the full class name, ended again in onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/**
	 * Cancels by the host activity, which is the same object passed to post in request() here and
	 * by a BaseActivity host for its own requests.
	 */
	@Override
	public void onDestroyView() {
		// 取消网络请求
		Request.getInstance().cancelRequest(mActivity);

		hideLoadingDialog();

		// 取消绑定
		mUnbinder.unbind();

		// 取消eventbus注册
		if (isRegisterEventbus()) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroyView();
	}

	/**
	 * 布局layout
	 */
	public abstract int getLayoutResource();

	public void showToast(@StringRes int resId) {
		ToastUtils.show(mActivity, resId);
	}

	public void showToast(String message) {
		ToastUtils.show(mActivity, message);
	}

	public void showToastLong(String message) {
		ToastUtils.showLong(mActivity, message);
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
		try {
			// Uses the detached state instead of the activity's finishing state to decide whether
			// to skip showing.
			if (isDetached()) {
				return;
			}
			if (mLoadingDialog == null) {
				mLoadingDialog = new ProgressDialog(mActivity, message);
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
		if (isDetached() || mLoadingDialog == null) {
			return;
		}
		mLoadingDialog.dismiss();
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
		// The offline path reports code -1, shows the error state, hides the dialog and sends no
		// request.
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			showToast(R.string.network_error);
			requestResult.onFailure(-1, getString(R.string.network_error));
			if (mStateLayout != null) {
				mStateLayout.showError();
			}

			hideLoadingDialog();
			return;
		}

		params.add("channel", "android");
		// Merges the stored SHA1 entries into the parameters alongside the channel entry.
		params.addAll(getSHA1Map());

		if (loading) {
			if (TextUtils.isEmpty(message)) {
				showLoadingDialog();
			} else {
				showLoadingDialog(message);
			}
		}

		Request.getInstance().post(mActivity, url, params, cls, new RequestCallbackSimply() {
			@Override
			public void onSuccess(final Object object) {
				// A success that arrives after detach, or with no host activity, is dropped. The
				// caller's callback is then never invoked.
				if (isDetached() || getActivity() == null) {
					return;
				}

				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 隐藏框
						if (loading) {
							hideLoadingDialog();
						}

						if (object == null) {
							showToast(R.string.server_data_error);
							if (mStateLayout != null) {
								mStateLayout.showError();
							}
							// A null body is reported to the caller as failure code -2.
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
				// No detach check here; the failure is handled on mActivity's UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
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
				// Returned before the UI-thread handling runs, so it does not show whether the
				// caller handled the failure.
				return false;
			}
		});
	}

	/**
	 * 网络请求结果返回错误码判断
	 */
	protected void requestResultErrorCode(String errorCode) {
		// Either code clears the login flag, opens the login screen and finishes the host
		// activity.
		if ("1002".equals(errorCode)) {
			PreferencesWrapper.setLogin(false);
			startActivityWrap(LoginActivity.class);
			mActivity.finish();
		} else if ("1001".equals(errorCode)) {
			PreferencesWrapper.setLogin(false);
			startActivityWrap(LoginActivity.class);
			mActivity.finish();
		}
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
		return mIsRegisterEventbus;
	}

	/**
	 * 跳转到其它页面
	 */
	public void startActivityWrap(Class<?> clazz) {
		startActivity(new Intent(mActivity, clazz));
	}

	/**
	 * 加载图片
	 */
	public void showImage(ImageView imageView, String path) {
		// Unlike the activity's version, no empty-path check is made here.
		GlideManage.showImage(mActivity, imageView, path);
	}

	/**
	 * 加载图片
	 */
	public void showImage(ImageView imageView, String path, RequestOptions options) {
		GlideManage.showImage(mActivity, imageView, path, options);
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
		// A null or empty list shows the empty view unless isAlwaysShowContent forces content.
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
		// Page 1 ends a refresh and later pages end a load-more; there is no null check here.
		if (page == 1) {
			refreshLayout.finishRefresh();
		} else {
			refreshLayout.finishLoadmore();
		}
	}
}
