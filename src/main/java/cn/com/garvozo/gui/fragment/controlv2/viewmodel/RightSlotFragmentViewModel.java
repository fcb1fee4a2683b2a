/*
 * Shares which right-side panel is shown; fragments set and observe index, which starts as HIDE.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RightSlotFragmentViewModel extends ViewModel {
    public enum Index{
        HIDE, SELECT_PARTICIPANT, CONTACT
    };
    public final MutableLiveData<Index> index = new MutableLiveData<>(Index.HIDE);
}
