/*
 * Requires an initial value in the constructor and narrows getValue to @NonNull. The override only
 * forwards to the superclass, so the guarantee rests on nobody setting null later.
 */
package cn.com.garvozo.gui.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData that starts with a value, so getValue() is never null for its users.
 */
public class NonNullMutableLiveData<T> extends MutableLiveData<T> {

    public NonNullMutableLiveData(@NonNull T value) {
        super(value);
    }

    @NonNull
    @Override
    public T getValue() {
        return super.getValue();
    }
}
