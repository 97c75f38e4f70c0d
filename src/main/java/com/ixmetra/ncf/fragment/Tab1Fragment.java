/*
 * Drives the first tab. On init it fires two requests that do not depend on each other, one for a
 * home-page message and one for the current meeting. A successful meeting reply stores the meeting
 * id in a field and in PreferencesWrapper, where Tab2Fragment reads it. Only then does it request
 * the banner ads for that meeting. Taps on nine menu entries open either web pages built from the
 * host, a path and the login parameter, or the live screen with the stored meeting id.
 */
package com.ixmetra.ncf.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.entity.MessageBean;
import com.ixmetra.ncf.entity.MessageTab1Entity;
import com.ixmetra.ncf.live.activity.LiveTopActivity;
import com.ixmetra.ncf.live.entity.AdListEntity;
import com.ixmetra.ncf.live.entity.LiveDetailEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.widget.BannerView;

public class Tab1Fragment extends BaseFragment {

    @BindView(R.id.banner_view)
    BannerView mBannerView;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    View mLLMessage;

    /**
     * Null until the current-meeting request succeeds; ll_item4 passes whatever value it holds at
     * tap time.
     */
    private String mMeetingId;

    public Tab1Fragment() {
    }

    public static Tab1Fragment newInstance() {
        return new Tab1Fragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_tab1;
    }

    @Override
    public void init() {
        // Nothing here orders the two requests; the ads wait on the meeting reply instead, inside
        // getCurrentMeeting.
        getMessage();
        getCurrentMeeting();
    }

    /**
     * 获取广告列表
     */
    private void getAd(String meetingId) {

        // Type is sent as the string "0" along with the meeting id. The reply fills the banner
        // only when it reports success and carries data; otherwise the banner keeps what it had.
        RequestParamsMap paramsMap = new RequestParamsMap();
        paramsMap.add("type", "0");
        paramsMap.add("meeting_id", meetingId);

        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_ad_list"), paramsMap, AdListEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object o) {
                AdListEntity entity = (AdListEntity) o;
                if (entity.isSuccess() && entity.getData() != null) {
                    mBannerView.setData(entity.getData());
                }
            }

        }, false);
    }

    /**
     * 获取当前会议
     */
    public void getCurrentMeeting() {

        // No parameters are sent. The ad request is chained from here because it needs the meeting
        // id this reply supplies.
        RequestParamsMap paramsMap = new RequestParamsMap();

        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_current_meeting"), paramsMap, LiveDetailEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object o) {
                LiveDetailEntity entity = (LiveDetailEntity) o;
                if (entity.isSuccess() && entity.getData() != null) {
                    mMeetingId = entity.getData().getMeeting_id();
                    // Saving the id lets other screens, such as the message list in Tab2Fragment,
                    // send the same meeting id.
                    PreferencesWrapper.setCurrentMeetingId(mMeetingId);
                    getAd(mMeetingId);
                }

            }

        });
    }

    /**
     * 获取首页消息
     */
    public void getMessage() {

        RequestParamsMap paramsMap = new RequestParamsMap();

        request(HttpApi.getUrlWithHost("api/v1/normal/common/get_index_ad"), paramsMap, MessageTab1Entity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object o) {
                MessageTab1Entity entity = (MessageTab1Entity) o;
                // A failed reply changes nothing, leaving the message row as the layout set it.
                if (entity.isSuccess()) {
                    MessageBean message = entity.getMessage();
                    // Success with no message hides the whole row. With a message the row is shown
                    // again, so a later success can undo an earlier hide.
                    if (message == null) {
                        mLLMessage.setVisibility(View.GONE);
                    } else {
                        mLLMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(message.getDesc());
                        // Marking the text view selected is what lets a TextView with marquee
                        // ellipsizing scroll its text.
                        mTvMessage.setSelected(true);
                    }
                }

            }

        });
    }

    /**
     * One handler serves the message text and nine menu rows, dispatched by view id.
     */
    @OnClick({R.id.tv_message, R.id.ll_item0, R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4, R.id.ll_item5, R.id.ll_item6, R.id.ll_item7, R.id.ll_item8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_message:
                // Tapping the message text is accepted but does nothing.
                break;
            case R.id.ll_item0:
                // Web entries append the login parameter returned by HttpApi to the page address
                // and open it in CMCHASimpleWebViewActivity with the share control hidden.
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/speech/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_item1:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/schedule") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);

                break;
            case R.id.ll_item2:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/conference/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);

                break;
            case R.id.ll_item3:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/expert/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_item4:
                // The only entry that is not a web page; it uses getActivity rather than
                // mActivity.
                LiveTopActivity.startActivity(getActivity(), mMeetingId);
                break;
            case R.id.ll_item5:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/meeting/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_item6:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/guide/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_item7:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/learncenter/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            case R.id.ll_item8:
                SimpleWebView.Builder(mActivity)
                        .setUrl(HttpApi.getUrlWithHost("ncf/#/hall/isapp") + HttpApi.getLoginParam())
                        .setShareVisible(false).startActivity(CMCHASimpleWebViewActivity.class);
                break;
            default:
                break;
        }
    }
}
