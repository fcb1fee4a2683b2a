/*
 * Loads the detail of one conference through the shared request object and publishes it through
 * info, which the duration and mute view models observe. Each update call starts an asynchronous
 * request whose result arrives later in a callback.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ConferenceInfoDetail;

public class ConferenceInfoViewModel extends ConferenceViewModel {
    public final MutableLiveData<ConferenceInfoDetail> info = new MutableLiveData<>();

    public void update(String conferenceId) {
        log.d("update", ", conferenceId: ", conferenceId);

        conference.getDetail(
                conferenceId,
                new Request.Req.Callback<ConferenceInfoDetail>() {
                    @Override
                    public void onSuccess(ConferenceInfoDetail data) {
                        // postValue lets the callback run on any thread; observers receive the
                        // value on the main thread.
                        info.postValue(data);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();

                        // On failure info keeps its previous value and the user only sees the
                        // notification.
                        NotificationUtility.notify(e);
                    }
                }
        );
    }
}
