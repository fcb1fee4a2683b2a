// Stand-in for the vendor TV UI library's com.tv.tvframe.bridge.NoAnimationBridge (MainUpView's effect without a move animation).
package com.tv.tvframe.bridge;

/**
 * How MainUpView shows its frame: it jumps to the focused view, only the view's growth takes
 * tranDurAnimTime ms. setVisibleWidget(true) hides the frame, false shows it.
 */
public class NoAnimationBridge {
    private int tranDurAnimTime;
    private boolean hidden;

    public void setTranDurAnimTime(int time) {
        tranDurAnimTime = time;
    }

    public int getTranDurAnimTime() {
        return tranDurAnimTime;
    }

    public void setVisibleWidget(boolean hide) {
        hidden = hide;
    }

    public boolean isHidden() {
        return hidden;
    }
}
