/*
 * A text view that paints its text as an outline plus a gradient fill, and that scrolls itself
 * sideways as a Runnable re-posted to its own queue every 15 ms. setStyle must configure the two
 * paints before drawing, because onDraw first lets the default text draw, then draws the centered
 * text with strokePaint and then with gradientPaint on top. startScroll resets the scroll state
 * and starts the loop, and run advances the scroll position and wraps it around. The loop ends
 * through stopScroll or once the pass count passes four. When the count passes four, run removes
 * the TextView given through setView from its layout and posts a status request.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.request.HttpParams;
import cn.com.garvozo.gui.request.JsonObjectRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 跑马灯控件
 */
public class MarqueeTTF extends AppCompatTextView implements Runnable {
    // 滚动位置
    private int currentScrollX;
    // 文本宽度
    private int textWidth;
    // 是否停止滚动
    private boolean isStop = false;
    /**
     * Text seen on the previous tick; when the current text differs, run restarts scrolling from
     * 0.
     */
    private String preString = "";
    private TextView textView,
            outlineTextView = null;
    private int strlen = 1;
    /**
     * Number of finished scroll passes; run adds one on each wrap and ends the loop once it is
     * above 4.
     */
    private int count;
    private RelativeLayout relativeLayout;
    String text;
    /**
     * strokePaint draws the outline and gradientPaint the fill; neither has a size, color or
     * shader until setStyle runs.
     */
    private Paint strokePaint = new Paint(), gradientPaint = new Paint();
    private int outLine;
    private String font;


    public int getStrlen() {
        return strlen;
    }

    public void setStrlen(int strlen) {
        this.strlen = strlen;
    }

    public MarqueeTTF(Context context) {
        super(context);

        outlineTextView = new TextView(context);
    }

    public MarqueeTTF(Context context, String font, int outLine) {
        this(context);
        this.font = font;
        this.outLine = outLine;
    }

    public MarqueeTTF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTTF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // Mirrors the params onto outlineTextView so it stays sized like this view; onLayout does
        // the same for its bounds.
        outlineTextView.setLayoutParams(params);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        // Applies the shadow only to the outline paint and does not call super, so the view's own
        // text paint gets no shadow.
        strokePaint.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * @param strokeColor       描边颜色
     * @param strokeWidth     dp 描边宽度
     * @param textColorStart    Shader 起始颜色
     * @param textColorEnd      Shader 结束颜色
     * @param textGradientWidth dp Shader 长度
     */
    public void setStyle(int strokeColor, int textColorStart, int textColorEnd, float strokeWidth, int textGradientWidth) {
        // Converts both dp values to pixels and builds a vertical gradient from y 0 to the
        // gradient length; CLAMP keeps the end color past that length, so text taller than the
        // gradient ends in textColorEnd.
        setStyle(strokeColor, dip2px(getContext(), strokeWidth), new LinearGradient(0, 0, 0, dip2px(getContext(), textGradientWidth), new int[]{textColorStart, textColorEnd}, null,
                Shader.TileMode.CLAMP));
    }

    public void setStyle(int strokeColor, float strokeWidth, Shader shader) {
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeWidth(strokeWidth); // 描边宽度
        strokePaint.setColor(strokeColor); // 描边颜色
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE); // 描边种类

        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(shader); // Shader 变色
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 设置字体大小
        float textSize = this.getTextSize();
        // The size is copied at call time, so a later setTextSize leaves both paints at the old
        // size until setStyle runs again.
        strokePaint.setTextSize(textSize);
        gradientPaint.setTextSize(textSize);
    }




    private static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up: at density 2.0, 1.75 dp gives 3.5 + 0.5 = 4.0, cast to 4 px.
        return (int) (dipValue * scale + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textWidth is measured with the view's own paint and is the scroll distance at which run
        // wraps the text around.
        textWidth = (int) this.getPaint().measureText((this.getText().toString()));  //文字的宽度
        text = this.getText().toString();
        int textViewWidth = this.getMeasuredWidth();
        // With no measured width yet, the view measures itself with unspecified specs and widens
        // by the stroke width on each side so the outline is not clipped.
        if (textViewWidth == 0) {
            measure(0, 0);
            textViewWidth = this.getMeasuredWidth();
            textViewWidth = (int) (textViewWidth+strokePaint.getStrokeWidth()*2f);
            this.setWidth(textViewWidth);
        }
        float baseline = this.getBaseline();
        // Centers horizontally: a 400 px wide view with 300 px of text, measured with the outline
        // paint, starts drawing at x = 50.
        final float x = (textViewWidth - strokePaint.measureText(text)) / 2f;
        canvas.drawText(text, x, baseline, strokePaint);
        // 重新绘制文字
        canvas.drawText(text, x, baseline, gradientPaint);
    }

    /**
     * hideTextView is the view removed from relativeLayout when scrolling ends; count is the
     * starting pass count, so starting at 0 the removal comes on the tick after the fifth wrap.
     */
    public void setView(RelativeLayout relativeLayout, TextView hideTextView, int count) {
        this.relativeLayout = relativeLayout;
        this.textView = hideTextView;
        this.count = count;
    }

    @Override
    public void run() {
        String getText = getText().toString();
        Log.e("BaseActivity", "Run  text:" + getText);
        // Empty text skips scrolling but still re-posts, so the loop keeps polling until text
        // appears.
        if (getText.length() > 0) {
            // Each tick moves 3 px while the text is unchanged, about 200 px per second at the 15
            // ms delay.
            if (preString.equals(getText))
                currentScrollX += 3;// 滚动速度
            else {
                currentScrollX = 0;
                preString = getText;
            }
            scrollTo(currentScrollX, 0);
            // This check comes after scrollTo, so a stopped view is left at the saved position;
            // returning without posting ends the loop.
            if (isStop) {
                return;
            }
            // Past four passes the loop ends for good: the hidden view is removed, a status
            // message with false is sent, and nothing is posted again.
            if (count >4) {
                relativeLayout.removeView(textView);
                sendNotificationMsg(false);
                return;
            }
            // Once the text has fully left on the left, the scroll jumps to minus the view width
            // so the text re-enters from the right; for example, 300 px of text in a 480 px view
            // wraps after 100 ticks to -480.
            if (getScrollX() >= textWidth) {
                scrollTo(-getWidth(), 0);// 从另一侧开始滚动
                currentScrollX = -getWidth();
                count++;
            }
        }
        postDelayed(this, 15);// 滚动速度
    }

    private void sendNotificationMsg(boolean isForgroundAcquired) {
        // Posts the flag as JSON to API.SEND_STATUS through the app's Volley queue; both the
        // response and any error are ignored.
        JSONObject jsonObject = HttpParams.sendMsg(isForgroundAcquired);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, API.SEND_STATUS, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        MyApp.get().getRequest().add(objectRequest);
    }

    /*** 开始滚动*/
    public void startScroll() {
        // 3 is the value of Gravity.LEFT, so the text is laid out from the left edge before
        // scrolling.
        setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));// 设置成跑马灯效果
        setGravity(3);
        isStop = false;
        currentScrollX = 0;
        // Removing pending callbacks first keeps a single loop running; two posted loops would
        // each add 3 px per tick.
        removeCallbacks(this);
        post(this);
    }

    /**
     * 判断文本是否溢出
     */
    public boolean isOverFlowed() {
        // Content width excludes padding: a 300 px view with 10 px padding on each side overflows
        // only for text wider than 280 px.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String text = getText().toString();
        TextPaint textPaint = getPaint();
        //文本的宽度
        float widthTextView = textPaint.measureText(text);
        return widthTextView > width;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Saves the current scroll so a later startFor0 resumes from this point; run sees isStop
        // and stops re-posting.
        currentScrollX = getScrollX();
        isStop = true;
    }

    /*** 从头开始滚动*/
    public void startFor0() {
        // currentScrollX and count are not reset here, so scrolling continues from the saved
        // position with the same pass count.
        isStop = false;
        post(this);
    }

    public void saveBmpPath(String appName, String deviceIp, String bmpPath, String url) {
        // Sends appName, deviceIp and bmpPath as JSON by POST to the given url; the outcome is
        // only logged.
        JSONObject object = HttpParams.save_path(appName, deviceIp, bmpPath);
        Log.e("saveBmpPath", "Params: " + object);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url
                , object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("saveBmpPath", "onResponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("saveBmpPath", "onErrorResponse: " + error);
            }
        });
        MyApp.get().getRequest().add(request);
    }
}
