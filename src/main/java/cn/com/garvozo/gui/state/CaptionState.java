/*
 * Turns pushed banner messages into a caption image on disk. handMessage accepts only service
 * "banner" with event "info". It reads the payload under "v", and only when issending is true
 * passes the size, the text and the two parsed colours to SendMessage. SendMessage builds an
 * off-screen MarqueeTTF, lays it out at its natural size, copies its drawing cache into a bitmap,
 * writes that bitmap to a fixed file and passes the path on through saveBmpPath. A new view is
 * made for each message and dropped afterwards.
 */
package cn.com.garvozo.gui.state;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.message.IMessageHandler;
import cn.com.garvozo.gui.utils.BitmapUtil;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.view.MarqueeTTF;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptionState implements IMessageHandler {
    String TAG = this.getClass().getSimpleName();
    private static CaptionState mInstance = null;

    public static CaptionState getInstance() {
        if (mInstance == null) {
            synchronized (CaptionState.class) {
                if (mInstance == null) {
                    mInstance = new CaptionState();
                }
            }
        }
        return mInstance;
    }

    private MarqueeTTF marqueeText;

    @Override
    public void handMessage(JSONObject jsonObject) {
        try {
            // A missing key here or in the payload throws JSONException, which is caught below, so
            // the whole message is dropped without rendering.
            String service_name = jsonObject.getString("service");
            String e_name = jsonObject.getString("e");
            if (TextUtils.equals("banner", service_name)) {
                if (TextUtils.equals("info", e_name)) {
                    JSONObject v = jsonObject.getJSONObject("v");
                    boolean issending = v.getBoolean("issending");
                    if (issending) {
                        int textsize = v.getInt("textsize");
                        // Sizes above 100 fall back to 32: 120 becomes 32, while 100 is kept.
                        if(textsize>100){
                            textsize = 32;
                        }
                        Log.e(TAG, "banner: textsize>>" + textsize);
                        SendMessage(textsize, v.getString("text"), MixUtils.getIntColor(v.getString("bgcolor")), MixUtils.getIntColor(v.getString("textcolor")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void SendMessage(int textsize, String text, int bgcolor, int textcolor) {
        Log.d(TAG, "SendMessage: " + text + "   textColor：" + textcolor);
        // Empty text writes nothing, so any earlier bar.bmp stays in place.
        if (text.equals("")) return;

        marqueeText = new MarqueeTTF(MyApp.get());
        marqueeText.setText(text);
        marqueeText.setTextColor(textcolor);
        marqueeText.setTextSize(textsize);
        marqueeText.setBackgroundColor(bgcolor);
        marqueeText.setSingleLine(true);
        // The height is one and a half times the text size, truncated, so 32 gives 48.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (textsize * 1.5));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.setMargins(0, 0, 0, (int) MyApp.get().getResources().getDimension(R.dimen.px60));
        marqueeText.setLayoutParams(p);
        marqueeText.setVisibility(View.GONE);
        marqueeText.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the text take its full width, and layout then sizes the
        // view to that measure rather than to the params above.
        marqueeText.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marqueeText.layout(0, 0, marqueeText.getMeasuredWidth(), marqueeText.getMeasuredHeight());
        // Dropping any old cache makes getDrawingCache rebuild from the layout just done. It may
        // still return null, and then nothing is written.
        marqueeText.destroyDrawingCache();
        Bitmap cache = marqueeText.getDrawingCache();
        if (cache == null) {
            Log.e(TAG, "SendMessage: drawing cache unavailable, banner not rendered");
            marqueeText = null;
            return;
        }
        Bitmap b = Bitmap.createBitmap(cache);
        BitmapUtil.saveBitmap(b, "/data/data/cn.com.garvozo.gui/bar.bmp");
        marqueeText.saveBmpPath("/data/data/cn.com.garvozo.gui/bar.bmp", text, "banner", API.SAVE_BANNER_PATH);
        // b is needed only until the file is written, so it is recycled afterwards.
        if (null != b && !b.isRecycled()) {
            b.recycle();
        }
        marqueeText = null;
    }

    /**
     * Names the single service that handMessage accepts.
     */
    @Override
    public String attentionService() {
        return "banner";
    }
}
