/*
 * Extends the shared web view screen so that JavaScript alert calls act as commands from the page.
 * Each alert message is parsed with Gson as JSON, and its cmd field chooses a screen to open, a
 * share link to store, or a login check. Unrecognized commands return false so the base class
 * handles the alert as usual. On resume, cookies are set again, and back navigation walks the web
 * history before closing. A REFRESH event from the event bus reloads the current page with fresh
 * login parameters after clearing history.
 */
package com.ixmetra.ncf.activity;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ixmetra.ncf.base.SimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebViewAlertBean;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventSimpleWebView;
import com.ixmetra.ncf.live.activity.LiveActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.mine.RegisterActivity;
import com.ixmetra.ncf.mine.RegisterInfoActivity;
import com.ixmetra.ncf.request.HttpApi;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CMCHASimpleWebViewActivity extends SimpleWebViewActivity {

    @Override
    public boolean handleOnJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is cancelled up front, whichever branch runs below, so the page does not wait
        // on a dialog.
        result.cancel();
        //用户点击的操作
        String cmd = null;
        SimpleWebViewAlertBean simpleWebViewAlertBean = null;
        // A parse failure is only logged; cmd then stays null and falls through to the final
        // branch, which returns false.
        try {
            simpleWebViewAlertBean = new Gson().fromJson(message, SimpleWebViewAlertBean.class);
            cmd = simpleWebViewAlertBean.getCmd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Help commands are consumed with no action and still return true.
        if ("customer_service".equals(cmd) || "to_help".equals(cmd)) {
            //帮助
        } else if ("toLogin".equals(cmd)) {
            //需要登录时跳转登录页面
            showToast("请先登录");
            startActivityWrap(LoginActivity.class);
        } else if ("toLive".equals(cmd)) {
            //进入直播
            LiveActivity.startActivity(this, simpleWebViewAlertBean.getBroadcast_id(),
                    "", simpleWebViewAlertBean);
        } else if ("video_play".equals(cmd)) {
            //播放会议视频
            LiveActivity.startActivity(this, simpleWebViewAlertBean.getMeeting_id(),
                    simpleWebViewAlertBean.getChannel_id(), simpleWebViewAlertBean);
        } else if ("needShare".equals(cmd)) {
            //记录需要分享的链接
            mUrlNeedShare = simpleWebViewAlertBean.getUrl();
        } else if ("is_register".equals(cmd)) {
            // is_register routes by login state: logged-in users go to the register info screen,
            // and everyone else goes to registration.
            if (PreferencesWrapper.isLogin()) {
                startActivityWrap(RegisterInfoActivity.class);
            } else {
                startActivityWrap(RegisterActivity.class);
            }
        } else if ("is_login".equals(cmd)) {
            if (!PreferencesWrapper.isLogin()) {
                startActivityWrap(LoginActivity.class);
            }
        } else {
            //未拦截
            return false;
        }
        // True tells the caller that the alert was handled here.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCookied();
    }


    @Override
    public void onBackPressed() {
        // Back steps through the web history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean isRegisterEventbus() {
        // Returning true lets the onReceive subscriber below be registered for events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventSimpleWebView e) {
        if (e.getKeyEvent() == "REFRESH") {
            String loadUrl = mWebView.getUrl();
            // When the URL contains ?islogin, everything from that marker on is replaced by the
            // current login parameters; for example, page?islogin=0 becomes page followed by the
            // result of HttpApi.getLoginParam().
            if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("?islogin")) {
                loadUrl = loadUrl.substring(0, loadUrl.indexOf("?islogin")) + HttpApi.getLoginParam();
            }
            mNeedClearHistory = true;
            mWebView.clearHistory();
            mWebView.loadUrl(loadUrl);
        }
    }


}
