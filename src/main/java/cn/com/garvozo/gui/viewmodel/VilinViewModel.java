/*
 * Holds two vilin settings as LiveData: the login conference control flag stored in Prefs (default
 * true) and the platform address held in VilinConfig. The constructor seeds both from storage.
 * Each setter writes storage, then publishes to observers.
 */
package cn.com.garvozo.gui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.garvozo.gui.utils.Prefs;

import com.zalmezo.utility.Logger;
import com.zalmezo.vilin.VilinConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class VilinViewModel extends ViewModel {
    protected final Logger log = Logger.get(this);

    public static final String LOGIN_CONFERENCE_CONTROL = "vilin-login-conference-control";

    private final MutableLiveData<Boolean> _loginConferenceControl = new MutableLiveData<>();
    public final LiveData<Boolean> loginConferenceControl = _loginConferenceControl;

    private final MutableLiveData<String> _platformUrl = new MutableLiveData<>();
    public final LiveData<String> platformUrl = _platformUrl;

    public VilinViewModel() {
        // postValue delivers later on the main thread, so right after construction both values can
        // still read null.
        _loginConferenceControl.postValue(Prefs.getBool(LOGIN_CONFERENCE_CONTROL, true));
        _platformUrl.postValue(VilinConfig.getHost() + ":" + VilinConfig.getPort());
    }

    public void setLoginConferenceControl(boolean loginConferenceControl) {
        log.i("setLoginConferenceControl", ", loginConferenceControl: ", loginConferenceControl);
        Prefs.commitBool(LOGIN_CONFERENCE_CONTROL, loginConferenceControl);
        // setValue must be called on the main thread.
        _loginConferenceControl.setValue(loginConferenceControl);
    }


    public void setPlatformUrl(String platformUrl) throws MalformedURLException {
        log.i("setPlatformUrl", ", platformUrl: ", platformUrl);
        // Malformed input throws here, before VilinConfig changes.
        URL url = new URL(platformUrl);
        VilinConfig.setHost(url.getProtocol() + "://" + url.getHost());
        int port = url.getPort();
        if (port == -1) {
            if (url.getProtocol().equals("http")) {
                port = 80;
            } else if (url.getProtocol().equals("https")) {
                port = 443;
            }
        }
        VilinConfig.setPort(port);
        _platformUrl.postValue(platformUrl);
    }
}
