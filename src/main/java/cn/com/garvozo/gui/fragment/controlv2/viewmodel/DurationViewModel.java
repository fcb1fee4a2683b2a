/*
 * Turns the length in each conference detail into a fractional number. The length is cut to an int
 * and divided by 3600.0, so 5400 becomes 1.5. Observing ends with the given owner's lifecycle.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.zalmezo.vilin.data.ConferenceInfoDetail;

public class DurationViewModel extends ConferenceViewModel {
    public final MutableLiveData<Double> duration = new MutableLiveData<>();

    public void observeConference(LifecycleOwner owner, ConferenceInfoViewModel vm) {
        vm.info.observe(owner, conferenceInfo -> {
            duration.postValue(conferenceInfo.length.intValue() / 3600.0);
        });
    }
}
