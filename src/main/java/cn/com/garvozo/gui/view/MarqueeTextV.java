/*
 * A TextView that scrolls its own text horizontally by posting itself as a Runnable every 15 ms.
 * onDraw keeps textWidth current, and run advances the scroll by 3 pixels per tick. Once the text
 * has scrolled past, run restarts it from the right edge and counts the pass. After more than four
 * passes it removes the view given to setView from its layout and calls
 * SingleRequest.sendNotificationMsg(false). startScroll, stopScroll and startFor0 control the loop
 * through isStop.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.request.SingleRequest;

public class MarqueeTextV extends TextView implements Runnable {

    private TextView textView;
    private RelativeLayout relativeLayout;
    /**
     * Number of completed passes. setView supplies the starting value, and the view is removed
     * once this exceeds 4.
     */
    private int count;
    //textView滚动的初始x坐标
    private int currentScrollX;
    //是否停止滚动
    private boolean isStop = false;
    //滚动文本上次内容
    private String preString = "";

    //文本的宽度
    private int textWidth;
    private int strlen = 1;

    public MarqueeTextV(Context context) {
        super(context);
    }

    public MarqueeTextV(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public MarqueeTextV(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    public int getStrlen() {
        return strlen;
    }

    public void setStrlen(int strlen) {
        this.strlen = strlen;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        getTextWidth();

    }

    //获取文本内容后再计算文本的长度
    private void getTextWidth() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    public void setView(RelativeLayout relativeLayout, TextView textView, int count) {
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.count = count;
    }

    @Override
    public void run() {

        String tvstr = getText().toString();

        if (tvstr.length() > 0) {

            // New text restarts the scroll from 0, so changing the text mid-scroll starts the new
            // text at the left edge.
            if (preString.equals(tvstr)) {
                currentScrollX += 3;
            } else {
                currentScrollX = 0;
                preString = tvstr;
            }
            scrollTo(currentScrollX, 0);
            // Returning here ends the loop, because nothing is posted again.
            if (isStop) {
                return;
            }
            if (count > 4) {
                relativeLayout.removeView(textView);
                SingleRequest.sendNotificationMsg(false);
                return;
            }
            // Example: text 300 px wide in a 200 px view reaches an offset of 300 after 100 ticks.
            // It then jumps to -200, so the text re-enters from the right.
            if (getScrollX() >= textWidth) {
                scrollTo(-getWidth(), 0);
                currentScrollX = -getWidth();
                count++;
            }
        }

        // Empty text skips every step above but keeps polling.
        postDelayed(this, 15);
    }

    //开始滚动
    public void startScroll() {
        setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        setGravity(Gravity.LEFT);
        isStop = false;
        currentScrollX = 0;
        // Drops any pending tick first, so only one loop runs.
        removeCallbacks(this);
        post(this);

    }

    public boolean isOverFlowed() {
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = getPaint().measureText(getText().toString());
        return textWidth > availableWidth;
    }

    public boolean isStop() {
        return isStop;
    }

    public void stopScroll() {
        // Saves the current offset so startFor0 resumes from it rather than from 0.
        currentScrollX = getScrollX();
        isStop = true;
    }

    public void startFor0() {
        isStop = false;
        post(this);
    }
}
