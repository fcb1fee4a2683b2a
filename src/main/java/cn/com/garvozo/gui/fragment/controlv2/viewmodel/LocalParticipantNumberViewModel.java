/*
 * Holds a participant number in LiveData, while get reads the user number from the configuration
 * rather than from that LiveData.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalmezo.vilin.VilinConfig;

public class LocalParticipantNumberViewModel extends ViewModel {
    public final MutableLiveData<String> number = new MutableLiveData<>("");

    public void set(String _number) {
        // Uses postValue, so set can be called off the main thread.
        number.postValue(_number);
    }

    public String get() {
        return VilinConfig.getUserNumber();
    }
}
