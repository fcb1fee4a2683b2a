/*
 * Shared selection state: the target being chosen for, defaulting to the main video; the chosen
 * online participant, null until picked; and a title that cannot be null and starts empty.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.garvozo.gui.livedata.NonNullMutableLiveData;

import com.zalmezo.vilin.data.OnlineParticipantInfo;

public class SelectParticipantViewModel extends ViewModel {
    public final MutableLiveData<SelectTarget> target = new MutableLiveData<>(SelectTarget.MAIN_VIDEO);
    public final MutableLiveData<OnlineParticipantInfo> participant = new MutableLiveData<>(null);

    public final NonNullMutableLiveData<String> title = new NonNullMutableLiveData<>("");

    public enum SelectTarget {
        MAIN_VIDEO,
        SPEAKER,
    };
}
