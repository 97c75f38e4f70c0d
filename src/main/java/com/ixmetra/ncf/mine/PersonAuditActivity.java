/*
 * Shows a user's identity-verification status and reason, taken from the UserBean passed into
 * startActivity as an intent extra. The resubmit button appears only when verification was never
 * submitted or has failed. getAuditStateText maps the four audit-state constants to display text
 * and is shared with the personal-info screen. Tapping the button opens the career-choose flow and
 * closes this screen.
 */
package com.ixmetra.ncf.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.db.Constant;
import com.ixmetra.ncf.mine.entity.UserBean;

/**
 * 认证状态
 */
public class PersonAuditActivity extends BaseActivity {
    /**
     * Extra key shared by startActivity and init, which must agree on it for the bean to arrive.
     */
    private static final String KEY_PARAM_USERBEAN = "PARAM_USERBEAN";

    @BindView(R.id.tv_audit_state)
    TextView mTvAuditState;
    @BindView(R.id.tv_audit_reason)
    TextView mTvAuditReason;
    @BindView(R.id.btn_audit)
    View mBtnAudit;

    public static void startActivity(Context context, UserBean userBean) {
        Intent intent = new Intent(context, PersonAuditActivity.class);
        intent.putExtra(KEY_PARAM_USERBEAN, userBean);
        context.startActivity(intent);
    }

    /**
     * 认证状态文字，与我的页面一致
     */
    public static String getAuditStateText(String auditState) {
        // The constants sit on the left of equals, so a null state, as init passes when no bean
        // arrived, falls through to the empty string.
        if (Constant.USER_AUDIT_STATE_NOT_COMMIT.equals(auditState)) {
            return "未认证";
        } else if (Constant.USER_AUDIT_STATE_BEGIN.equals(auditState)) {
            return "认证中";
        } else if (Constant.USER_AUDIT_STATE_FAILURE.equals(auditState)) {
            return "认证失败";
        } else if (Constant.USER_AUDIT_STATE_SUCCESS.equals(auditState)) {
            return "认证通过";
        }
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_person_audit;
    }

    @Override
    protected String getTopTitle() {
        return "身份认证";
    }

    @Override
    protected void init() {
        UserBean userBean = getIntent().getParcelableExtra(KEY_PARAM_USERBEAN);
        // A missing extra leaves state null, which shows empty text and hides the button.
        String state = userBean == null ? null : userBean.getAudit_state();
        mTvAuditState.setText(getAuditStateText(state));
        mTvAuditReason.setText(userBean == null ? null : userBean.getAudit_reason());
        // 未认证、认证失败可以(重新)提交认证资料
        boolean canCommit = Constant.USER_AUDIT_STATE_NOT_COMMIT.equals(state) || Constant.USER_AUDIT_STATE_FAILURE.equals(state);
        mBtnAudit.setVisibility(canCommit ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_audit)
    public void onViewClicked() {
        CareerChooseActivity.startActivityFromRegister(this, false);
        // This screen is removed after launching the next one, so going back does not return here.
        finish();
    }
}
