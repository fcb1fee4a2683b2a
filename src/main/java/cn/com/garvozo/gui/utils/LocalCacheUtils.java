/*
 * Saves bitmaps as JPEG files in a fixed directory, deletes files by path, and computes a
 * BitmapFactory sample size. Failures are logged or printed rather than thrown, so callers get no
 * result to check.
 */
package cn.com.garvozo.gui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures kept on disk: the preset snapshots live in /data/preset-position as <key>.jpeg, where
 * SettingPresetActivity reads them back.
 */
public class LocalCacheUtils {
    private static final String TAG = "LocalCacheUtils";
    public static final String CACHE_PATH = "/data/preset-position";

    public static void setBitmap2Local(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(CACHE_PATH);
        // The directory is created on the first save; if it is missing and cannot be made, nothing
        // is written.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "setBitmap2Local: cannot create " + CACHE_PATH);
            return;
        }
        // An existing file with the same key is overwritten at quality 100, and try-with-resources
        // closes the stream even when writing fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key + ".jpeg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The largest power of two that keeps the decoded picture at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight, as from a decode with
        // inJustDecodeBounds. For a 4000x3000 picture and a 1000x700 request, 2 gives 2000x1500, 4
        // gives 1000x750, and 8 would give only 500 across, so 4 is returned; a picture smaller
        // than the request gives 1.
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "deleteFile: cannot delete " + path);
        }
    }
}
