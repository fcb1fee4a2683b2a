/*
 * Fetches a conference's participant list and posts the infoList from the response into list,
 * which has no value until the first success.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ParticipantInfo;
import com.zalmezo.vilin.data.ParticipantList;

import java.util.List;

public class ParticipantListViewModel extends ConferenceViewModel {

    public int adaptor;

    public final MutableLiveData<List<ParticipantInfo>> list = new MutableLiveData();

    public void update(String conferenceId) {
        conference.getParticipantList(
                conferenceId,
                new Request.Req.Callback<ParticipantList>() {
                    @Override
                    public void onSuccess(ParticipantList data) {
                        // The infoList from the response replaces the previous list wholesale.
                        list.postValue(data.infoList);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        // Failures are only logged; list keeps its old value or stays unset.
                        e.printStackTrace();
                    }
                }
        );
    }
}
