/*
 * Hosts a WebView page named by an intent URL, with an optional title bar, a back/close control
 * and a share action built from intent extras and values the page reports. onCreate reads the
 * extras, configures the WebView in initWebView, writes cookies through setCookied and only then
 * loads the first URL, so the first request already carries them. Links pass through the
 * WebViewClient, which dials, rewrites or blocks them, and after each load it injects script that
 * reports share fields to the get_content bridge. showShareDialog later combines those bridge
 * values, the intent extras and the page title when the top-right control is tapped.
 */
package com.ixmetra.ncf.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.db.PreferencesWrapper;

/**
 * webView
 * <p/>
 * 注意：如果需要从网页响应网络请求并更改界面则需要通过setCookied重新设置cookie
 */

public class SimpleWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; the type value is stored as given, and the TYPE_
     * constants are not compared against it anywhere in this class.
     */
    public static final String KEY_NEWS_OR_MEETING_ID = "ID";

    public static final String KEY_NEWS_OR_MEETING_TYPE = "TYPE";

    public static final String TYPE_NEWS = "NEWS";

    public static final String TYPE_MEETING = "MEETING";

    public static final String TYPE_AD = "AD";

    /**
     * Boolean extra deciding whether the top title text is shown; it defaults to true when absent.
     */
    public static String KEY_TITLE_VISIBLE = "title_visible";

    /**
     * Boolean extra for the whole title bar, also defaulting to true when absent.
     */
    public static String KEY_TITLE_BAR_VISIBLE = "title_bar_visible";

    public static String KEY_URL = "url";

    /**
     * When this extra is empty, showShareDialog falls back to the WebView's current URL.
     */
    public static String KEY_SHARE_URL = "share_url";

    /**
     * urlNotGo compares a URL against this key's own text, so only a link exactly equal to that
     * text is blocked by this rule.
     */
    protected static String KEY_URL_NOT_GO = "url_not_go";

    /**
     * Preferred share image URL; a value reported by the page through getSharePic overrides it.
     */
    public static String KEY_SHARE_IMAGE_URL = "share_image_url";

    public static String KEY_SHARE_VISIBLE = "share_visible";
    /**
     * These two extras are read only when the share dialog opens, not in onCreate.
     */
    public static String KEY_SHARE_TITLE = "share_title";
    public static String KEY_SHARE_TEXT = "share_text";

    /**
     * Identity format: with a single %s it yields the page title unchanged, so a title of News
     * gives News.
     */
    public final String TITLE_FORMAT = "%s"; // 分享的标题格式

    protected WebView mWebView;

    /**
     * Holds a page's full-screen custom view, such as video, while the normal content is hidden.
     */
    private FrameLayout mFullscreenContainer;

    private RelativeLayout mContentView;

    /**
     * Non-null exactly while a custom view is shown; a second show request is refused while it is
     * set.
     */
    private View mCustomView = null;

    /**
     * URL地址
     */
    private String mFirstUrl;

    private ProgressBar mWebviewProgress;

    /**
     * 是否显示Title
     */
    private boolean mTitleVisible;

    private View mTitleBar;

    private String mShareUrl;

    private String mImageUrl = "";// 网络图片路径，WEBVIEW截获到
    private String mShareImageUrl = "";// 分享图标的URL
    private int mShareImageResId = -1;

    protected boolean mNeedClearHistory;// 为true时，下次更新访问历史时清空HISTORY
    protected boolean mInUrlNeedShare;// 判断当前url是否为带分享按钮的。
    protected String mUrlNeedShare;// 哪个url是带分享按钮的。

    protected String mShareTitle;
    protected String mShareText;

    protected String mNewsOrMeetingId;// 新闻或者 会议ID
    protected String mNewsOrMeetingType;// 新闻或者 会议类型NEWS或者MEETING或者AD

    private TextView mTvClose;

    /**
     * Updated by both onReceivedTitle and onPageFinished, and used to build the default share
     * text.
     */
    protected String mTitle;//窗口标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any cookie is written, so setCookied later starts from an empty cookie
        // store.
        CookieManager.getInstance().removeAllCookie();// 清除webview中残留的旧cookie
        mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
        mContentView = (RelativeLayout) findViewById(R.id.main_content);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebviewProgress = (ProgressBar) findViewById(R.id.webview_progress);
        mTitleBar = findViewById(R.id.title_bar);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvClose.setVisibility(View.GONE);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        setTopRightImage(R.drawable.ic_share_white);
        setShareVisible(false);
        mFirstUrl = getIntent().getStringExtra(KEY_URL);// 取得首页地址
        mShareUrl = getIntent().getStringExtra(KEY_SHARE_URL);// 取得分享页面页面地址
        mTitleVisible = getIntent().getBooleanExtra(KEY_TITLE_VISIBLE, true);
        mTvTopTitle.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);
        setTitleBarVisible(getIntent().getBooleanExtra(KEY_TITLE_BAR_VISIBLE, true));// 是否显示标题
        mShareImageUrl = getIntent().getStringExtra(KEY_SHARE_IMAGE_URL);// 取得分享图标
        mNewsOrMeetingId = getIntent().getStringExtra(KEY_NEWS_OR_MEETING_ID);
        mNewsOrMeetingType = getIntent().getStringExtra(KEY_NEWS_OR_MEETING_TYPE);
        // getPhoneAndroidSDK returns 0 when the version string fails to parse, which skips
        // hardware acceleration here.
        if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// 开启硬件加速
        }
        // Order matters: settings and clients must exist before loadUrl, and cookies are set for
        // mFirstUrl before the first request goes out.
        initWebView();
        setCookied();
        mWebView.loadUrl(mFirstUrl);// 启动WebView
    }

    /**
     * Writes cookies for mFirstUrl only: a logged-in user gets the stored WebView cookie value
     * plus kiwi_agent=1, otherwise only kiwi_agent=1 is set.
     */
    protected void setCookied() {
        if (PreferencesWrapper.isLogin()) {
            synCookies(SimpleWebViewActivity.this, mFirstUrl, PreferencesWrapper.getWebViewCookieValue(), "kiwi_agent=1");
        } else {
            synCookies(SimpleWebViewActivity.this, mFirstUrl, "kiwi_agent=1");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_simple_web_view;
    }

    @Override
    protected String getTopTitle() {
        return null;
    }

    @Override
    protected void init() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its own work together with
        // the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    public void setTitleBarVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setShareVisible(boolean visible) {
        mIvTopRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        mIvTopRight.setVisibility(View.GONE);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through getResources() before
     * being applied.
     */
    public void setBackgroundColor(@ColorRes int color) {
        mWebView.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 初始化WEBVIEW
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setJavaScriptEnabled(true);// 是否允许执行Javascript脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);// 是否使用Flash插件
        webSettings.setAllowFileAccess(true);//是否允许访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 调整到适合WebVie视图大小
        webSettings.setLoadWithOverviewMode(true);// 以概览模式加载页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// https页面只加载http的图片等内容，不加载http脚本
        }
        // 开启DOM Storage
        webSettings.setDomStorageEnabled(true);

        // 保留Cookies

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies written later by synCookies need the manager to accept them; third-party
        // acceptance is set per WebView and exists only from Lollipop on.
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        // 注册JavaScript对象完成调用window对象调用该类的方法
        mWebView.addJavascriptInterface(new InJavaScripForGetContent(), "get_content");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer instead of loading, and returning true tells the
                // WebView the URL was handled.
                if (url.indexOf("tel:") == 0) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
                // A subclass may rewrite the URL; when the result differs, the new URL is loaded
                // and the original navigation is cancelled, so a hook mapping a/b to a/c loads
                // a/c. The hook is called again for that load, so both calls need to return the
                // same URL.
                String handledUrl = handleShouldOveriideUrlLoading(url);
                if (!TextUtils.isEmpty(url) && !url.equals(handledUrl)) {
                    mWebView.loadUrl(handleShouldOveriideUrlLoading(url));
                    return true;
                }
                // With the URL unchanged, empty URLs, URLs containing baidubox and the
                // KEY_URL_NOT_GO text are swallowed; anything else returns false and the WebView
                // loads it itself.
                if (urlNotGo(handledUrl)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page starts with share hidden, progress visible and the intercepted
                // image URL reset.
                setShareVisible(false);
                mWebviewProgress.setVisibility(View.VISIBLE);
                mImageUrl = "";// 网页加载后重置网络图片路径
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setShareVisible(false);
                mTitle = mWebView.getTitle();
                mTvTopTitle.setText(mWebView.getTitle());
                // Each injected script runs in the page after load: the first starts every audio
                // element, the next three pass share text to the get_content bridge. If an element
                // id is missing, reading innerText throws in the page and that bridge method is
                // not called, so values from an earlier page remain.
                view.loadUrl("javascript:(function() { var audios = document.getElementsByTagName('audio'); for(var i=0;i<audios.length;i++){audios[i].play();}})()");
                view.loadUrl("javascript:window.get_content.getShareTitle(document.getElementById('sharetitle').innerText)");
                view.loadUrl("javascript:window.get_content.getShareContent(document.getElementById('sharecontent').innerText)");
                view.loadUrl("javascript:window.get_content.getSharePic(document.getElementById('sharepic').innerText)");
                // This call is the one that reports absence: it passes false when no sharetitle
                // element exists.
                view.loadUrl("javascript:window.get_content.hasShareTitle(document.getElementById('sharetitle')!=null)");
                String indexOfTitle = view.getUrl();
                String originalUrl = view.getOriginalUrl();
                // Share matching tries an exact match with mUrlNeedShare first, then a substring
                // of the loaded URL, the WebView's current URL or its original URL. For example,
                // with mUrlNeedShare of detail and a loaded URL of news/detail?id=3, the exact
                // test fails and the first contains test sets mInUrlNeedShare to true.
                mInUrlNeedShare = TextUtils.isEmpty(mUrlNeedShare) ? false : mUrlNeedShare.equals(url);//判断加载完成的网站是不是要带分享按钮的
                if (mInUrlNeedShare) {
                    setShareVisible(true);
                } else if (!TextUtils.isEmpty(mUrlNeedShare)) {

                    mInUrlNeedShare = false;
                    if (!TextUtils.isEmpty(url) && url.contains(mUrlNeedShare)) {
                        setShareVisible(true);
                        mInUrlNeedShare = true;
                    } else if (!TextUtils.isEmpty(indexOfTitle) && indexOfTitle.contains(mUrlNeedShare)) {
                        setShareVisible(true);
                        mInUrlNeedShare = true;
                    } else if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains(mUrlNeedShare)) {
                        setShareVisible(true);
                        mInUrlNeedShare = true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load; no certificate error is allowed to proceed.
                handler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // The super call runs first, then the flag is reset before clearHistory so the
                // clear happens on a single history update only.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (mNeedClearHistory) {// 记住这句话放后面，当往后做History时候清空history
                    mNeedClearHistory = false;
                    view.clearHistory();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Callback of the custom view currently shown; it is told when that view is hidden.
            private CustomViewCallback mCustomViewCallback;

            // Orientation to restore when the custom view hides; overwritten with the current
            // request each time a view is shown.
            private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The two-argument form delegates to the orientation-aware overload with the last
                // saved orientation.
                onShowCustomView(view, mOriginalOrientation, callback);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                // Only one custom view at a time: a second request is dismissed at once through
                // its own callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Below Ice Cream Sandwich, or when the version cannot be parsed, the view is not
                // added and nothing is shown.
                if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mFullscreenContainer.addView(view);
                    mCustomView = view;
                    mCustomViewCallback = callback;
                    // The current orientation is saved before the normal content is hidden, and
                    // that same value is then requested again.
                    mOriginalOrientation = getRequestedOrientation();
                    mContentView.setVisibility(View.INVISIBLE);
                    mFullscreenContainer.setVisibility(View.VISIBLE);
                    mFullscreenContainer.bringToFront();
                    setRequestedOrientation(mOriginalOrientation);
                }
            }

            @Override
            public void onHideCustomView() {
                // Content is made visible even when no custom view is present, so a stray hide
                // call still restores the page.
                mContentView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mFullscreenContainer.removeView(mCustomView);
                mCustomView = null;
                mFullscreenContainer.setVisibility(View.GONE);
                // Exceptions from the callback are ignored so the orientation is still restored
                // afterwards.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(mOriginalOrientation);
            }

            /**
             * 接受网页返回的title
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps mTitle in step with the top bar; onPageFinished sets both again from
                // getTitle.
                mTitle = title;
                mTvTopTitle.setText(title);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Routed through an overridable hook so subclasses can handle alerts; confirm and
                // prompt keep the default WebChromeClient behaviour.
                return handleOnJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            // 显示页面的加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar is hidden only at 100, and onPageStarted
                // makes it visible again for the next page.
                mWebviewProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    mWebviewProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true for URLs the WebView must not load: empty or null, any containing baidubox, or
     * exactly the text of KEY_URL_NOT_GO. For example, x/baidubox/y is blocked while x/y is not.
     */
    private boolean urlNotGo(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        } else if (url.contains("baidubox")) {
            return true;
        } else if (KEY_URL_NOT_GO.equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Shared by the back key and the tv_back view: walks back through WebView history and finishes
     * the activity only when there is none.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void dealTopRightClickEvent() {
        super.dealTopRightClickEvent();
        // The top-right control opens the share dialog after the base class handling.
        showShareDialog();
    }

    /**
     * Share fields reported by the page through the bridge; they outrank the matching intent
     * extras and persist across page loads until the page reports new values.
     */
    private String mShareTitleGetFromH5;
    private String mShareContentGetFromH5;
    private String mSharePicGetFromH5;

    /**
     * 执行分享动作
     */
    public void showShareDialog() {
        // Precedence from lowest to highest: WebView URL and title, intent extras, page-reported
        // values; a matched share URL without a page share title then overrides title, text and
        // URL together.
        String shareUrl = mShareUrl;// 优先采用显式传递
        if (TextUtils.isEmpty(mShareUrl)) {//如果传进来的值为空，则采用webview当前的url
            shareUrl = mWebView.getUrl();
        }
        mShareTitle = getIntent().getStringExtra(KEY_SHARE_TITLE);
        // mShareText keeps its value between calls, so the intent extra and the formatted default
        // fill it only while it is empty.
        if (TextUtils.isEmpty(mShareText)) {
            mShareText = getIntent().getStringExtra(KEY_SHARE_TEXT);
        }
        if (TextUtils.isEmpty(mShareText)) {
            mShareText = String.format(ShareUtils.TEXT, mTitle);
        }
        String shareImageUlr = mShareImageUrl;// 优先采用显式传递
        String title = String.format(TITLE_FORMAT, mWebView.getTitle());
        if (!TextUtils.isEmpty(mShareTitle)) {//采用最优的，显式传递的值
            title = mShareTitle;
        }
        if (!TextUtils.isEmpty(mShareTitleGetFromH5)) {
            title = mShareTitleGetFromH5;
        }
        if (!TextUtils.isEmpty(mShareContentGetFromH5)) {
            mShareText = mShareContentGetFromH5;
        }
        if (!TextUtils.isEmpty(mSharePicGetFromH5)) {
            shareImageUlr = mSharePicGetFromH5;
        }


        // For example, on a matched page with no sharetitle element the title becomes the WebView
        // title and the link becomes mUrlNeedShare, even if the page sent a share content value.
        if (mInUrlNeedShare && !mHasShareTitle) {
            title = mWebView.getTitle();
            mShareText = String.format(ShareUtils.TEXT, mTitle);
            shareUrl = mUrlNeedShare;
        }

        // 调用分享框
        Share.Builder(SimpleWebViewActivity.this)
                .setTitle(title)
                .setUrl(shareUrl)
                .setText(mShareText)
                .setImageUrl(shareImageUlr)
                .setImageResId(R.mipmap.ic_logo_share)//若URL加载不出来采用兜底
                .show();

    }

    /**
     * 把网页中的要分享的内容捞出来
     */
    final class InJavaScripForGetContent {

        /**
         * Bridge methods are invoked from page script on a WebView background thread, not the UI
         * thread; plain field writes happen directly and view changes are posted to the UI thread.
         */
        @JavascriptInterface
        public void getImageUrl(String paramString) {
            mImageUrl = paramString;
        }


        @JavascriptInterface
        public void getShareTitle(String title) {
            // The only bridge method that touches views, so it hops to the UI thread; the title
            // field itself is written on the calling thread.
            SimpleWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SimpleWebViewActivity.this.setShareVisible(true);
                }
            });
            mShareTitleGetFromH5 = title;
        }

        @JavascriptInterface
        public void getShareContent(String text) {
            mShareContentGetFromH5 = text;
        }

        @JavascriptInterface
        public void getSharePic(String picUrl) {
            mSharePicGetFromH5 = picUrl;
        }

        @JavascriptInterface
        public void hasShareTitle(boolean has) {
            // Receives false when the page lacks a sharetitle element; showShareDialog then uses
            // its fallback for matched share URLs.
            mHasShareTitle = has;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 页面销毁时需要执行的方法
     */
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown and must not be used
        // afterwards.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * 处理网页的Alert（由onJsAlert调用），默认直接取消
     */
    public boolean handleOnJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling and returning true dismisses every alert without showing a dialog; subclasses
        // override this to show one.
        result.cancel();
        return true;
    }

    /**
     * URL拦截（由shouldOverrideUrlLoading调用）
     *
     * @param url
     * @return 当url不为空且该方法的返回值不等于传入的url时，将调用mWebView.loadUrl（新的URl）执行新的请求; 当url不为空且该方法的返回值等于传入的url时，按urlNotGo判断是否拦截。
     */
    public String handleShouldOveriideUrlLoading(String url) {
        // The default hook returns its input unchanged, so shouldOverrideUrlLoading falls through
        // to urlNotGo; it also logs the URL.
        Log.e("ceshi2", url);
        return url;
    }

    /**
     * 获取当前手机SDK版本号
     */
    public static int getPhoneAndroidSDK() {
        // Parses the string form of the API level, so 19 becomes 19; a value that is not a number
        // leaves 0.
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 设置COOKIE
     */
    public void synCookies(Context context, String url, String... cookies) {
        // Removes session cookies before writing, then sets each string as a cookie for url in
        // order and flushes with sync. With no strings given, only the removal and sync happen.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 删除SessionCookie
        cookieManager.removeSessionCookie();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 移除SessionCookie
     */
    public void removeSessionCookie(Context context) {

        // Same removal and flush as synCookies, without writing any new cookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    private final String BAIKE_HOME = "baike_home";
    /**
     * Set through the bridge; stays false until a page reports a sharetitle element.
     */
    private boolean mHasShareTitle;

}
