/*
 * Uploads one image file to OSS as a JPEG object, as a Runnable task. It names the object from the
 * current time, turns the file into JPEG bytes through BitmapUtil, and sends them with a blocking
 * putObject. The listener first receives progress percentages. It then receives either the object
 * name followed by a latch countdown, or an interruption on a client or service error.
 */
package com.ixmetra.ncf.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ixmetra.ncf.util.BitmapUtil;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class UploadFile implements Runnable {
    /**
     * Shared with other upload tasks; this task counts it down only after a successful upload and
     * its onFinish call.
     */
    private CountDownLatch downLatch;
    private String file;
    private Context mContext;
    private OnThreadResultListener listener;
    private int percent = 0;

    public UploadFile(Context context, CountDownLatch downLatch, String file, OnThreadResultListener listener) {
        this.downLatch = downLatch;
        this.file = file;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public void run() {
        Random rand = new Random();
        // A suffix in 0..999 makes it unlikely that two uploads started in the same millisecond
        // share an object name, such as <millis>_<suffix>.jpg, which is the key onFinish reports.
        int randomSuffix = rand.nextInt(1000);

        String fileName = System.currentTimeMillis() + "_" + randomSuffix + ".jpg";
        Log.d("uploadfile", "run: fileName"+fileName);

        // This path-based request only carries the progress callback, which is copied onto the
        // byte request below.
        PutObjectRequest put = new PutObjectRequest("passionfruit", fileName , file);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying in long before dividing avoids int overflow, so 512 of 2048 bytes
                // gives 25.
                percent = (int) (currentSize * 100 / totalSize);
                listener.onProgressChange(percent);
            }
        });
        String endpoint = "http://oss-cn-shenzhen.aliyuncs.com";

// 使用自实现的签名生成器
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {

            @Override
            public String signContent(String content) {
                return OSSUtils.sign("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", content);
            }
        };

        OSS oss = new OSSClient(mContext, endpoint, credentialProvider);

        try {
            int angle = BitmapUtil.readPictureDegree(file);
            Bitmap bitmap = BitmapUtil.compressPixel(file);
            // Any nonzero angle, positive or negative, triggers rotation.
            if (Math.abs(angle) > 0) {
                bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
            }

            byte[] buf = BitmapUtil.Bitmap2Bytes(bitmap);
            // 构造上传请求。
            PutObjectRequest putObjectRequest = new PutObjectRequest("passionfruit", fileName, buf);

            ObjectMetadata meta = new ObjectMetadata();
            // 指定上传的内容类型。
            meta.setContentType("image/jpeg");
            putObjectRequest.setMetadata(meta);
            // Without this copy, the byte upload would report no progress to the listener.
            putObjectRequest.setProgressCallback(put.getProgressCallback());

            oss.putObject(putObjectRequest);
            listener.onFinish(fileName);
            // Runs after onFinish, so anyone awaiting the latch sees this task's result already
            // reported.
            downLatch.countDown();
        } catch (ClientException e) {
            e.printStackTrace();
            // Both error types are reported the same way, with no object name.
            listener.onInterrupted();
        } catch (ServiceException e) {
            e.printStackTrace();
            listener.onInterrupted();
        }
    }
}
