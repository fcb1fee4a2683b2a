/*
 * Shares which bottom panel is selected: fragments set index to one of the enum values and observe
 * it, and it has no value until one is set.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BottomSlotFragmentViewModel extends ViewModel {
    public enum Index{
        HIDE, EXTEND, LAYOUT, MUTE, PARTICIPANT_LIST, RE_INVITE, CHANGE_HOST
    };
    public final MutableLiveData<Index> index = new MutableLiveData();
}
