/*
 * Carries signals between conference fragments as Index values through one LiveData that starts
 * with no value.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ConferenceFragmentContact extends ViewModel {
    public enum Index{
        HIDE_RIGHT_AREA,
        ON_KEY_DOWN_RIGHT
    }

    public final MutableLiveData<Index> index = new MutableLiveData<>();
}
