/*
 * Uploads a list of local files in parallel and reports per-file progress, per-file results and
 * one final batch result to a listener on the main thread. Each file is run as an UploadFile task
 * on a cached pool, sharing one CountDownLatch. A separate watcher task waits on that latch and
 * decides success or failure. Every callback passes through post, which drops it once shutDownNow
 * has been called or while no listener is set.
 */
package com.ixmetra.ncf.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 批量上传图片到阿里云OSS，回调在主线程
 */
public class UploadUtil {
    // 与UploadFile的bucket和endpoint一致
    private static final String URL_PREFIX = "http://passionfruit.oss-cn-shenzhen.aliyuncs.com/";
    /**
     * Upper bound for the whole batch, not for each file. It is counted from when the watcher task
     * starts waiting.
     */
    private static final long TIMEOUT_SECONDS = 60;

    private final Context mContext;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Volatile, because it is set by the caller of shutDownNow and read inside runnables on the
     * main thread.
     */
    private volatile boolean mStopped;
    private OnUploadListener mListener;

    public UploadUtil(Context context) {
        mContext = context;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        mListener = listener;
    }

    public void submitAll(List<String> paths) {
        // With an empty list the latch starts at zero, so the watcher reports onAllSuccess at once
        // with an empty list.
        final int total = paths.size();
        // Indexed by position in paths, so the URL list keeps the input order whatever order the
        // uploads finish in.
        final String[] urls = new String[total];
        // Counts finished files for progress. It is only incremented inside posted runnables, so
        // the values the listener sees rise one at a time, as in 1, 2, 3 of 3.
        final AtomicInteger finished = new AtomicInteger();
        // Shared with every UploadFile task. The watcher only sees success when the count reaches
        // zero within the timeout.
        final CountDownLatch latch = new CountDownLatch(total);
        for (int i = 0; i < total; i++) {
            final int index = i;
            // The cached pool makes a thread for each task when none is idle, so all files upload
            // at the same time instead of in a queue.
            mExecutor.execute(new UploadFile(mContext, latch, paths.get(i), new OnThreadResultListener() {
                @Override
                public void onFinish(String key) {
                    // The URL is written on the upload thread before the main-thread callback is
                    // posted. A slot whose upload never called onFinish stays null.
                    urls[index] = URL_PREFIX + key;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // 在主线程计数，按回调顺序递增
                            mListener.onThreadFinish(index, total, finished.incrementAndGet());
                        }
                    });
                }

                @Override
                public void onInterrupted() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onThreadInterrupted(index);
                        }
                    });
                }

                @Override
                public void onProgressChange(final int percent) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onThreadProgressChange(index, percent);
                        }
                    });
                }
            }));
        }

        // Only posts the final outcome to the main thread. The watcher task below chooses which
        // method to call.
        final OnAllThreadResultListener allListener = new OnAllThreadResultListener() {
            @Override
            public void onSuccess() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAllSuccess(Arrays.asList(urls));
                    }
                });
            }

            @Override
            public void onFailed() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAllFailed();
                    }
                });
            }
        };
        // 等待全部上传完成，超时算失败
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // await returns true only if the latch reaches zero before the timeout. With 3
                    // files and only 2 finished after 60 seconds it returns false, and onAllFailed
                    // is reported.
                    if (latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                        allListener.onSuccess();
                    } else {
                        allListener.onFailed();
                    }
                } catch (InterruptedException e) {
                    // shutDownNow，不再回调
                }
            }
        });
    }

    /**
     * Both checks run on the main thread when the runnable is executed, not when it is posted, so
     * callbacks still queued at the time of shutDownNow are dropped.
     */
    private void post(final Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStopped && mListener != null) {
                    runnable.run();
                }
            }
        });
    }

    public void shutDownNow() {
        // The flag is set before the pool is interrupted, so callbacks queued after this call are
        // skipped as well. shutdownNow interrupts the watcher, which then ends without any final
        // callback.
        mStopped = true;
        mExecutor.shutdownNow();
    }
}
