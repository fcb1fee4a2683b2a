/*
 * Drives the scroll with itself as a Runnable posted on the view. Each run measures the text; when
 * the text is wider than the view, run shifts the content by speed and reposts itself for the next
 * 16 ms frame. startScroll and startFor0 both reset the offset and differ only in the first wait.
 * Detach stops the chain, and nothing restarts it on reattach.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Single-line text that scrolls left by itself when it is wider than the view: after a pause of
 * {@link #setDelayed} ms it moves {@link #setSpeed} px every frame (a negative speed moves it
 * right), and when the text has left the view it comes back in from the other edge. A ZNTextView,
 * so a title-bar label can be used as either type.
 */
public class MarqueeTextView extends ZNTextView implements Runnable {
    private static final int FRAME_MS = 16;
    private int speed = 1;
    private int delayed = 0;
    /**
     * The current horizontal content offset; 0 is the unscrolled text.
     */
    private int scrollX;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }

    public void startScroll() {
        stopScroll();
        postDelayed(this, delayed);
    }

    /**
     * Puts the text back at its start and runs on from there at once.
     */
    public void startFor0() {
        stopScroll();
        post(this);
    }

    public void stopScroll() {
        removeCallbacks(this);
        scrollX = 0;
        scrollTo(0, 0);
    }

    @Override
    public void run() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (textWidth <= width) {
            // Fits (or not laid out yet): stay still and look again after the pause.
            scrollX = 0;
            scrollTo(0, 0);
            // The chain keeps running while the text fits, so text that later grows starts moving
            // without another startScroll; at least one frame is waited even when delayed is 0.
            postDelayed(this, Math.max(delayed, FRAME_MS));
            return;
        }
        scrollX += speed;
        // Wrap example with width 300, text 500 and speed 1: the offset climbs to 501, jumps to
        // -300 and brings the text in from the right edge. With a negative speed, the offset going
        // below -300 jumps to 500.
        if (scrollX > textWidth) {
            scrollX = -width;
        } else if (scrollX < -width) {
            scrollX = textWidth;
        }
        scrollTo(scrollX, 0);
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
