/*
 * Shows error, normal and notification toasts through three shared Toast objects, each with its
 * own inflated custom view. All three are built once when the class loads, using the MyApp.get()
 * context, and are placed at the top of the screen. Each show method writes its text into the
 * matching view's tv_toast, then calls show only if at least DURATION_SHORT ms have passed since
 * that kind last appeared. Calls of the same kind in quick succession are therefore throttled
 * separately for each kind.
 */
package cn.com.garvozo.gui.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;

import com.zalmezo.utility.Logger;

public class ToastUtils {
    private static final String TAG = "ToastUtils";
    protected static final Logger log = Logger.get(ToastUtils.class);

    /**
     * These objects are created during static initialization, so MyApp.get() must already return a
     * usable context before this class is first touched.
     */
    static Toast toastError = new Toast(MyApp.get());
    static Toast toastNormal = new Toast(MyApp.get());
    static Toast toastNotification = new Toast(MyApp.get());

    static View sViewError;
    static View sViewNormal;
    static View sViewNotify;

    /**
     * Minimum gap, in milliseconds, between two shows of the same toast kind.
     */
    static final long DURATION_SHORT = 2 * 1000;
    static final long DURATION_LONG = 25 * 140;

    /**
     * Millisecond timestamps taken from System.nanoTime of the last show for each kind, starting
     * at zero.
     */
    static long lastToastErrorTime;
    static long lastToastNormalTime;
    static long lastToastNotifyTime;

    static {
        sViewError = LayoutInflater.from(MyApp.get()).inflate(R.layout.toast_error, null);
        toastError.setGravity(Gravity.TOP, 0, 75);

        sViewNormal = LayoutInflater.from(MyApp.get()).inflate(R.layout.toast_normal, null);
        toastNormal.setGravity(Gravity.TOP, 0, 75);

        sViewNotify = LayoutInflater.from(MyApp.get()).inflate(R.layout.toast_notification, null);
        toastNotification.setGravity(Gravity.TOP, 0, 75);

        toastError.setView(sViewError);
        toastNormal.setView(sViewNormal);
        toastNotification.setView(sViewNotify);

        // One LayoutParams instance is shared by all three root views.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置layout_gravity区域的外边距
        layParams.setMargins(15, 0, 155, 0);

        sViewError.setLayoutParams(layParams);
        sViewNormal.setLayoutParams(layParams);
        sViewNotify.setLayoutParams(layParams);

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives each toast icon a 26 left margin and 11 above and below.
        imgParams.setMargins(26, 11, 0, 11);

        ImageView iv = (ImageView) sViewError.findViewById(R.id.iv_image);
        iv.setLayoutParams(imgParams);
        ImageView iv2 = (ImageView) sViewNormal.findViewById(R.id.iv_image);
        iv2.setLayoutParams(imgParams);
        ImageView iv3 = (ImageView) sViewNotify.findViewById(R.id.iv_image);
        iv3.setLayoutParams(imgParams);
    }

    public static void ToastError(Context context, String str) {
        log.w("ToastError", ", msg: ", str);
        // Returns early only when both arguments are null. The context is not used otherwise, and
        // a null str just clears the text.
        if (context == null && str == null) {
            return;
        }

        TextView textView = (TextView) sViewError.findViewById(R.id.tv_toast);
        // The text is written even when the show below is throttled. Because the view is shared, a
        // toast already on screen can switch to the newer message.
        textView.setText(str);

        toastError.setDuration(Toast.LENGTH_SHORT);
        // For example, a call 1500 ms after the last error toast updates the text but does not
        // call show again.
        if (System.nanoTime() / 1000000L - lastToastErrorTime >= DURATION_SHORT) {
            toastError.show();
            lastToastErrorTime = System.nanoTime() / 1000000L;
        }
    }

    public static void ToastNormal(Context context, String str) {
        log.i("ToastNormal", ", msg: ", str);
        if (context == null && str == null) {
            return;
        }

        // Same throttled flow as ToastError, using the normal view and lastToastNormalTime.
        TextView textView = (TextView) sViewNormal.findViewById(R.id.tv_toast);
        textView.setText(str);

        toastNormal.setDuration(Toast.LENGTH_SHORT);
        if (System.nanoTime() / 1000000L - lastToastNormalTime >= DURATION_SHORT) {
            toastNormal.show();
            lastToastNormalTime = System.nanoTime() / 1000000L;
        }
    }

    public static void ToastNotification(Context context, String str) {
        log.d("ToastNotification", ", msg: ", str);
        if (context == null && str == null) {
            return;
        }

        // Same throttled flow, using the notification view and lastToastNotifyTime.
        TextView textView = (TextView) sViewNotify.findViewById(R.id.tv_toast);
        textView.setText(str);

        toastNotification.setDuration(Toast.LENGTH_SHORT);
        if (System.nanoTime() / 1000000L - lastToastNotifyTime >= DURATION_SHORT) {
            toastNotification.show();
            lastToastNotifyTime = System.nanoTime() / 1000000L;
        }
    }
}
