/*
 * Full-screen pager that shows the images passed in the Intent, one per page, starting at the
 * passed index; tapping any page finishes the activity. init() reads the list, falling back to an
 * empty one, and builds a PagerAdapter whose pages are SubsamplingScaleImageView instances.
 * showImage() fills each page from a resource, from a local path, or from a url that Glide first
 * downloads to a file.
 */
package com.ixmetra.ncf.base;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixmetra.ncf.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看大图, 左右滑动切换, 点击关闭
 */
public class ShowBigImageActivity extends BaseActivity {

    /**
     * These extra keys are shared with ShowBigImage's builder, so the writer and the reader must
     * use the same strings.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_IMAGE_LIST = "image_list";

    private List<ShowImageEntity> mImageList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_big_image;
    }

    @Override
    protected String getTopTitle() {
        return "";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Unchecked cast of the list the builder put in. A missing extra gives null, which is
        // replaced below with an empty list so that getCount() returns 0 instead of failing.
        mImageList = (List<ShowImageEntity>) getIntent().getSerializableExtra(KEY_IMAGE_LIST);
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_show_big_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so identity comparison matches a page to
                // its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made per instantiation and removed again in destroyItem, so only
                // the pages the pager currently holds exist.
                SubsamplingScaleImageView view = new SubsamplingScaleImageView(ShowBigImageActivity.this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                showImage(view, mImageList.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Without the extra, the pager starts at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }

    private void showImage(final SubsamplingScaleImageView view, ShowImageEntity entity) {
        switch (entity.getType()) {
            case DRAWABLE:
                view.setImage(ImageSource.resource(entity.getResId()));
                break;
            case FILE:
                // A path string without a scheme is treated by ImageSource.uri as a local file.
                view.setImage(ImageSource.uri(entity.getPath()));
                break;
            case URL:
                // 网络图片先下载到本地文件再显示
                Glide.with(this).downloadOnly().load(entity.getPath()).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The page gets its image only when the download finishes;
                        // Glide.with(this) ties the request to this activity's lifecycle.
                        view.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }
                });
                break;
        }
    }
}
