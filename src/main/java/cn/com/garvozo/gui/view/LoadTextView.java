/*
 * Runs itself as a Runnable on the view's message queue. setLoadText resets the text, and each run
 * shows the next dot count and reposts itself every 500 ms. Attach and detach start and stop that
 * chain.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loading label: while shown it follows its text with one, two, then three dots, changing every
 * half second.
 */
public class LoadTextView extends ZNTextView implements Runnable {
    private CharSequence base = "";
    private int dots;

    public LoadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text the dots follow.
     */
    public void setLoadText(CharSequence text) {
        base = text;
        dots = 0;
        run();
    }

    @Override
    public void run() {
        // Any pending run is dropped first, so calling setLoadText while the chain runs does not
        // start a second chain that would double the speed.
        removeCallbacks(this);
        // The dot count cycles 0 to 1, 1 to 2, 2 to 3, and 3 back to 1.
        dots = dots % 3 + 1;
        setText(base + "...".substring(0, dots));
        // Before attach the text is only set once; onAttachedToWindow then starts the chain.
        if (isAttachedToWindow()) {
            postDelayed(this, 500);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
