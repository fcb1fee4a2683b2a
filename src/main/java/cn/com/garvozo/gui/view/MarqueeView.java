/*
 * Scrolls a TextView's text sideways by hand. startScroll posts the view itself as a Runnable, and
 * run reposts itself every 15 ms, moving the text 3 pixels per tick while it is longer than strlen
 * characters. When the text has left the view it comes back in from the right and a pass counter
 * rises. Past 4 counted passes, the view given to setView is removed from its layout. onDraw keeps
 * textWidth current, and stopScroll sets a flag that run reads on its next tick.
 */
package cn.com.garvozo.gui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeView extends TextView implements Runnable {
    private int currentScrollX;// 当前滚动的位置
    private boolean isStop = false;
    /**
     * Pixel width of the current text, measured on each draw; run compares the scroll offset with
     * it to tell when a pass is done.
     */
    private int textWidth;
    private int count;
    private String preString = "";
    /**
     * Texts of this many characters or fewer never scroll, but run still reposts itself while they
     * are shown.
     */
    private int strlen=7;

    private RelativeLayout  relativeLayout;
    private TextView textView;

    public int getStrlen() {
        return strlen;
    }

    public void setStrlen(int strlen) {
        this.strlen = strlen;
    }

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getTextWidth();
    }

    /**
     * 获取文字宽度
     */
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }
    public void setView(RelativeLayout  relativeLayout,TextView textView,int count){
        this.relativeLayout=relativeLayout;
        this.textView=textView;
        this.count=count;
    }
    @Override
    public void run() {
        String nowStr = getText().toString();
        if (nowStr.length() > strlen) {
            // The same text as the last tick keeps moving at 3 px per 15 ms, about 200 px a
            // second; new text restarts at offset 0.
            if(preString.equals(nowStr)){
                currentScrollX+=3;

            }
            else{
                currentScrollX=0;
                preString=nowStr;
            }
          scrollTo(currentScrollX, 0);
            if (isStop) {
                // 停止滚动
                scrollTo(0, 0);
                return;
            }

            // Returning without reposting ends the loop. This needs setView to have been called,
            // and with a count of 0 the removal comes on the fifth wrap.
            if(count>4){//滚动超过4轮后删除textview
                relativeLayout.removeView(textView);
                return;
            }
            // Jumping to minus the view width puts the text just past the right edge, so a 300 px
            // wide view restarts at -300.
            if (getScrollX() >= textWidth) {
                scrollTo(-getWidth(), 0);
                currentScrollX = -getWidth();
                count++;

            }
        }
        postDelayed(this, 15);
    }

    public void startScroll() {
        if (isOverFlowed()){//判断文字是否超出范围
            setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            setGravity(Gravity.LEFT);
            isStop = false;
            currentScrollX=0;
            // Clearing pending posts first keeps repeated starts from running two loops at once at
            // double speed.
            this.removeCallbacks(this);
            this.post(this);
        }
    }

    /**
     * 判断文字是否超出范围
     *
     * @return boolean
     */
    public boolean isOverFlowed() {
        // Before layout the measured width is 0, so any non-empty text counts as overflowing.
        int availableTextViewWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        float w = paint.measureText(str);
        if (w > availableTextViewWidth) {
            return true;
        } else {
            return false;
        }
    }

    public void stopScroll() {
        isStop = true;
        if (isOverFlowed() == true)
            setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
    public void startFor0() {
        currentScrollX = 0;
        this.startScroll();
    }
}
