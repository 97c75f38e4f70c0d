/*
 * Adds event bus handling to the command-aware web view screen. A REFRESH event sets cookies again
 * and reloads the page. A SHARE event picks a share routine by the content type in
 * mNewsOrMeetingType and passes mNewsOrMeetingId to it. The news and ad routines post that id to a
 * share endpoint and ignore the reply.
 */
package com.ixmetra.ncf.activity;

import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.eventbus.EventNewsAndLiveActivity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsAndLiveWebViewActivity extends CMCHASimpleWebViewActivity {


    @Override
    protected boolean isRegisterEventbus() {
        // Registration lets both this subscriber and the inherited refresh subscriber receive
        // events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventNewsAndLiveActivity e) {
        if (e.getKeyEvent() == "REFRESH") {
            //刷新
            setCookied();
            mWebView.reload();
        } else if (e.getKeyEvent() == "SHARE") {
            //分享
            if ("NEWS".equals(mNewsOrMeetingType)) {
                shareNews(mNewsOrMeetingId);
            } else if ("MEETING".equals(mNewsOrMeetingType)) {
                shareMeeting(mNewsOrMeetingId);
            } else if ("AD".equals(mNewsOrMeetingType)) {
                shareAd(mNewsOrMeetingId);
            }
        }
    }

    private void shareNews(String id) {
        RequestParamsMap paramsMap = new RequestParamsMap();
        paramsMap.add("information_id", id);
        // The success callback is empty, so nothing on screen changes after the request.
        request(HttpApi.getUrlWithHost("api/v1/normal/information/share_information"), paramsMap, BaseEntity.class,
                new RequestCallbackSimply<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {

                    }
                });
    }

    private void shareMeeting(String id) {
        RequestParamsMap paramsMap = new RequestParamsMap();
        paramsMap.add("meeting_id", id);
    }

    private void shareAd(String id) {
        RequestParamsMap paramsMap = new RequestParamsMap();
        paramsMap.add("ad_id", id);
        request(HttpApi.getUrlWithHost("api/v1/normal/user/share_ad"), paramsMap, BaseEntity.class,
                new RequestCallbackSimply<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {

                    }
                });
    }
}
