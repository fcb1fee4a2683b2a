/*
 * Tracks whether a conference is muted. The value comes either from observed conference detail or
 * from a successful mute request. set sends the request and changes mute and notifies the user
 * only once the request succeeds.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ConferenceInfoDetail;

public class MuteViewModel extends ConferenceViewModel {
    public final MutableLiveData<Boolean> mute = new MutableLiveData<>();

    public void observeConferenceInfo(LifecycleOwner owner, ConferenceInfoViewModel vm) {
        vm.info.observe(owner, (info)-> {
            // Follows every detail the info view model publishes, so a later fetch can overwrite a
            // state recorded through set.
            mute.postValue(info.isMute);
        });
    }
    public void set(String conferenceId, boolean mute) {
        log.d("setMute", ", conferenceId: ", conferenceId, ", mute: ", mute);

        conference.setMute(
                conferenceId,
                mute,
                new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        // The parameter shadows the field, hence the outer-class prefix.
                        MuteViewModel.this.mute.postValue(mute);

                        Notification.info(
                                mute ? R.string.conference_control_notice_mute_success : R.string.conference_control_un_mute_success
                        );
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();

                        // On failure the mute value is left as it was.
                        NotificationUtility.notify(e, R.string.conference_control_notice_mute_fail);
                    }
                }
        );

    }
    /**
     * Null until a first value arrives; check hasValue before unboxing.
     */
    public Boolean get() {
        return mute.getValue();
    }

    public boolean hasValue() { return this.mute.getValue() != null; }
}
