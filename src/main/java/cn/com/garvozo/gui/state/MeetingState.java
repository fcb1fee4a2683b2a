/*
 * Plain holder for the current call. It records whether a meeting is running, whether the last one
 * was a cloud meeting, the remote URI, the meeting number, the cloud meeting id and the host flag.
 * Strings start empty and flags false. It has a public constructor, unlike the singleton state
 * classes beside it.
 */
package cn.com.garvozo.gui.state;

import android.util.Log;

import com.zalmezo.vilin.VilinConfig;

public class MeetingState {
    String TAG = this.getClass().getSimpleName();
    private boolean isInMeeting = false;
    private boolean isLastInCloudMeeting = false;
    private String mRemoteUri = "";
    private String mMeetingNum = "";
    private String mCloundMeetingId = "";
    private boolean mIsHost = false;

    public MeetingState() {

    }

    public boolean isInMeeting() {
        return isInMeeting;
    }

    public void setInMeeting(boolean inMeeting) {
        isInMeeting = inMeeting;
    }

    public boolean isLastInCloudMeeting() {
        return isLastInCloudMeeting;
    }

    public void setLastInCloudMeeting(boolean lastInCloudMeeting) {
        isLastInCloudMeeting = lastInCloudMeeting;
    }

    public String getmRemoteUri() {
        return mRemoteUri;
    }

    public void setmRemoteUri(String mRemoteUri) {
        this.mRemoteUri = mRemoteUri;
    }

    public String getmMeetingNum() {
        return mMeetingNum;
    }

    public void setmMeetingNum(String mMeetingNum) {
        this.mMeetingNum = mMeetingNum;
    }

    public String getmCloundMeetingId() {
        return mCloundMeetingId;
    }

    /**
     * Also pushes the id into VilinConfig as the current conference id, so the field and the
     * config match whenever this setter is used.
     */
    public void setmCloundMeetingId(String mCloundMeetingId) {
        Log.d(TAG, "setmCloundMeetingId() called with: mCloundMeetingId = [" + mCloundMeetingId + "]");
        this.mCloundMeetingId = mCloundMeetingId;
        VilinConfig.setCurrentConferenceId(mCloundMeetingId);
    }

    public boolean ismIsHost() {
        return mIsHost;
    }

    public void setmIsHost(boolean mIsHost) {
        Log.d(TAG, "setmIsHost() called with: mIsHost = [" + mIsHost + "]");
        this.mIsHost = mIsHost;
    }

    /**
     * Writes the fields directly, so VilinConfig keeps the previous conference id. The meeting
     * flags, the URI and the number are left as they are.
     */
    public void clearCloudState() {
        Log.d(TAG, "clearCloudState: ");
        mIsHost = false;
        mCloundMeetingId = "";
    }

    /**
     * Lists TAG and every field, for logging.
     */
    @Override
    public String toString() {
        return "MeetingState{" +
                "TAG='" + TAG + '\'' +
                ", isInMeeting=" + isInMeeting +
                ", isLastInCloudMeeting=" + isLastInCloudMeeting +
                ", mRemoteUri='" + mRemoteUri + '\'' +
                ", mMeetingNum='" + mMeetingNum + '\'' +
                ", mCloundMeetingId='" + mCloundMeetingId + '\'' +
                ", mIsHost=" + mIsHost +
                '}';
    }
}
