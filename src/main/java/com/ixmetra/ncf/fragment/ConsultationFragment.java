/*
 * Lets a user enter a consultation number and join it, with the field prefilled from the number
 * saved last time. A join tap passes a chain of gates: login, a locally stored user record, that
 * record's audit state, and a non-empty number. Each failing gate stops the join, some after
 * opening a page or a dialog. A join that passes every gate saves the number and hands it to the
 * hosting MainActivity. Both dialogs re-read the stored user before navigating, and a tap in the
 * content area only hides the keyboard.
 */
package com.ixmetra.ncf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.MainActivity;
import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.db.PreferencesWrapper;
import com.ixmetra.ncf.mine.CareerChooseActivity;
import com.ixmetra.ncf.mine.LoginActivity;
import com.ixmetra.ncf.mine.PersonAuditActivity;
import com.ixmetra.ncf.mine.entity.UserBean;

import org.litepal.LitePal;

public class ConsultationFragment extends BaseFragment {
    @BindView(R.id.et_no)
    EditText mEtNo;

    private String mImidMine;

    public static ConsultationFragment newInstance() {
        return new ConsultationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void init() {
        // Restores the last joined number so a rejoin needs no retyping. The number is saved only
        // after every join check passes.
        mEtNo.setText(PreferencesWrapper.getConsultationRoomId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_consultation;
    }

    @OnClick({R.id.btn_join, R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                hideKeyboard(view);
                // A logged-out user goes to the login page, and nothing is saved.
                if (!PreferencesWrapper.isLogin()) {
                    startActivityWrap(LoginActivity.class);
                    return;
                }
                // Uses the most recently stored user. With no stored user, the tap does nothing
                // beyond hiding the keyboard.
                UserBean userBean = LitePal.findLast(UserBean.class);
                if (userBean == null) return;
                mImidMine = userBean.getIm_account();
                // Audit state "0" opens the career-choose dialog. Any other state except "3" opens
                // the audit-status dialog. Only "3" goes on to read the number.
                if ("0".equals(userBean.getAudit_state())) {
                    showToCareerChooseDialog();
                    return;
                }
                if (!"3".equals(userBean.getAudit_state())) {
                    showToAuditStatusDialog();
                    return;
                }
                // The text is trimmed, so a field holding only spaces counts as empty and shows
                // the prompt.
                String roomId = mEtNo.getText().toString().trim();
                if (TextUtils.isEmpty(roomId)) {
                    showToast("请输入会诊号");
                    return;
                }
                // Saved before the host check, so the number is kept even when the fragment sits
                // in another activity and no room lookup runs.
                PreferencesWrapper.setConsultationRoomId(roomId);
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).getRoomState(roomId);
                }
                break;
            case R.id.ll_content:
                hideKeyboard(view);
                break;
        }
    }

    private void showToCareerChooseDialog() {
        // The negative button has no listener and just closes the dialog. The positive button
        // re-reads the user, so if the record is gone by then, nothing is opened.
        new AlertDialog.Builder(getContext())
                .setMessage("该功能仅对认证过的用户开放")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBean userBean = LitePal.findLast(UserBean.class);
                        if (userBean == null) return;
                        CareerChooseActivity.startActivityFromRegister(mActivity, false);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showToAuditStatusDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("你的认证审核中或审核未通过，该功能仅对认证通过的用户开放。")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserBean userBean = LitePal.findLast(UserBean.class);
                        if (userBean == null) return;
                        PersonAuditActivity.startActivity(mActivity, userBean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Returns without doing anything when the fragment is detached or the input service is
     * unavailable.
     */
    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves on screen a keyboard that was shown with the forced flag.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
