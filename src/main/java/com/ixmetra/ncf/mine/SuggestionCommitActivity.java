/*
 * Collects a feedback form and sends it to the feedback endpoint. The form holds a name, a phone
 * number, the message text and up to three pictures. init links the picture grid to the photo
 * picker and keeps a characters-left counter in step with the message box, and onActivityResult
 * adds the picked photos to the grid adapter. On the submit click, onViewClicked checks the
 * fields, uploads any pictures first, and only then calls commitComment with their joined URLs;
 * commitComment closes the screen when the server reports success.
 */
package com.ixmetra.ncf.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseActivity;
import com.ixmetra.ncf.base.BaseEntity;
import com.ixmetra.ncf.network.RequestCallbackSimply;
import com.ixmetra.ncf.request.HttpApi;
import com.ixmetra.ncf.request.RequestParamsMap;
import com.ixmetra.ncf.util.AppUtils;
import com.ixmetra.ncf.util.StringUtil;
import com.ixmetra.ncf.widget.GridViewForScrollView;
import com.ixmetra.ncf.widget.GridViewImageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class SuggestionCommitActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /** 最大输入字数 */
    private static final int MAX_WORDS = 1000;
    @BindView(R.id.gv_pics)
    GridViewForScrollView mGvPics;
    /** 图片gridview 适配器 */
    private GridViewImageAdapter mGvAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_suggestion_commit;
    }

    @Override
    protected String getTopTitle() {
        return "意见反馈";
    }

    @Override
    protected void init() {
        mGvAdapter = new GridViewImageAdapter(this, GridViewImageAdapter.Model.ADD);
        mGvAdapter.setAddVisibilty(3,false);
        mGvPics.setAdapter(mGvAdapter);
        mGvAdapter.setOnAddListener(new GridViewImageAdapter.ClickAddListener() {
            @Override
            public void clickAdd() {
                // The picker opens only when the permission check returns true; otherwise this
                // click does nothing.
                if(AppUtils.checkPermissionForPickPhoto(SuggestionCommitActivity.this)){
                    // The picker is limited to the slots still free, so the total stays at three:
                    // with one picture already in the grid it allows 3 - 1 = 2 more.
                    PhotoPicker.builder()
                            .setPhotoCount(3-mGvAdapter.getFileCount())
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .start(SuggestionCommitActivity.this);
                }
            }
        });

        // The counter shows how many characters are left, so it starts at the full 1000 before
        // anything is typed.
        mTvNum.setText(String.valueOf(MAX_WORDS));

        //最多输入可输入字数
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_WORDS)};
        // LengthFilter rejects any input, typed or pasted, past 1000 characters, so the counter
        // below never goes below 0.
        mEtContent.setFilters(filters);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text after every edit: with 25 characters typed the
                // label reads 1000 - 25 = 975. The + "" turns the int into a String, so setText
                // takes it as text rather than as a resource id.
                mTvNum.setText(
                        MAX_WORDS - mEtContent.getText().toString().length() + "");
            }
        });
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.tv_commit){
            final String content = mEtContent.getText().toString().trim();
            final String phone = mEtPhone.getText().toString().trim();
            final String name = mEtName.getText().toString().trim();
            // The checks run in the order name, phone, phone length, content; the first one that
            // fails shows its toast and returns, so nothing is sent.
            if(TextUtils.isEmpty(name)){
                showToast("请填写姓名");
                return;
            }
            if(TextUtils.isEmpty(phone)){
                showToast(R.string.hint_suggest_phone);
                return;
            }
            // Only the length is checked: after trimming, the phone must be exactly 11 characters.
            if(phone.length()!=11){
                showToast("请填写正确的手机号码");
                return;
            }
            if(TextUtils.isEmpty(content)){
                showToast(R.string.hint_suggest_content);
                return;
            }
            // With pictures attached, the form is sent only from the upload callback, so
            // commitComment waits for the list of uploaded URLs; without pictures, pics is sent as
            // an empty string.
            if(mGvAdapter.getPicFileList()!=null&&mGvAdapter.getPicFileList().size()>0){
                uploadPicsToAliyun(mGvAdapter.getPicFileList(), new RequestCallbackSimply() {
                    @Override
                    public void onSuccess(Object result) {
                        List<String> picsStr = (List<String>) result;
                        // The callback result is cast to List<String> and joined with "," into the
                        // single pics value.
                        commitComment(content,phone,name,StringUtil.arrayToString(picsStr,","));
                    }
                });
            }else {
                commitComment(content,phone,name,"");
            }

        }
    }

    /**
     * Posts the four values as parameters to the add_feedback path on the configured host and
     * handles the reply as a BaseEntity.
     */
    private void commitComment(String content,String mobile,String name,String pics){
        RequestParamsMap params = new RequestParamsMap();
        params.add("content",content);
        params.add("mobile",mobile);
        params.add("pics",pics);
        params.add("name", name);

        request(HttpApi.getUrlWithHost("api/v1/normal/feedback/add_feedback"), params, BaseEntity.class, new RequestCallbackSimply() {
            @Override
            public void onSuccess(Object result) {
               BaseEntity entity = (BaseEntity) result;
               // On success the activity finishes, and in every case the server's errormsg is
               // shown as a toast, so the wording comes from the server.
               if(entity.isSuccess()){
                   finish();
               }
                showToast(entity.getErrormsg());
            }
        },true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the grid stays as it was.
        if(resultCode!=RESULT_OK) return;
        // 666: photo preview
        if(requestCode==PhotoPicker.REQUEST_CODE||requestCode==666){
            if(data!=null) {
                //选择后返回的图片
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The chosen paths become image beans and are appended to the pictures already in
                // the grid.
                mGvAdapter.addAll(GridViewImageAdapter.generateFileImageBeans(photos));
            }
        }
    }
}
