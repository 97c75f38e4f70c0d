/*
 * Shows one of four overlay views (empty, loading, error, login) over a content view, or the
 * content itself, and hides the rest. Each show method, and setEmptyType, stores the new state and
 * runs changeStateType. That method first inflates a default layout for any overlay still null,
 * then writes the configured texts, then on its first run only puts all overlays into a new
 * RelativeLayout added to the content view's parent, and finally switches visibilities. Button
 * listeners, button visibility and the empty image are applied only when the default layout is
 * inflated, so they must be configured before the first state change.
 */
package com.ixmetra.ncf.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.util.ScreenUtils;

public class StateLayout {

    private Context mContext;
    /**
     * Id of the view inside the loading overlay that gets the spinning animation; 0 means no
     * lookup. It is replaced by R.id.iv_progress whenever the default loading layout is inflated.
     */
    private int mLoadingAnimationViewId;
    private String mErrorButton;
    private String mErrorMessageDesc;
    private View.OnClickListener mErrorButtonClickListener;
    private String mLoadingButton;
    private String mLoadingMessageDesc;

    /**
     * The content view stays null with this constructor, so setRootView must be called before any
     * state change.
     */
    public StateLayout(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public StateLayout(Context context, View contentView) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = contentView;
    }

    /**
     * Read only while the default empty layout is inflated, so it has no effect once the first
     * state change has run.
     */
    private boolean mIsViewSmallSize = false;

    public void setViewSmallSize(boolean isViewSmallSize) {
        this.mIsViewSmallSize = isViewSmallSize;
    }

    public ViewGroup getLoginView() {
        return mLoginView;
    }

    public static enum LayoutType {
        TYPE_NORMAL, TYPE_EMPTY, TYPE_LOADING, TYPE_ERROR, TYPE_LOGIN
    }

    /**
     * 异常视图
     */
    private ViewGroup mErrorView;

    /**
     * 空视图
     */
    private ViewGroup mEmptyView;

    /**
     * 登录视图
     */
    private ViewGroup mLoginView;

    /**
     * 加载状态视图
     */
    private ViewGroup mLoadingView;

    /**
     * 视图加载动画
     */
    private Animation mLoadingAnimation;

    /**
     * 包裹视图
     */
    private View mContentView;

    /**
     * 视图布局加载器
     */
    private LayoutInflater mInflater;

    /**
     * Current state. The default TYPE_LOADING is not shown until a show method or setEmptyType
     * runs changeStateType.
     */
    private LayoutType mEmptyType = LayoutType.TYPE_LOADING;

    /**
     * 异常视图显示的消息
     */
    private String mErrorMessage = "加载失败，请检查网络或者刷新试试";

    /**
     * 空视图显示的消息
     */
    private String mEmptyMessage = "暂无数据";

    /**
     * 加载动画显示的消息
     */
    private String mLoadingMessage = "加载中...";

    /**
     * 登录显示的消息
     */
    private String mLoginMessage = "无法查看数据，请先登录！";

    /**
     * 异常信息View
     */
    private int mErrorMessageViewId = 0;

    /**
     * 空视图信息View
     */
    private int mEmptyMessageViewId = 0;

    /**
     * 加载动画信息View
     */
    private int mLoadingMessageViewId = 0;

    /**
     * 登录视图信息View
     */
    private int mLoginMessageViewId = 0;

    /**
     * Ids of the description TextViews in each overlay; 0 skips the write in refreshMessagesDesc.
     */
    private int mErrorMessageDescViewId = 0;

    private int mEmptyMessageDescViewId = 0;

    private int mLoadingMessageDescViewId = 0;

    private int mLoginMessageDescViewId = 0;

    /**
     * Drawable put into R.id.iv_empty of the default empty layout only; a custom empty view
     * ignores it.
     */
    private int mEmptyImageResId = R.drawable.ic_statelayout_empty;

    /**
     * Becomes true once the overlay container has been added, so the overlays are attached only
     * once. Overlays replaced by a setter after that are never added to the container.
     */
    private boolean mViewsAdded;

    private String mEmptyMessageDesc;

    private String mEmptyButton;

    /**
     * The loading button id starts at 0, so the loading button is neither wired nor hidden unless
     * an id is set; the other three point into the default layouts.
     */
    private int mLoadingViewButtonId = 0;
    private int mErrorViewButtonId = R.id.btn_error;
    private int mEmptyViewButtonId = R.id.btn_empty;
    private int mLoginViewButtonId = R.id.btn_login;

    /**
     * The show flags are read only while a default layout is inflated. A button is shown only when
     * its flag is true, its id is above 0 and a listener is set; otherwise it is set to GONE.
     */
    private boolean mShowEmptyButton = true;
    private boolean mShowLoadingButton = true;
    private boolean mShowErrorButton = true;

    private boolean mShowLoginButton = true;
    private View.OnClickListener mLoadingButtonClickListener;
    private View.OnClickListener mEmptyButtonClickListener;


    private View.OnClickListener mLoginButtonClickListener;

    public ViewGroup getLoadingView() {
        return mLoadingView;
    }

    /**
     * A view set here skips default inflation, so its message, description and button ids stay as
     * configured by the caller, possibly 0. It must be set before the first state change to be
     * placed in the container.
     */
    public void setLoadingView(ViewGroup mLoadingView) {
        this.mLoadingView = mLoadingView;
    }

    /**
     * Inflated without a parent; the view gets MATCH_PARENT size when it is added to the
     * container.
     */
    public void setLoadingViewRes(int layoutId) {
        this.mLoadingView = (ViewGroup) mInflater.inflate(layoutId, null);
    }

    public ViewGroup getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(ViewGroup emptyView) {
        this.mEmptyView = emptyView;
    }

    public void setEmptyViewRes(int layoutResID) {
        this.mEmptyView = (ViewGroup) mInflater.inflate(layoutResID, null);
    }

    public ViewGroup getErrorView() {
        return mErrorView;
    }

    public void setErrorView(ViewGroup mErrorView) {
        this.mErrorView = mErrorView;
    }

    public void setErrorViewRes(int layoutResID) {
        this.mErrorView = (ViewGroup) mInflater.inflate(layoutResID, null);
    }

    public Animation getLoadingAnimation() {
        return mLoadingAnimation;
    }

    public void setLoadingAnimation(Animation mLoadingAnimation) {
        this.mLoadingAnimation = mLoadingAnimation;
    }

    /**
     * Used instead of the default rotation when loading is shown, as long as the animation view id
     * finds a view.
     */
    public void setLoadingAnimationRes(int animResId) {
        this.mLoadingAnimation = AnimationUtils.loadAnimation(mContext, animResId);
    }

    public View getRootView() {
        return mContentView;
    }

    /**
     * The view whose visibility is toggled and whose parent receives the overlay container.
     */
    public void setRootView(View rootView) {
        this.mContentView = rootView;
    }

    public LayoutType getEmptyType() {
        return mEmptyType;
    }

    /**
     * Unlike the other setters, this applies the state at once through changeStateType.
     */
    public void setEmptyType(LayoutType emptyType) {
        this.mEmptyType = emptyType;
        changeStateType();
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * The view id must name a TextView inside the error overlay; the text is written on the next
     * state change.
     */
    public void setErrorMessage(String errorMessage, int errorMessageViewId) {
        this.mErrorMessage = errorMessage;
        this.mErrorMessageViewId = errorMessageViewId;
    }

    /**
     * Keeps the current view id; the default error layout sets it to R.id.tv_tips when inflated.
     */
    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getEmptyMessage() {
        return mEmptyMessage;
    }

    public void setEmptyMessage(String emptyMessage, int emptyMessageViewId) {
        this.mEmptyMessage = emptyMessage;
        this.mEmptyMessageViewId = emptyMessageViewId;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.mEmptyMessage = emptyMessage;
    }

    public void setEmptyImageResId(int emptyImageResId) {
        this.mEmptyImageResId = emptyImageResId;
    }

    public String getLoadingMessage() {
        return mLoadingMessage;
    }

    public void setLoadingMessage(String loadingMessage, int loadingMessageViewId) {
        this.mLoadingMessage = loadingMessage;
        this.mLoadingMessageViewId = loadingMessageViewId;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.mLoadingMessage = loadingMessage;
    }

    public int getLoadingAnimationViewId() {
        return mLoadingAnimationViewId;
    }

    /**
     * Overwritten with R.id.iv_progress if the default loading layout is inflated later, so a
     * custom id only survives with a custom loading view.
     */
    public void setLoadingAnimationViewId(int loadingAnimationViewId) {
        this.mLoadingAnimationViewId = loadingAnimationViewId;
    }

    public View.OnClickListener getLoadingButtonClickListener() {
        return mLoadingButtonClickListener;
    }

    /**
     * Attached only when the default loading layout is inflated, and only if the loading button id
     * is above 0.
     */
    public void setLoadingButtonClickListener(View.OnClickListener loadingButtonClickListener) {
        this.mLoadingButtonClickListener = loadingButtonClickListener;
    }

    public View.OnClickListener getEmptyButtonClickListener() {
        return mEmptyButtonClickListener;
    }

    /**
     * Attached only while the default empty layout is inflated; set it before the first state
     * change.
     */
    public void setEmptyButtonClickListener(View.OnClickListener emptyButtonClickListener) {
        this.mEmptyButtonClickListener = emptyButtonClickListener;
    }

    public View.OnClickListener getErrorButtonClickListener() {
        return mErrorButtonClickListener;
    }

    public void setErrorButtonClickListener(View.OnClickListener errorButtonClickListener) {
        this.mErrorButtonClickListener = errorButtonClickListener;
    }

    public boolean isEmptyButtonShown() {
        return mShowEmptyButton;
    }

    public void setShowEmptyButton(boolean showEmptyButton) {
        this.mShowEmptyButton = showEmptyButton;
    }

    public boolean isLoadingButtonShown() {
        return mShowLoadingButton;
    }

    public void setShowLoadingButton(boolean showLoadingButton) {
        this.mShowLoadingButton = showLoadingButton;
    }

    public boolean isErrorButtonShown() {
        return mShowErrorButton;
    }

    public void setShowErrorButton(boolean showErrorButton) {
        this.mShowErrorButton = showErrorButton;
    }

    public int getmLoadingViewButtonId() {
        return mLoadingViewButtonId;
    }

    public void setLoadingViewButtonId(int mLoadingViewButtonId) {
        this.mLoadingViewButtonId = mLoadingViewButtonId;
    }

    public int getErrorViewButtonId() {
        return mErrorViewButtonId;
    }

    public void setErrorViewButtonId(int errorViewButtonId) {
        this.mErrorViewButtonId = errorViewButtonId;
    }

    public int getEmptyViewButtonId() {
        return mEmptyViewButtonId;
    }

    public void setEmptyViewButtonId(int emptyViewButtonId) {
        this.mEmptyViewButtonId = emptyViewButtonId;
    }

    public View.OnClickListener getLoginButtonClickListener() {
        return mLoginButtonClickListener;
    }

    public void setLoginButtonClickListener(View.OnClickListener loginButtonClickListener) {
        this.mLoginButtonClickListener = loginButtonClickListener;
    }

    public String getEmptyMessageDesc() {
        return mEmptyMessageDesc;
    }

    public void setLoginMessageDesc(String loginMessageDesc) {
        this.mLoginMessageDesc = loginMessageDesc;
    }

    private String mLoginMessageDesc;

    private String mLoginButton;

    public void setEmptyMessageDesc(String emptyMessageDesc) {
        this.mEmptyMessageDesc = emptyMessageDesc;
    }

    /**
     * Written as text onto the empty button view on every state change while the button id is
     * above 0.
     */
    public void setEmptyButton(String emptyButton) {
        this.mEmptyButton = emptyButton;
    }

    public void setErrorButton(String errorButton) {
        this.mErrorButton = errorButton;
    }

    public void setLoginButton(String loginButton) {
        this.mLoginButton = loginButton;
    }

    /**
     * Order matters: defaults are inflated first so the overlays and their ids exist before the
     * text writes, and the container is built before visibilities change. Example: a first
     * showLoading with no custom views inflates all four default layouts, adds them to one
     * container in the parent, shows the loading overlay with its animation and hides the content
     * view.
     */
    private void changeStateType() {
        setDefaultValues();
        refreshMessages();
        refreshMessagesDesc();
        refreshButton();
        if (!mViewsAdded) {
            // The same MATCH_PARENT params fill the parent with the container and each overlay, so
            // the overlays lie on top of each other and only visibility decides which one is seen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setLayoutParams(layoutParams);

            if (mEmptyView != null) {
                relativeLayout.addView(mEmptyView, layoutParams);
            }
            if (mLoadingView != null) {
                relativeLayout.addView(mLoadingView, layoutParams);
            }
            if (mErrorView != null) {
                relativeLayout.addView(mErrorView, layoutParams);
            }
            if (mLoginView != null) {
                relativeLayout.addView(mLoginView, layoutParams);
            }
            // The container is added as the last child of the content view's parent, so the
            // content view must be set and already in a parent before the first state change.
            mViewsAdded = true;

            ((ViewGroup) mContentView.getParent()).addView(relativeLayout);
            // An AbsListView shows its own empty view when its adapter is empty, so the empty
            // overlay is registered for that too; the container itself stays visible.
            if (mContentView instanceof AbsListView) {
                ((AbsListView) mContentView).setEmptyView(mEmptyView);
            }
        }

        if (mContentView != null) {
            // Stays null when the animation view id is 0, which makes every animation step below a
            // no-op.
            View loadingAnimView = null;
            // Looked up in this instance's own loading overlay.
            if (mLoadingAnimationViewId > 0) {
                loadingAnimView = mLoadingView.findViewById(mLoadingAnimationViewId);
            }
            // Each state makes at most one overlay visible and sets the others to GONE; the
            // content view is VISIBLE only in TYPE_NORMAL.
            switch (mEmptyType) {
                case TYPE_NORMAL:
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                        // Cancelling stops the rotation started in TYPE_LOADING once the loading
                        // overlay is hidden.
                        if (loadingAnimView != null &&null!= loadingAnimView.getAnimation()) {
                            loadingAnimView.getAnimation().cancel();
                        }

                    }
                    if (mContentView != null) {
                        mContentView.setVisibility(View.VISIBLE);
                    }
                    if(mLoginView!=null){
                        mLoginView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_EMPTY:
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                        if (loadingAnimView != null &&null!= loadingAnimView.getAnimation()) {
                            loadingAnimView.getAnimation().cancel();
                        }
                    }
                    // A list content view is left as it is here, while in the error and loading
                    // states it is always hidden.
                    if (!(mContentView instanceof AbsListView)) {
                        mContentView.setVisibility(View.GONE);
                    }
                    if(mLoginView!=null){
                        mLoginView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_ERROR:
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                        if (loadingAnimView != null &&null!= loadingAnimView.getAnimation()) {
                            loadingAnimView.getAnimation().cancel();
                        }
                    }
                    mContentView.setVisibility(View.GONE);
                    if(mLoginView!=null){
                        mLoginView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_LOADING:
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        // A configured animation takes priority; otherwise a new endless rotation
                        // is built on every switch into loading.
                        if (mLoadingAnimation != null && loadingAnimView != null) {
                            loadingAnimView.startAnimation(mLoadingAnimation);
                        } else {
                            if (loadingAnimView != null) {
                                loadingAnimView.startAnimation(getRotateAnimation());
                            }
                        }
                    }
                    mContentView.setVisibility(View.GONE);
                    if(mLoginView!=null){
                        mLoginView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_LOGIN:
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (mErrorView != null) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                        if (loadingAnimView != null && null!=loadingAnimView.getAnimation()) {
                            loadingAnimView.getAnimation().cancel();
                        }

                    }
                    if (mContentView != null) {
                        mContentView.setVisibility(View.GONE);
                    }
                    if(mLoginView!=null){
                        mLoginView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Writes each state's message into its TextView, skipping any state whose view id is 0 or
     * whose message is null. The id is cast to TextView, so it must name a TextView inside that
     * overlay.
     */
    private void refreshMessages() {
        if (mEmptyMessageViewId > 0 && mEmptyMessage != null) {
            TextView textView = (TextView) mEmptyView.findViewById(mEmptyMessageViewId);
            textView.setText(mEmptyMessage);
        }
        if (mLoadingMessageViewId > 0 && mLoadingMessage != null) {
            TextView textView = (TextView) mLoadingView.findViewById(mLoadingMessageViewId);
            textView.setText(mLoadingMessage);
        }
        if (mErrorMessageViewId > 0 && mErrorMessage != null) {
            TextView textView = (TextView) mErrorView.findViewById(mErrorMessageViewId);
            textView.setText(mErrorMessage);
        }
        if(mLoginMessageViewId > 0 &&mLoginMessage != null) {
            TextView textView = (TextView)mLoginView.findViewById(mLoginMessageViewId);
            textView.setText(mLoginMessage);
        }
    }

    /**
     * The description strings start as null, so nothing is written until one is set through a
     * setter.
     */
    private void refreshMessagesDesc() {
        if (mEmptyMessageDescViewId > 0 && mEmptyMessageDesc != null) {
            TextView textView = (TextView) mEmptyView.findViewById(mEmptyMessageDescViewId);
            textView.setText(mEmptyMessageDesc);
        }
        if (mLoadingMessageDescViewId > 0 && mLoadingMessageDesc != null) {
            TextView textView = (TextView) mLoadingView.findViewById(mLoadingMessageDescViewId);
            textView.setText(mLoadingMessageDesc);
        }
        if (mErrorMessageDescViewId > 0 && mErrorMessageDesc != null) {
            TextView textView = (TextView) mErrorView.findViewById(mErrorMessageDescViewId);
            textView.setText(mErrorMessageDesc);
        }
        if(mLoginMessageDescViewId >0 && mLoginMessageDesc != null) {
            TextView textView = (TextView)mLoginView.findViewById(mLoginMessageDescViewId);
            textView.setText(mLoginMessageDesc);
        }
    }

    /**
     * Writes button captions through a TextView cast; the empty, error and login ids start
     * non-zero, so setting only the caption is enough for those.
     */
    private void refreshButton() {
        if (mEmptyViewButtonId > 0 && mEmptyButton != null) {
            TextView textView = (TextView) mEmptyView.findViewById(mEmptyViewButtonId);
            textView.setText(mEmptyButton);
        }
        if (mLoadingViewButtonId > 0 && mLoadingButton != null) {
            TextView textView = (TextView) mLoadingView.findViewById(mLoadingViewButtonId);
            textView.setText(mLoadingButton);
        }
        if (mErrorViewButtonId > 0 && mErrorButton != null) {
            TextView textView = (TextView) mErrorView.findViewById(mErrorViewButtonId);
            textView.setText(mErrorButton);
        }
        if(mLoginViewButtonId > 0 && mLoginButton != null) {
            TextView textView = (TextView) mLoginView.findViewById(mLoginViewButtonId);
            textView.setText(mLoginButton);
        }
    }

    /**
     * Only overlays that are still null are inflated, so after the first run this does nothing.
     * Message and description ids already above 0 are kept and only missing ones get the default
     * layouts' ids.
     */
    private void setDefaultValues() {
        if (mEmptyView == null) {
            mEmptyView = (ViewGroup) mInflater.inflate(R.layout.view_statelayout_empty, null);
            if (mEmptyMessageViewId <= 0) {
                mEmptyMessageViewId = R.id.tv_tips;
            }
            if (mEmptyMessageDescViewId <= 0) {
                mEmptyMessageDescViewId = R.id.tv_desc;
            }
            // The default empty layout must contain an ImageView with id R.id.iv_empty; it
            // receives mEmptyImageResId.
            ImageView emptyImageView = (ImageView) mEmptyView.findViewById(R.id.iv_empty);

            emptyImageView.setImageResource(mEmptyImageResId);

            if (mIsViewSmallSize) {
                ViewGroup.LayoutParams layoutParams = emptyImageView.getLayoutParams();
                // The value from ScreenUtils.dpToPxInt for 75 is used for both width and height,
                // so the small empty image is square.
                int px = ScreenUtils.dpToPxInt(mContext, 75);
                layoutParams.height = px;
                layoutParams.width = px;
                emptyImageView.setLayoutParams(layoutParams);
            }
            // Example: with the show flag true but no listener set, the branch falls to else and
            // the button is set to GONE.
            if (mShowEmptyButton && mEmptyViewButtonId > 0 && mEmptyButtonClickListener != null) {
                View tvButton = mEmptyView.findViewById(mEmptyViewButtonId);
                if (tvButton != null) {
                    tvButton.setOnClickListener(mEmptyButtonClickListener);
                    tvButton.setVisibility(View.VISIBLE);
                }
            } else {
                // When the id is above 0 it must exist in the overlay, since findViewById's result
                // is used without a null check.
                if (mEmptyViewButtonId > 0) {
                    mEmptyView.findViewById(mEmptyViewButtonId).setVisibility(View.GONE);
                }
            }

        }
        if (mLoadingView == null) {
            mLoadingView = (ViewGroup) mInflater.inflate(R.layout.view_statelayout_loading, null);
            // Set without checking an existing value, so any id passed to
            // setLoadingAnimationViewId earlier is replaced.
            mLoadingAnimationViewId = R.id.iv_progress;
            if (mLoadingMessageViewId <= 0) {
                mLoadingMessageViewId = R.id.tv_tips;
            }
            if (mLoginMessageDescViewId <= 0) {
                mLoginMessageDescViewId = R.id.tv_desc;
            }

            if (mShowLoadingButton && mLoadingViewButtonId > 0 && mLoadingButtonClickListener != null) {
                View tvButton = mLoadingView.findViewById(mLoadingViewButtonId);
                if (tvButton != null) {
                    tvButton.setOnClickListener(mLoadingButtonClickListener);
                    tvButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLoadingViewButtonId > 0) {
                    mLoadingView.findViewById(mLoadingViewButtonId).setVisibility(View.GONE);
                }
            }
        }
        // Same defaults as the empty overlay: tips and description ids fill in only where still 0,
        // then the error button is wired or hidden.
        if (mErrorView == null) {
            mErrorView = (ViewGroup) mInflater.inflate(R.layout.view_statelayout_error, null);
            if (mErrorMessageViewId <= 0) {
                mErrorMessageViewId = R.id.tv_tips;
            }
            if (mErrorMessageDescViewId <= 0) {
                mErrorMessageDescViewId = R.id.tv_desc;
            }
            if (mShowErrorButton && mErrorViewButtonId > 0 && mErrorButtonClickListener != null) {
                View tvButton = mErrorView.findViewById(mErrorViewButtonId);
                if (tvButton != null) {
                    tvButton.setOnClickListener(mErrorButtonClickListener);
                    tvButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mErrorViewButtonId > 0) {
                    mErrorView.findViewById(mErrorViewButtonId).setVisibility(View.GONE);
                }
            }

        }

        // The login overlay follows the same pattern; its button show flag has no setter here, so
        // only the listener and id decide visibility.
        if (mLoginView == null) {
            mLoginView = (ViewGroup) mInflater.inflate(R.layout.view_statelayout_login, null);
            if (mLoginMessageViewId <= 0) {
                mLoginMessageViewId = R.id.tv_tips;
            }
            if (mLoginMessageDescViewId <= 0) {
                mLoginMessageDescViewId = R.id.tv_desc;
            }
            if (mShowLoginButton && mLoginViewButtonId > 0 && mLoginButtonClickListener != null) {
                View tvButton = mLoginView.findViewById(mLoginViewButtonId);
                if (tvButton != null) {
                    tvButton.setOnClickListener(mLoginButtonClickListener);
                    tvButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLoginViewButtonId > 0) {
                    mLoginView.findViewById(mLoginViewButtonId).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 获取旋转的动画
     *
     * @return 旋转的动画
     */
    private static Animation getRotateAnimation() {
        // One full turn around the view's center every 1500 ms at constant speed, repeated until
        // cancelled.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setDuration(1500);
        rotateAnim.setInterpolator(lir);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        return rotateAnim;
    }

    /**
     * Each show method stores the state and runs the full refresh, so texts changed through
     * setters since the last call are written too.
     */
    public void showEmpty() {
        mEmptyType = LayoutType.TYPE_EMPTY;
        changeStateType();
    }

    public void showLoading() {
        mEmptyType = LayoutType.TYPE_LOADING;
        changeStateType();
    }

    public void showError() {
        mEmptyType = LayoutType.TYPE_ERROR;
        changeStateType();
    }

    public void showContent() {
        mEmptyType = LayoutType.TYPE_NORMAL;
        changeStateType();
    }

    public void showLogin() {
        mEmptyType = LayoutType.TYPE_LOGIN;
        changeStateType();
    }
}
