/*
 * Image helpers that build sized image URLs by inserting a _WxH suffix before .jpg, shrink a photo
 * file to at most 1000 px on its long side and save it as JPEG, and resolve cache paths.
 * compressImage runs a bounds-only decode, then a sampled decode, an exact scale, an optional
 * rotation and a JPEG write, freeing each intermediate bitmap through recycleBitmap and
 * rotateBitmap. Cache paths go to the external cache directory when storage is mounted and to
 * internal cache otherwise.
 */
package com.fenlalia.jyw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.xiaoneng.image.BitmapUtil;

import com.fenlalia.jyw.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class ImageUtils {

    /**
     * 传入不带400的URL,返回带400尺寸的URL
     *
     * @param urlImage 原始图片URL
     * @return 拼接好尺寸的图片资源
     */
    public static String toUrl400(String urlImage) {
        // Empty input, or a URL without .jpg, is returned as text, so null comes back as the
        // string null. Otherwise toSizedUrl adds _400x400.
        urlImage = TextUtils.isEmpty(urlImage) || (urlImage.indexOf(".jpg") < 0) ? "" + urlImage : toSizedUrl(urlImage, "400", "400");
        return urlImage;
    }


    /**
     * 传入不带120尺寸的URL,返回带120尺寸的URL
     *
     * @param urlImage 原始图片URL
     * @return 拼接好尺寸的图片资源
     */
    public static String toUrl120(String urlImage) {
        urlImage = TextUtils.isEmpty(urlImage) || (urlImage.indexOf(".jpg") < 0) ? "" + urlImage : toSizedUrl(urlImage, "120", "120");
        return urlImage;
    }

    /**
     * 传入长宽,返回带该尺寸的URL(已带尺寸的URL不变)
     *
     * @param urlImage 原始图片URL
     * @param width    宽
     * @param height   高
     * @return 拼接好尺寸的图片资源
     */
    public static String toSizedUrl(String urlImage, String width, String height) {
        // Example: a/b.jpg becomes a/b_400x400.jpg. A URL that already ends in digits, x or X,
        // digits and .jpg is kept as is. The cut is made at the first .jpg, so anything after it,
        // such as a query string, is dropped.
        urlImage = TextUtils.isEmpty(urlImage) || (urlImage.indexOf(".jpg") < 0) ? "" + urlImage : (Pattern.compile("_\\d+(x|X)\\d+.jpg$").matcher(urlImage).find() ? urlImage : (urlImage.substring(0, urlImage.indexOf(".jpg")) + "_" + width + "x" + height + ".jpg"));
        return urlImage;
    }


    /**
     * 压缩图片 注意该压缩为长边优先,短边随机(只要保证不失真保证长短比例)
     *
     * @param inablumPath 传入的图片路径
     * @param outputPath  输出的图片路径
     * @return 输出的图片路径,压缩失败时返回null
     */
    public static String compressImage(String inablumPath, String outputPath) {
        Log.e("MM", "压缩前路径:" + inablumPath + "\n压缩后的路径:" + outputPath);

        Bitmap bitmap = null;
        //首先把图片的尺寸读出来，以免造成内存溢出
        Bitmap temp = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inablumPath, opt);
        int mW, mH;
        int mBase = 1000;//设置尺寸
        mW = opt.outWidth;
        mH = opt.outHeight;
        int sampleSize = 1;
        // inSampleSize must be an integer, so each side's ratio is rounded up and the larger one
        // is taken: 2900x1800 gives ceil 2.9 = 3 and ceil 1.8 = 2, so 3. The decoder may round
        // this down to a power of two, which is why the exact scale below is still needed.
        if (mW > mBase || mH > mBase) {
            int sampleW = (int) Math.ceil((mW * 1.0d) / mBase);//2.9得3
            int sampleH = (int) Math.ceil((mH * 1.0d) / mBase);//2.9得3
            sampleSize = Math.max(sampleW, sampleH);
        }

        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which the JPEG output
        // does not use.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // If the file can't be decoded, temp is null and getWidth throws. The Exception
            // handler catches this, and the method then returns null.
            temp = BitmapFactory.decodeFile(inablumPath, opt);
            int origw = temp.getWidth();
            int origh = temp.getHeight();
            int w, h;
            // Scales the long side to exactly 1000 and the short side in proportion: a 1450x900
            // decode becomes 1000x620.
            if (origw > mBase || origh > mBase) {
                if (origw > origh) {
                    w = mBase;
                    h = (int) ((mBase * origh * 1.0d) / origw);
                } else {
                    h = mBase;
                    w = (int) ((mBase * origw * 1.0d) / origh);
                }
            } else {
                w = origw;
                h = origh;
            }

            bitmap = Bitmap.createScaledBitmap(temp, w, h, false);
            //按照图片记录的角度旋转
            int degree = BitmapUtil.readPictureDegree(inablumPath);
            if (degree > 0) {
                bitmap = rotateBitmap(degree, bitmap);
            }
        } catch (OutOfMemoryError e) {
            //内存溢出时记录日志
            Log.e("MM", "压缩图片内存溢出", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            recycleBitmap(temp);
            return null;
        }
        boolean written = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputPath);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
        // createScaledBitmap can return temp itself when the size is unchanged. recycleBitmap
        // skips bitmaps that are already recycled, so the second call is then a no-op.
        recycleBitmap(bitmap);

        recycleBitmap(temp);
        return written ? outputPath : null;
    }


    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
            // Closing quietly.
        }
    }

    /**
     * 释放图片资源
     *
     * @param bitmap Bitmap对象
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // System.gc runs on every call, including when bitmap is null or already recycled.
        System.gc();
    }

    /**
     * 旋转Bitmap
     *
     * @param angle  角度
     * @param bitmap Bitmap对象
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            // The filter flag smooths pixels during rotation. An OutOfMemoryError is not an
            // Exception, so it passes through this catch.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            // 旋转失败时返回原图
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // The input is recycled whenever a new bitmap was made, so callers must use only the
        // returned bitmap afterwards.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    public static String newPicturePath() {
        getCacheRoot();
        // The name uses the current millisecond, so two calls within the same millisecond return
        // the same path.
        return new File(getCacheRoot(), "picture_" + System.currentTimeMillis()).getAbsolutePath() + ".jpg";
    }

    /**
     * 获取缓存文件夹下面的子文件夹
     *
     * @param dirName 传入的文件夹的名字
     * @return 文件夹对应的对象
     */
    public static File getCacheSubdir(String dirName) {
        return ensureDir(new File(getCacheRoot(), dirName));
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getCacheRoot() {
        return isExternalMounted() ? App.getInstance().getExternalCacheDir() : App.getInstance().getCacheDir();
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
