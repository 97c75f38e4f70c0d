/*
 * Shows a voting page made of a prompt and a column of images. Tapping the prompt opens the vote
 * URL in a web view with sharing turned on. init reads the picture list and URL from the
 * arguments. When the comma-separated picture list is non-empty, show adds one full-width
 * ImageView per URL to ll_content and loads each image into it.
 */
package com.ixmetra.ncf.live.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.BaseFragment;
import com.ixmetra.ncf.base.SimpleWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class LiveVoteFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout mLLContent;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    /**
     * The raw comma-separated picture URLs and the vote page URL, both filled from the arguments
     * in init.
     */
    private String mPic;
    private String mUrl;
    private static final String PARAM_URL_PIC = "URL_PIC";
    private static final String PARAM_URL = "URL";

    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3})
    List<ImageView> mIvs;

    public static LiveVoteFragment newInstance(String pic, String url) {
        Bundle args = new Bundle();
        args.putString(PARAM_URL_PIC, pic);
        args.putString(PARAM_URL, url);
        LiveVoteFragment fragment = new LiveVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live_vote;
    }

    @Override
    public void init() {
        // Part of the prompt is coloured with a font tag, which Html.fromHtml turns into styled
        // text.
        mTvPrompt.setText(Html.fromHtml("请用微信扫一扫二维码填写投票信息，或者<font color='#3763BF'>点击填写投票信息</font>"));

        Bundle arguments = getArguments();
        if (arguments != null) {
            mPic = arguments.getString(PARAM_URL_PIC);
            mUrl = arguments.getString(PARAM_URL);
            // With no pictures, no images are added; mUrl is already set, so the prompt still
            // opens the page.
            if (TextUtils.isEmpty(mPic)) {
                return;
            }

            String[] pics = mPic.split(",");
            show(pics);

        }
    }

    private void show(String[] pics) {
        for (String pic : pics) {
            ImageView iv = new ImageView(mActivity);
            iv.setAdjustViewBounds(true);
            // Width matches the container and height follows the image; adjustViewBounds keeps the
            // aspect ratio when the image is scaled to full width.
            mLLContent.addView(iv, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            showImage(iv,pic);
        }
    }



    /**
     * Receives clicks from both ll_content and tv_prompt through the binding class, and the action
     * is chosen by view id.
     */
    @OnClick({R.id.ll_content, R.id.tv_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prompt:
                SimpleWebView.Builder(getActivity())
                        .setUrl(mUrl)
                        .setShareVisible(true)
                        .startActivity(CMCHASimpleWebViewActivity.class);
                break;
        }
    }
    private void showPic(String[] pics) {
        for (int i = 0; i < pics.length; i++) {
            mIvs.get(i).setVisibility(View.VISIBLE);
            String url = pics[i];
            showImage(mIvs.get(i),url.replace("https","http"));
        }
    }
    private void showLongPic(String[] pics) {
        for (int i = 0; i < pics.length; i++) {
            // Copied into a final local so the callback fills the image view at the same index
            // when the bitmap arrives later.
            final int position = i;
            Glide.with(this).asBitmap().load(pics[i]).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mIvs.get(position).setImageBitmap(resource);
                }
            });
        }
    }
}
