/*
 * Draws a bitmap into a new ARGB_8888 bitmap of the requested size as a rounded rectangle filled
 * through a shader, which clips the picture to rounded corners without a separate mask.
 */
package cn.com.garvozo.gui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BtimapUtils {

    /**
     * The picture scaled to outWidth x outHeight with corners rounded by radius, drawn inside a
     * transparent margin of boarder pixels. A null bitmap gives null.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius, int boarder) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Scaling x and y separately stretches the picture to exactly outWidth x outHeight, so the
        // aspect ratio is not kept: a 100x50 source drawn into 200x200 is scaled by 2 across and 4
        // down.
        matrix.setScale((float) outWidth / bitmap.getWidth(), (float) outHeight / bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // The rectangle is inset by boarder on every side but the shader is not, so the margin
        // crops the picture's edges rather than shrinking it; with boarder 0 the rounded rectangle
        // fills the whole bitmap.
        RectF rect = new RectF(boarder, boarder, outWidth - boarder, outHeight - boarder);
        new Canvas(out).drawRoundRect(rect, radius, radius, paint);
        return out;
    }
}
