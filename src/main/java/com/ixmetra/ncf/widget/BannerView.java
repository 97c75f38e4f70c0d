/*
 * Shows a horizontally paged list of ad images that advances one page every DELAY_SCROLL ms and
 * opens an ad's URL in a web screen when tapped. The adapter reads mData directly, so setData
 * refills that same list and then notifies the adapter. The scroll runnable is posted on attach
 * and on each setData and removed on detach, and it stops rescheduling itself while fewer than two
 * ads are held.
 */
package com.ixmetra.ncf.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixmetra.ncf.activity.CMCHASimpleWebViewActivity;
import com.ixmetra.ncf.base.SimpleWebView;
import com.ixmetra.ncf.live.entity.AdBean;
import com.ixmetra.ncf.request.GlideManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图, 自动滚动, 点击打开广告网页
 */
public class BannerView extends FrameLayout {

    private static final int DELAY_SCROLL = 3000; // 自动滚动间隔(毫秒)

    private ViewPager mViewPager;
    private List<AdBean> mData = new ArrayList<>();

    /**
     * Moves one page forward and wraps at the end: with 3 ads, page 2 goes to (2+1)%3 = 0. It
     * reposts itself only while there are at least two ads, so an empty or single list ends the
     * loop until setData or a reattach posts it again.
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
                postDelayed(this, DELAY_SCROLL);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // 数据更新后重建所有页
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Builds a fresh ImageView for each page; the click listener captures this
                // position's ad, so a tap opens the URL of the ad the page was built for, and an
                // empty URL does nothing.
                final AdBean ad = mData.get(position);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            SimpleWebView.Builder(getContext()).setUrl(ad.getUrl()).startActivity(CMCHASimpleWebViewActivity.class);
                        }
                    }
                });
                GlideManage.showImageWithoutHolder(getContext(), iv, ad.getPic());
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 设置广告列表, 可为null
     */
    public void setData(List<AdBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Because getItemPosition returns POSITION_NONE, this notification rebuilds every page
        // from the new list.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        // Removing before posting keeps a single pending tick, so repeated setData calls restart
        // the 3 s wait instead of stacking extra scroll loops.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, DELAY_SCROLL);
    }

    public int getDataSize() {
        return mData.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the same remove-then-post as setData, so a reattach never leaves two scroll loops
        // running.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, DELAY_SCROLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
