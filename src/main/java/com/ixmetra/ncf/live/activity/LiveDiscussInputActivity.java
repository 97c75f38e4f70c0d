/*
 * Bottom-anchored, full-width input window where the user types a discussion comment for the
 * fragment that opened it. startActivity passes any draft text in and starts it for a result. init
 * prefills that draft and sets a hint that depends on login state. sendContent returns the trimmed
 * text with RESULT_OK. If the window pauses without having sent, onPause posts the current text on
 * the EventBus as a REFRESH event, so the draft is not lost.
 */
package com.ixmetra.ncf.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.eventbus.EventLiveDiscussFragment;

import org.greenrobot.eventbus.EventBus;

public class LiveDiscussInputActivity extends BaseActivity {

    private static final String KEY_PROMTP_NOT_LOGIN = "参与互动讨论，请先登录";
    private static final String KEY_PROMTP_LOGIN = "我来说两句";

    public static final String KEY_LIVE_DISCUSS_CONTENT = "LIVE_DISCUSS_CONTENT";

    /**
     * Request code under which the opening fragment receives the result in onActivityResult.
     */
    private static final int REQUEST_LIVE_DISCUSS_INPUT = 0x1EF3;

    @BindView(R.id.et_content)
    EditText mEtContent;

    /**
     * Set once sendContent has produced a result, so the pause that follows finish does not also
     * post the text as a draft.
     */
    private boolean mSend;

    public static void startActivity(Fragment fragment, String content) {
        Intent intent = new Intent(fragment.getContext(), LiveDiscussInputActivity.class);
        // The draft may be null or empty; init only prefills when it has text.
        intent.putExtra(KEY_LIVE_DISCUSS_CONTENT, content);
        fragment.startActivityForResult(intent, REQUEST_LIVE_DISCUSS_INPUT);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_live_discuss_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window features only before content is set, which is why this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        initWindowAttributes();
        setPrompt();
        String content = getIntent().getStringExtra(KEY_LIVE_DISCUSS_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            // Puts the caret after the prefilled draft, so typing continues it.
            mEtContent.setSelection(content.length());
        }
    }

    private void initWindowAttributes() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setTitle("");
    }

    /**
     * 设置提示语
     */
    private void setPrompt() {
        if (PreferencesWrapper.isLogin()) {
            mEtContent.setHint(KEY_PROMTP_LOGIN);
        } else {
            mEtContent.setHint(KEY_PROMTP_NOT_LOGIN);
        }
    }

    @OnClick(R.id.tv_send)
    public void sendContent() {

        // Trimmed before the check, so whitespace-only input shows the toast and the window stays
        // open.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_LIVE_DISCUSS_CONTENT, content);
        setResult(Activity.RESULT_OK, intent);
        mSend = true;
        finish();
    }

    @Override
    protected void onPause() {

        // The untrimmed text is posted, and it may be empty.
        String content = mEtContent.getText().toString();
        if (!mSend) {
            EventBus.getDefault().post(new EventLiveDiscussFragment("REFRESH", content));
        }
        super.onPause();
    }


    @Override
    protected String getTopTitle() {
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
