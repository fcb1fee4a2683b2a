/*
 * Supplies a ViewModelProvider built on the store owner returned by MyApp.get(), so view models
 * live in that owner's store rather than a screen's.
 */
package cn.com.garvozo.gui.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.com.garvozo.gui.MyApp;

public class GlobalViewModelProvider extends ViewModelProvider {

    private GlobalViewModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }

    public static ViewModelProvider get() {
        return new ViewModelProvider(MyApp.get());
    }
}
