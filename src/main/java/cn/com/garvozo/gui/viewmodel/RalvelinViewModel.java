/*
 * Exposes the ralvelin enable flag as LiveData, seeded from Prefs with a default of false.
 */
package cn.com.garvozo.gui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import cn.com.garvozo.gui.livedata.NonNullMutableLiveData;
import cn.com.garvozo.gui.utils.Prefs;

public class RalvelinViewModel extends ViewModel {
    public static final String ENABLE = "ralvelin-enable";

    private final NonNullMutableLiveData<Boolean> _enable = new NonNullMutableLiveData<>(Prefs.getBool(ENABLE, false));
    public final LiveData<Boolean> enable = _enable;

    /**
     * Observers see the new value first; it is then committed to Prefs under ENABLE.
     */
    public void setEnable(boolean enable) {
        _enable.setValue(enable);
        Prefs.commitBool(ENABLE, enable);
    }

    public void loadSetting() {
    }

}
