/*
 * Shows up to six images whose URLs arrive together as one comma-separated string argument.
 * newInstance stores the string in the fragment's arguments, and init reads it back after the
 * views are bound, splits it on commas and passes the pieces to show. show starts one Glide bitmap
 * load per URL, and each callback fills the image view at the same index. An image narrower than
 * the content row is stretched to the row's width, keeps its aspect through wrap-content height,
 * and can be zoomed up to four times.
 */
package com.ixmetra.ncf.live.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.List;

public class LiveIntroFragment extends BaseFragment {

    private static final String PARAM_URL_PIC = "URL_PIC";
    private String mPic;
    @BindViews({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6})
    List<SubsamplingScaleImageView> mIvs;
    @BindView(R.id.ll_content)
    LinearLayout mLLContent;
    private int mWidthLlContent;
    private int measuredWidth;


    public static LiveIntroFragment newInstance(String url) {
        LiveIntroFragment fragment = new LiveIntroFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL_PIC, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_live_intro;
    }

    @Override
    public void init() {
        // These widths are taken when init runs; each image callback reads the row width again, so
        // the value stored here does not decide any image's layout.
        mWidthLlContent = mLLContent.getWidth();
        measuredWidth = mLLContent.getMeasuredWidth();
        if (getArguments() != null) {
            mPic = getArguments().getString(PARAM_URL_PIC);
            // String.split drops trailing empty pieces, so a value such as "a,b," yields two URLs.
            String[] split = mPic.split(",");
            show(split);
        }
    }

    private void show(String[] split) {
        for (int i = 0; i < split.length; i++) {
            // A copy of the loop index made for each pass, so each anonymous callback keeps its
            // own position.
            int tempI = i;
            Glide.with(this)
                    .asBitmap()
                    .load(split[i])
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Only six views are bound, so extra URLs are still loaded but their
                            // bitmaps are dropped; with eight URLs, indices 6 and 7 return here.
                            if (tempI >= mIvs.size()) return;
                            SubsamplingScaleImageView view = mIvs.get(tempI);
                            ViewGroup.LayoutParams params = view.getLayoutParams();

                            // Width is read again here; a bitmap from the memory cache arrives
                            // before layout, when the screen width stands in for it.
                            mWidthLlContent = mLLContent.getWidth() > 0 ? mLLContent.getWidth() : getResources().getDisplayMetrics().widthPixels;
                            // Example: a 720-pixel-wide bitmap in a 1080-pixel row takes
                            // match-parent width and max scale 4; a bitmap 1080 or wider keeps the
                            // params the layout gave it.
                            if (resource.getWidth() < mWidthLlContent) {
                                view.setMaxScale(4);
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            }
                            view.setLayoutParams(params);
                            view.setImage(ImageSource.bitmap(resource));
                        }
                    });
        }
    }

}
