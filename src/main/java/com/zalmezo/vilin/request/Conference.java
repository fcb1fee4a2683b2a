/*
 * Client for the conference endpoints of the mixapi service. Each public method turns its
 * arguments into query parameters or a JSON body and hands them, with the caller's callback, to
 * the GET or POST helpers inherited from Request. Query calls start from shared map builders such
 * as buildMeetingIdMap and buildVisibilityPublicMap and then add their own keys. Most POST bodies
 * are data objects wrapped by ConferenceRequestWrapper before Gson serializes them, but create,
 * inviteParticipants and removeParticipant send unwrapped bodies. buildMultiScreenBody is public,
 * so a multi-screen body can be built and checked without setMultiScreen, which builds, logs and
 * posts it.
 */
package com.zalmezo.vilin.request;

import com.google.gson.JsonObject;
import com.zalmezo.utility.converter.Converter;
import com.zalmezo.vilin.VilinConfig;
import com.zalmezo.vilin.data.ConferenceCollection;
import com.zalmezo.vilin.data.ConferenceCreate;
import com.zalmezo.vilin.data.ConferenceExtend;
import com.zalmezo.vilin.data.ConferenceInfoDetail;
import com.zalmezo.vilin.data.ConferenceInvite;
import com.zalmezo.vilin.data.ConferenceList;
import com.zalmezo.vilin.data.ConferenceMultiScreen;
import com.zalmezo.vilin.data.ConferenceMute;
import com.zalmezo.vilin.data.ConferenceParticipant;
import com.zalmezo.vilin.data.ConferenceReInvite;
import com.zalmezo.vilin.data.ConferenceReInviteAll;
import com.zalmezo.vilin.data.ConferenceRecord;
import com.zalmezo.vilin.data.ConferenceVoice;
import com.zalmezo.vilin.data.OnlineParticipantInfo;
import com.zalmezo.vilin.data.ParticipantCall;
import com.zalmezo.vilin.data.ParticipantInvite;
import com.zalmezo.vilin.data.ParticipantList;
import com.zalmezo.vilin.data.base.ConferenceRequestWrapper;
import com.zalmezo.vilin.helper.MultiScreenHelper;
import com.zalmezo.vilin.helper.Request;

import java.util.List;
import java.util.Map;

public class Conference extends Request {
    public static final String GET_LIST = "/mixapi/getMeetingList";
    public static final String GET = "/mixapi/getMeetingInfo";
    public static final String CREATE = "/mixapi/createMeeting";
    public static final String GET_PARTICIPANT_LIST = "/mixapi/getMeetingDevices";
    public static final String GET_DEVICE_LIST = "/mixapi/getMultiScreenOnlineDevices";

    public static final String EXTEND = "/mixapi/prolongMeeting";
    public static final String SET_MUTE = "/mixapi/setBoardroomSilenceState";
    public static final String SET_MULTI_SCREEN = "/mixapi/setMultiScreen";
    public static final String SET_CHAIRMAN = "/mixapi/setMeetingChairman";
    public static final String SET_VOICE = "/mixapi/setMeetingSilence";
    public static final String CALL_PARTICIPANT = "/mixapi/setMeetingRollCall";
    public static final String INVITE_PARTICIPANT = "/mixapi/inviteSubscribers";
    public static final String REMOVE_PARTICIPANT = "/mixapi/removeSubscriber";
    public static final String RE_INVITE_PARTICIPANT = "/mixapi/reInviteSubscriber";
    public static final String RE_INVITE_ALL_PARTICIPANT = "/mixapi/reInviteSubscribers";

    public static final String SET_RECORD_STATUS = "/mixapi/setMeetingRecord";
    public static final String COLLECTION = "/mixapi/collectionMeeting";


    /**
     * Values for the filter argument of getConferenceList, sent unchanged as the "filter" query
     * parameter.
     */
    public static class Filter {
        public static final String STARTED = "R";
        public static final String BOOKED = "W";
        public static final String ENDED = "E";
        public static final String MARKED = "C";
    }


    /**
     * The body is the ConferenceCreate itself, not wrapped, and the query carries the user number
     * and password from VilinConfig. The converter reads the response's "data" member as a string
     * and passes that string to the callback.
     */
    public void create(String theme, List<ConferenceParticipant> participantList, int durationMin, Callback<String> callback) {
        ConferenceCreate body = new ConferenceCreate(theme, participantList, durationMin);
        postWithToken(CREATE, buildMobilePasswordMap(VilinConfig.getUserNumber(), VilinConfig.getPassword()), gson.toJson(body), new Converter<String>() {
            @Override
            public String convert(JsonObject data) {
                return data.get("data").getAsString();
            }
        }, callback);
    }


    public void getDetail(String id, Callback<ConferenceInfoDetail> callback) {
        getWithToken(GET, buildMeetingIdMap(id),
                ConferenceInfoDetail.class, callback);
    }


    /**
     * filter and theme are optional, and a null value leaves that key out of the query. page and
     * page_size are always sent.
     */
    public void getConferenceList(String filter, String theme, int page, int pageSize, Callback<ConferenceList> callback) {
        Map<String, Object> params = buildVisibilityPublicMap();

        if (filter != null) params.put("filter", filter);
        if (theme != null) params.put("theme", theme);

        params.put("page", page);
        params.put("page_size", pageSize);

        getWithToken(GET_LIST, params,
                ConferenceList.class, callback);
    }


    public void getParticipantList(String id, Callback<ParticipantList> callback) {
        Map<String, Object> params = buildMeetingIdMap(id);

        // putAll runs after the meeting id is added, so a key that appears in both maps takes the
        // visibility map's value.
        params.putAll(buildVisibilityPublicMap());

        getWithToken(GET_PARTICIPANT_LIST, params,
                ParticipantList.class, callback);
    }


    /**
     * Uses getListWithToken, so the callback receives a List of OnlineParticipantInfo rather than
     * a wrapper object.
     */
    public void getOnlineParticipantList(String conferenceId, Callback<List<OnlineParticipantInfo>> callback) {
        getListWithToken(GET_DEVICE_LIST, buildMeetingIdMap(conferenceId),
                OnlineParticipantInfo.class, callback);
    }


    public void extend(String conferenceId, int extraMin, CallbackNoData callback) {
        ConferenceExtend conferenceExtend = new ConferenceExtend(conferenceId, extraMin);
        postWithToken(EXTEND, null, gson.toJson(ConferenceRequestWrapper.wrap(conferenceExtend)), callback);
    }


    public void setMute(String conferenceId, boolean isAllMute, CallbackNoData callback) {
        ConferenceMute conferenceMute = new ConferenceMute(conferenceId, isAllMute);
        postWithToken(SET_MUTE, null, gson.toJson(ConferenceRequestWrapper.wrap(conferenceMute)), callback);
    }


    /**
     * Builds the multi-screen request body without sending it. type decides how screenList is
     * filled, and layout is checked only for the speaker and scroll types. An unknown type, or a
     * speaker or scroll layout other than Nine or SixL, throws IllegalArgumentException. A null
     * type, or a null layout that reaches its switch, throws NullPointerException, as switching on
     * a null String does.
     */
    public ConferenceMultiScreen buildMultiScreenBody(String conferenceId, String layout, String type, List<ConferenceMultiScreen.SelectedParticipantInfo> deviceInfoList) {
        log.d("buildMultiScreenBody", ", id: ", conferenceId, ", layout: ", layout, ", type: ", type, ", deviceInfoList: ", deviceInfoList);
        ConferenceMultiScreen conferenceMultiScreen = new ConferenceMultiScreen(conferenceId, layout, type);

        // settingStore is computed from the raw arguments before any check, so this helper runs
        // even for inputs that the switch below then rejects.
        conferenceMultiScreen.settingStore = MultiScreenHelper.buildMultiScreenRestoreString(layout, type, deviceInfoList);

        switch (type) {
            case "speaker":
                // The loop does not stop at the first match. If several entries have isSpeaker
                // set, the last one's callId wins; if none do, speakerCallId keeps the value the
                // constructor gave it.
                for (ConferenceMultiScreen.SelectedParticipantInfo info : deviceInfoList) {
                    if (info.isSpeaker) {
                        conferenceMultiScreen.speakerCallId = info.callId;
                    }
                }
                // falls through into the scroll setup
            case "scroll":
                // Both speaker and scroll reach this line, so both get an interval of 5 and both
                // accept only the Nine and SixL layouts, even though the exception text names only
                // SCROLL.
                conferenceMultiScreen.layoutSwitchInterval = 5;

                switch (layout) {
                    case "Nine":
                        conferenceMultiScreen.screenList =
                                MultiScreenHelper.buildScreenList(deviceInfoList, 1, 9);
                        break;
                    case "SixL":
                        conferenceMultiScreen.screenList = MultiScreenHelper.buildScreenListForSixLayout(deviceInfoList);
                        break;
                    default:
                        throw new IllegalArgumentException("When SCROLL is selected, only NINE and SIX_L are supported.");
                }

                break;
            case "voice":
            case "static":
                // For voice and static, layout is not checked and screenList is built directly
                // from the participant list.
                conferenceMultiScreen.screenList = MultiScreenHelper.buildMultiScreenParticipantList(deviceInfoList);
                break;
            default:
                throw new IllegalArgumentException("Only SPEAKER, SCROLL, VOICE, STATIC are supported.");
        }

        return conferenceMultiScreen;
    }


    public void setMultiScreen(String conferenceId, String layout, String type, List<ConferenceMultiScreen.SelectedParticipantInfo> deviceInfoList, CallbackNoData callback) {
        // An IllegalArgumentException from the builder reaches the caller before any request is
        // made, so the callback is not invoked for a bad type or layout.
        ConferenceMultiScreen conferenceMultiScreen =
                buildMultiScreenBody(conferenceId, layout, type, deviceInfoList);

        // The wrapped body is serialized twice, once for this log line and once for the request,
        // both times from the same object.
        log.d("setMultiScreen", ", conferenceMultiScreen: ",
                gson.toJson(ConferenceRequestWrapper.wrap(conferenceMultiScreen)));

        postWithToken(SET_MULTI_SCREEN, null,
                gson.toJson(ConferenceRequestWrapper.wrap(conferenceMultiScreen)), callback);
    }


    /**
     * Sends only the participant's serial number with the visibility parameters, without a
     * conference id, and uses GET rather than POST.
     */
    public void setChairman(String participantNumber, CallbackNoData callback) {
        Map<String, Object> params = buildVisibilityPublicMap();

        params.put("serialno", participantNumber);

        getWithToken(SET_CHAIRMAN, params, callback);
    }


    /**
     * Like setChairman, this identifies the participant by number alone, and the body carries no
     * conference id.
     */
    public void setParticipantVoice(String participantNumber, boolean isCanVoice, CallbackNoData callback) {
        postWithToken(SET_VOICE, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ConferenceVoice(participantNumber, isCanVoice))),
                callback);
    }


    public void callParticipant(String conferenceId, String participantNumber, boolean isOnline, CallbackNoData callback) {
        postWithToken(CALL_PARTICIPANT, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ParticipantCall(conferenceId, participantNumber, isOnline))),
                callback);
    }


    /**
     * The ConferenceInvite is serialized directly, without ConferenceRequestWrapper, unlike most
     * of the POST calls here.
     */
    public void inviteParticipants(String conferenceId, List<ParticipantInvite> participantInviteList, CallbackNoData callback) {
        ConferenceInvite conferenceInvite = new ConferenceInvite(conferenceId, participantInviteList);
        postWithToken(INVITE_PARTICIPANT, null, gson.toJson(conferenceInvite), callback);
    }


    public void removeParticipant(String participantNumber, CallbackNoData callback) {
        // The body is built by hand: "serialno" holds the participant number and
        // "meeting_operate_type" is fixed at 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("serialno", participantNumber);
        jsonObject.addProperty("meeting_operate_type", 0);

        postWithToken(REMOVE_PARTICIPANT, null, jsonObject.toString(), callback);
    }


    public void reInviteParticipant(String conferenceId, String participantNumber, CallbackNoData callback) {
        postWithToken(RE_INVITE_PARTICIPANT, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ConferenceReInvite(conferenceId, participantNumber))),
                callback);
    }


    /**
     * Unlike reInviteParticipant, this sends no participant number, only the conference id.
     */
    public void reInviteAllParticipant(String conferenceId, CallbackNoData callback) {
        postWithToken(RE_INVITE_ALL_PARTICIPANT, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ConferenceReInviteAll(conferenceId))),
                callback);
    }


    /**
     * This method and setCollection below follow the same wrap-and-post path, each sending the
     * conference id and one boolean flag.
     */
    public void setRecordStatus(String conferenceId, boolean isOn, CallbackNoData callback) {
        postWithToken(SET_RECORD_STATUS, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ConferenceRecord(conferenceId, isOn))),
                callback);
    }


    public void setCollection(String conferenceId, boolean isC, CallbackNoData callback) {
        postWithToken(COLLECTION, null, gson.toJson(
                ConferenceRequestWrapper.wrap(new ConferenceCollection(conferenceId, isC))),
                callback);
    }
}
