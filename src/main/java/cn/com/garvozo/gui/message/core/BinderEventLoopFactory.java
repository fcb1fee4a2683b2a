/*
 * Supplies BinderEventLoop instances to EventLoopFactory callers; every loop shares the Context
 * given to the constructor and gets its own Looper and Callback.
 */
package cn.com.garvozo.gui.message.core;

import android.content.Context;
import android.os.Looper;

import com.zalmezo.conf.asyncevent.base.EventLoop;
import com.zalmezo.conf.asyncevent.base.EventLoopFactory;

public class BinderEventLoopFactory implements EventLoopFactory {
    private final Context mContext;

    public BinderEventLoopFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public EventLoop newEventLoop(Looper looper, EventLoop.Callback callback) {
        return new BinderEventLoop(mContext, looper, callback);
    }
}
