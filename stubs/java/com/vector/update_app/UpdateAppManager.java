// Stand-in for update_app's UpdateAppManager (and its Builder), written for this app's callers.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

/**
 * 检查新版本：通过 HttpManager 请求更新地址，交给 UpdateCallback 解析；有新版本时弹框并下载 apk
 */
public class UpdateAppManager {
    private final Builder mBuilder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean mBean;

    private UpdateAppManager(Builder builder) {
        mBuilder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        UpdateAppBean bean = callback.parseJson(result);
                        if (bean != null && bean.isUpdate()) {
                            mBean = bean;
                            callback.hasNewApp(bean, UpdateAppManager.this);
                        } else {
                            callback.noNewApp("没有新版本");
                        }
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        callback.noNewApp(error);
                    }
                });
            }
        };
        mBuilder.httpManager.asyncGet(mBuilder.updateUrl, mBuilder.params, httpCallback);
    }

    /**
     * 显示更新弹框：新版本号、更新内容；强制更新时不可取消
     */
    public void showDialogFragment() {
        Activity activity = mBuilder.activity;
        ImageView top = new ImageView(activity);
        top.setImageResource(mBuilder.topPic);
        top.setAdjustViewBounds(true);
        // This stub shows a plain AlertDialog, unlike update_app, which shows its own
        // UpdateDialogFragment with its own layout.
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setCustomTitle(top)
                .setMessage("是否升级到" + mBean.getNewVersion() + "版本？\n\n" + mBean.getUpdateLog())
                .setCancelable(!mBean.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!mBean.isConstraint()) {
            b.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = b.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.themeColor);
    }

    /**
     * This stub downloads with a ProgressDialog on the activity, unlike update_app, which
     * downloads in its DownloadService and shows progress in a notification.
     */
    private void download() {
        final Activity activity = mBuilder.activity;
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载");
        progress.setMax(100);
        progress.setCancelable(!mBean.isConstraint());
        String url = mBean.getApkFileUrl();
        mBuilder.httpManager.download(url, mBuilder.targetPath, Uri.parse(url).getLastPathSegment(),
                new HttpManager.FileCallback() {
                    @Override
                    public void onProgress(final float p, long total) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress((int) (p * 100));
                            }
                        });
                    }

                    @Override
                    public void onBefore() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final File file) {
                        // This stub only shows the saved path, whereas update_app goes on to
                        // install the downloaded apk.
                        done("已下载到 " + file.getAbsolutePath());
                    }

                    @Override
                    public void onError(String error) {
                        done("下载失败：" + error);
                    }

                    private void done(final String msg) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private Map<String, String> params;
        private int topPic;
        private int themeColor;
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The app asks only for GET (setPost(false)); the stand-in checks by GET whatever is passed. */
        public Builder setPost(boolean post) {
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
