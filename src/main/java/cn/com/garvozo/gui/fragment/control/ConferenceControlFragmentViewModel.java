/*
 * Shared ViewModel that holds the selected right-side panel as LiveData, so fragments of one
 * screen can switch panels by posting an Index value and observing the change.
 */
package cn.com.garvozo.gui.fragment.control;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Which panel the conference control screen shows on its right side.
 */
public class ConferenceControlFragmentViewModel extends ViewModel {
    public enum Index {
        CONFERENCE_CONTROL,
        CLOSE,
        LAYOUT,
        RECORD,
        FLOW,
        DETAILS
    }

    /**
     * Has no value, so observers get nothing until the first post.
     */
    public final MutableLiveData<Index> index = new MutableLiveData<>();
}
