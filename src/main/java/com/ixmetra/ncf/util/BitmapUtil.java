/*
 * Prepares photos for upload. It reads the EXIF rotation, decodes the file scaled down by a power
 * of two, rotates the bitmap upright and encodes it as JPEG bytes.
 */
package com.ixmetra.ncf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class BitmapUtil {
    /**
     * Largest allowed long edge in pixels after sampling.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // A file with no orientation tag counts as normal.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and transposed orientations also map to 0, so only plain rotations
                    // are corrected. A read error also gives 0.
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按长边不超过MAX_SIZE采样解码
     */
    public static Bitmap compressPixel(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the long edge fits. For a 4000 by 3000 photo, 4000/2 =
        // 2000 and 4000/4 = 1000, so the sample becomes 4. If the file cannot be decoded the size
        // is -1, the loop never runs and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory uses power-of-two sample sizes, which is why the loop only doubles.
        options.inSampleSize = sample;
        // The second pass decodes the pixels at the reduced size. It returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The rotation matrix is applied to the full bitmap with filtering on. A 90 or 270 degree
        // turn swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80. Any alpha channel is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
