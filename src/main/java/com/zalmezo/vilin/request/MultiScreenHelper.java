/*
 * Turns a list of selected conference participants into multi-screen structures: a JSON restore
 * string for a layout type, or lists of Screen entries that pair a screen number with a
 * participant's number, device name and call ids. The methods are static, share one Gson instance
 * and keep no state between calls. buildScreenListForSixLayout splits participants by their
 * selected flag and calls buildScreenList once or twice, joining the results.
 */
package com.zalmezo.vilin.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zalmezo.vilin.data.ConferenceMultiScreen;

import java.util.ArrayList;
import java.util.List;

class MultiScreenHelper {

    private static final Gson gson = new Gson();



    /**
     * Builds the JSON of a Restore holding layout, type and a participant array whose shape
     * depends on type. Speakers always get index 1, since speakerIndex is never raised, while
     * non-speakers are numbered 1, 2, ... in list order; for example [A speaker, B, C] gives A=1,
     * B=1, C=2.
     */
    protected static String buildMultiScreenRestoreString(String layout, String type, List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {

        JsonArray participants = new JsonArray();

        int speakerIndex = 1;
        int listIndex = 1;

        // Matching is case-sensitive, so only the four lowercase strings below are accepted, and a
        // null type throws NullPointerException from the string switch.
        switch (type) {

            case "speaker":
            case "scroll": {
                List<ConferenceMultiScreen.MultiScreenParticipantInfo2> participantList = new ArrayList<>();

                for (ConferenceMultiScreen.SelectedParticipantInfo info: selectedParticipantInfoList) {
                    if (info.isSpeaker) {
                        participantList.add(new ConferenceMultiScreen.MultiScreenParticipantInfo2(speakerIndex, info));
                    } else {
                        participantList.add(new ConferenceMultiScreen.MultiScreenParticipantInfo2(listIndex, info));
                        listIndex++;
                    }
                }
                // All participants are wrapped in one ParticipantListWithIndex, so for speaker and
                // scroll the participants array has a single element.
                ConferenceMultiScreen.ParticipantListWithIndex pmapi2 = new ConferenceMultiScreen.ParticipantListWithIndex(participantList);
                participants.add(gson.toJsonTree(pmapi2));
                break;
            }

            case "static":
            case "voice": {
                // Here each participant becomes its own array element, in input order.
                for (ConferenceMultiScreen.SelectedParticipantInfo info: selectedParticipantInfoList) {
                    ConferenceMultiScreen.MultiScreenParticipantInfo1 pmapi1;
                    if (info.isSpeaker) {
                        pmapi1 = new ConferenceMultiScreen.MultiScreenParticipantInfo1(speakerIndex, info);
                    } else {
                        pmapi1 = new ConferenceMultiScreen.MultiScreenParticipantInfo1(listIndex, info);
                        listIndex++;
                    }
                    participants.add(gson.toJsonTree(pmapi1));
                }
                break;
            }

            default:
                throw new IllegalArgumentException("Only SPEAKER, SCROLL, VOICE, STATIC are supported.");
        }

        ConferenceMultiScreen.Restore restore = new ConferenceMultiScreen.Restore(layout, type, participants);

        return gson.toJson(restore);
    }

    // selected participant goes to screen 1, the others to screens 2, 3, ...
    protected static List<ConferenceMultiScreen.Screen> buildMultiScreenParticipantList(List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {
        // Each participant gets its own Screen carrying only its own call id. Every selected
        // participant lands on screen 1 and the rest take 2, 3, ... in list order; for example [A,
        // B selected, C] gives A=2, B=1, C=3.
        List<ConferenceMultiScreen.Screen> result = new ArrayList<>();

        int sc = 2;
        for (ConferenceMultiScreen.SelectedParticipantInfo participantInfo: selectedParticipantInfoList) {
            List<String> callIdList = new ArrayList<>();
            callIdList.add(participantInfo.callId);

            if (participantInfo.isSelected) {
                ConferenceMultiScreen.Screen item1 = new ConferenceMultiScreen.Screen(1, participantInfo.number, participantInfo.deviceName, callIdList);
                result.add(item1);
            } else {
                ConferenceMultiScreen.Screen item1 = new ConferenceMultiScreen.Screen(sc, participantInfo.number, participantInfo.deviceName, callIdList);
                result.add(item1);
                sc++;
            }
        }

        return result;
    }


    // screens are numbered from 1; participants' call ids are distributed round-robin over the screens
    protected static List<ConferenceMultiScreen.Screen> buildScreenList(List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList, int firstScreenIndex, int lastScreenIndex) {

        // An empty list is rejected before any screen is built.
        if (selectedParticipantInfoList.size() < 1) {
            throw new IllegalArgumentException("List should have at least one data.");
        }

        List<ConferenceMultiScreen.Screen> result = new ArrayList<>();

        // Only this span is used, for example 5 for screens 2 to 6; firstScreenIndex has no other
        // effect.
        int sc = lastScreenIndex - firstScreenIndex + 1; // max supported screen count

        int i = 0;
        // Creates one screen per participant up to sc, each labelled with the number and device
        // name of the participant that opens it.
        for (i = 0; i < Math.min(selectedParticipantInfoList.size(), sc); i++) {
            ConferenceMultiScreen.SelectedParticipantInfo participantInfo = selectedParticipantInfoList.get(i);
            ConferenceMultiScreen.Screen item = new ConferenceMultiScreen.Screen(i + 1, participantInfo.number, participantInfo.deviceName, new ArrayList<>());

            result.add(item);
        }


        // Participant i goes to screen i % sc, so ids wrap once there are more participants than
        // screens. For example 8 participants over 6 screens put ids 0 and 6 on the first screen,
        // 1 and 7 on the second, and one each on the rest.
        for (i = 0; i < selectedParticipantInfoList.size(); i++) {
            result.get(i % sc).displayCallIdList.add(selectedParticipantInfoList.get(i).callId);
        }

        return result;
    }


    // fix 1 + 5 for 6 screens
    // otherwise distribute all participants over the 6 screens
    protected static List<ConferenceMultiScreen.Screen> buildScreenListForSixLayout(List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {

        List<ConferenceMultiScreen.Screen> result = new ArrayList<>();

        List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipants = new ArrayList<>();
        List<ConferenceMultiScreen.SelectedParticipantInfo> notSelectedParticipants = new ArrayList<>();

        for (ConferenceMultiScreen.SelectedParticipantInfo info: selectedParticipantInfoList) {
            if (info.isSelected) {
                selectedParticipants.add(info);
            } else {
                notSelectedParticipants.add(info);
            }
        }

        // With nobody selected, everyone shares a span of six screens round-robin, and an empty
        // input list throws from buildScreenList.
        if (selectedParticipants.size() < 1) {
            result = buildScreenList(selectedParticipantInfoList, 1, 6);
        } else {
            // A span of 1 to 1 gives sc = 1, so the call ids of all selected participants go onto
            // a single screen.
            result.addAll(buildScreenList(selectedParticipants, 1, 1));
            // If every participant is selected, this list is empty and buildScreenList throws
            // IllegalArgumentException.
            result.addAll(buildScreenList(notSelectedParticipants, 2, 6));
        }

        return result;
    }

}
