/*
 * Fetches the participants currently online in a conference and posts them into list. list starts
 * as an empty ArrayList, so readers get a non-null list before the first response. Failures are
 * only logged and leave the old list in place.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.OnlineParticipantInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineParticipantListViewModel extends ConferenceViewModel {
    public final MutableLiveData<List<OnlineParticipantInfo>> list = new MutableLiveData<>(new ArrayList<>());

    public void update(String conferenceId) {
        conference.getOnlineParticipantList(
                conferenceId,
                new Request.Req.Callback<List<OnlineParticipantInfo>>() {
                    @Override
                    public void onSuccess(List<OnlineParticipantInfo> data) {
                        // The response list replaces the old one; nothing is merged.
                        list.postValue(data);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                }
        );
    }
}
