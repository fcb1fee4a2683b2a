/*
 * Builds a Volley ImageRequest for the URL and adds it to the app-wide queue. The success callback
 * sets the decoded bitmap as the view's background, and errors are only logged.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.com.garvozo.gui.MyApp;

import com.android.volley.toolbox.ImageRequest;

/**
 * Loads a picture from a URL and shows it as a view's background. On failure the view keeps the
 * background it has.
 */
public class CustomBitmapUtils {
    private static final String TAG = "CustomBitmapUtils";
    private final Context context;

    public CustomBitmapUtils(Context context) {
        this.context = context;
    }

    public void display(final View view, String url) {
        // A maximum width and height of 0 means no downscaling, so the image is decoded at full
        // size and CENTER_CROP has no effect.
        ImageRequest request = new ImageRequest(url,
                bitmap -> view.setBackground(new BitmapDrawable(context.getResources(), bitmap)),
                0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                error -> Log.e(TAG, "display: " + url + " " + error));
        MyApp.get().getRequest().add(request);
    }
}
