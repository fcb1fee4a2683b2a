/*
 * Keeps a chosen conference id in a LiveData, while get reads the current id from the
 * configuration instead, so the two can differ.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalmezo.vilin.VilinConfig;

public class CurrentConferenceIdViewModel extends ViewModel {
    public final MutableLiveData<String> id = new MutableLiveData<String>("");
    /**
     * False for null and for the initial empty string.
     */
    public boolean hasValue() { return id.getValue() != null && !id.getValue().isEmpty(); }
    public void set(String _id) {
        id.setValue(_id);
    }

    public String get() {
        return VilinConfig.getCurrentConferenceId();
    }
}
