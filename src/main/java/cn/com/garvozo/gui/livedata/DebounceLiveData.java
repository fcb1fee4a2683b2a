/*
 * A MutableLiveData that passes on only the last value set within a quiet period of debounceTime
 * milliseconds, always on the main looper; e.g. setValue(a) at 0 ms and setValue(b) at 300 ms
 * deliver only b, at 800 ms.
 */
package cn.com.garvozo.gui.livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class DebounceLiveData<T> extends MutableLiveData<T> {
    public static final int DEFAULT_DEBOUNCE_TIME = 500;//500ms

    private int debounceTime = DEFAULT_DEBOUNCE_TIME;
    T tempValue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Calls the parent setValue directly, since the overridden one would only reschedule
            // this runnable again.
            DebounceLiveData.super.setValue(tempValue);
        }
    };

    public void setDebounceTime(int debounceTime) {
        this.debounceTime = debounceTime;
    }

    @Override
    public void setValue(T value) {
        // 存储待发送的数据
        tempValue = value;
        //移除存储的任务
        handler.removeCallbacks(runnable);
        // 延迟指定的时间后执行任务
        handler.postDelayed(runnable, debounceTime);
    }

    @Override
    public void postValue(T value) {
        // Moves to the main thread first, so values posted from background threads are debounced
        // too.
        handler.post(()->setValue(value));
    }
}
