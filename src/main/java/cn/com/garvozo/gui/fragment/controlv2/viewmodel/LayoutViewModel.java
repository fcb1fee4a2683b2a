/*
 * Sends a multi-screen layout request for a conference and, only after the request succeeds,
 * records the chosen type and layout in LiveData for the UI.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ConferenceMultiScreen;

import java.util.List;

public class LayoutViewModel extends ConferenceViewModel {
    public final MutableLiveData<String> type = new MutableLiveData<>();
    public final MutableLiveData<String> layout = new MutableLiveData<>();

    public void set(String id, String type, String layout, List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {
        conference.setMultiScreen(
                id,
                type,
                layout,
                selectedParticipantInfoList,
                new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        // The parameters shadow the fields, hence the outer-class prefix; setValue
                        // requires this callback to run on the main thread.
                        LayoutViewModel.this.type.setValue(type);
                        LayoutViewModel.this.layout.setValue(layout);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        // On failure both LiveData keep their earlier values.
                        e.printStackTrace();
                    }
                }
        );
    }
}
