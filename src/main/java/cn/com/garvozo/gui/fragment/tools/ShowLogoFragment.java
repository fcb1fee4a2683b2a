/*
 * Downloads a logo image from a local HTTP server on a background thread and shows it. initBitmap
 * starts the thread, and getURLImage fetches and decodes the image. The bitmap is then passed in a
 * message with what 112 to the handler, which sets it on imageView.
 */
package cn.com.garvozo.gui.fragment.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowLogoFragment extends BaseFragment {
    private static final String TAG = "ShowLogoFragment";

    private ImageView imageView;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * bitmap is therefore applied on that thread rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg.what == 112) {
                Bitmap bitmap = (Bitmap) msg.obj;
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    public ShowLogoFragment() {
    }

    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.show_logo, null);
        TextView mTvTip = view.findViewById(R.id.tv_tip);
        mTvTip.setText(MyApp.getString("Logo Info"));
        imageView = view.findViewById(R.id.show_logo);
        initBitmap();
        return view;
    }

    private void initBitmap() {
        // The fetch runs on a new thread because Android rejects network calls on the main thread.
        // Each initView starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getURLImage("http://127.0.0.1:88/custom/logo.png");
                // A null result ends this fetch without posting a message.
                if (bitmap == null) {
                    return;
                }
                Message message = new Message();
                message.what = 112;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }).start();
    }

    private Bitmap getURLImage(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            // The connect timeout is in milliseconds: 60 * 60 * 1000 = 3,600,000 ms, which is one
            // hour.
            conn.setConnectTimeout(60 * 60 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Only status 200 is decoded. decodeStream returns null for data it cannot decode, and
            // initBitmap treats that the same as a failed fetch.
            if (responseCode == 200) {
                bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            } else {
                Log.d(TAG, responseCode + "...");
            }
        } catch (IOException e) {
            // Connection and read errors are logged and turn into a null result.
            Log.d(TAG, e.toString());
        }
        return bitmap;
    }
}
