/*
 * Shows the help screen for users who get no verification code, with an underlined phone number
 * that calls StringUtil.callCompanyPhone when tapped; the generated binding class wires that tap.
 */
package com.ixmetra.ncf.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.util.StringUtil;

/**
 * 收不到验证码时，用到的页面
 */

public class MessageCodePromptActivity extends BaseActivity {
    TextView mTvPhone;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_code_prompt;
    }

    @Override
    protected String getTopTitle() {
        return "收不到验证码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        // setFlags replaces every paint flag with just the underline flag, so anti-aliasing has to
        // be switched back on in the next line.
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone.getPaint().setAntiAlias(true);
    }

    @OnClick(R.id.tv_phone)
    public void onViewClicked() {
        StringUtil.callCompanyPhone(this);
    }
}
