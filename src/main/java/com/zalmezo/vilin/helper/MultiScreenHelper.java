/*
 * Turns a list of chosen conference participants into multi-screen layout data: either a Gson JSON
 * restore string or a list of numbered Screen entries carrying call ids. Speaker or selected
 * participants are placed at position 1 and the rest count upward. buildScreenListForSixLayout
 * splits the selected participants from the rest, then calls buildScreenList once for each screen
 * range. All methods are static and share one Gson instance.
 */
package com.zalmezo.vilin.helper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zalmezo.vilin.data.ConferenceMultiScreen;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenHelper {
    private static final Gson gson = new Gson();

    /**
     * mode picks the JSON shape. speaker and scroll put all entries into one
     * ParticipantListWithIndex element; voice and static add one element per participant. Any
     * other mode throws IllegalArgumentException.
     */
    static public String buildMultiScreenRestoreString(String layout, String mode, List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {
        JsonArray participantsWithIndex = new JsonArray();

        switch (mode) {
            case "speaker":
            case "scroll": {
                List<ConferenceMultiScreen.MultiScreenParticipantInfo2> list = new ArrayList<>();

                // Each speaker gets index 1, and non-speakers also count from 1. For [speaker, A,
                // B] the indices are 1, 1, 2.
                int index = 1;
                int indexForSpeaker = 1;
                for (ConferenceMultiScreen.SelectedParticipantInfo p : selectedParticipantInfoList) {
                    if (p.isSpeaker) {
                        list.add(new ConferenceMultiScreen.MultiScreenParticipantInfo2(indexForSpeaker, p));
                    } else {
                        list.add(new ConferenceMultiScreen.MultiScreenParticipantInfo2(index++, p));
                    }
                }

                ConferenceMultiScreen.ParticipantListWithIndex item = new ConferenceMultiScreen.ParticipantListWithIndex(list);
                participantsWithIndex.add(gson.toJsonTree(item));

                break;
            }

            case "voice":
            case "static": {
                int index = 1;
                int indexForSpeaker = 1;
                for (ConferenceMultiScreen.SelectedParticipantInfo p : selectedParticipantInfoList) {
                    // Same numbering as above, with one JSON element per participant.
                    participantsWithIndex.add(gson.toJsonTree(p.isSpeaker ? new ConferenceMultiScreen.MultiScreenParticipantInfo1(indexForSpeaker, p) : new ConferenceMultiScreen.MultiScreenParticipantInfo1(index++, p)));
                }
                break;
            }

            default:
                throw new IllegalArgumentException("Only SPEAKER, SCROLL, VOICE, STATIC are supported.");
        }

        ConferenceMultiScreen.Restore item = new ConferenceMultiScreen.Restore(layout, mode, participantsWithIndex);
        return gson.toJson(item);
    }

    static public List<ConferenceMultiScreen.Screen> buildMultiScreenParticipantList(List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {
        List<ConferenceMultiScreen.Screen> list = new ArrayList<>();

        // Every selected participant goes to screen 1; the others take screens 2, 3 and onward in
        // list order, each with its one call id.
        int index = 2;
        for (ConferenceMultiScreen.SelectedParticipantInfo p : selectedParticipantInfoList) {
            List<String> callIdList = new ArrayList<>();
            callIdList.add(p.callId);

            if (p.isSelected) {
                list.add(new ConferenceMultiScreen.Screen(1, p.number, p.deviceName, callIdList));
            } else {
                list.add(new ConferenceMultiScreen.Screen(index++, p.number, p.deviceName, callIdList));
            }
        }

        return list;
    }

    static public List<ConferenceMultiScreen.Screen> buildScreenList(List<ConferenceMultiScreen.SelectedParticipantInfo> participantList, int minIndex, int maxIndex) {
        List<ConferenceMultiScreen.Screen> list = new ArrayList<>();

        if (participantList.size() < 1) {
            return list;
        }

        // Screens in the range, e.g. minIndex 2 and maxIndex 6 give 5.
        int layoutCapacity = maxIndex - minIndex + 1;

        // One screen per participant up to capacity, numbered from minIndex and named after that
        // participant.
        for (int i = 0; i < Math.min(participantList.size(), layoutCapacity); i++) {
            ConferenceMultiScreen.SelectedParticipantInfo p = participantList.get(i);
            list.add(new ConferenceMultiScreen.Screen(minIndex + i, p.number, p.deviceName, new ArrayList<>()));
        }

        // Call ids wrap round the screens. With capacity 5 and 7 participants, screen 0 holds the
        // ids of participants 0 and 5, screen 1 holds 1 and 6, and screens 2 to 4 hold one each.
        for (int i = 0; i < participantList.size(); i++) {
            ConferenceMultiScreen.SelectedParticipantInfo p = participantList.get(i);
            list.get(i % layoutCapacity).displayCallIdList.add(p.callId);
        }

        return list;
    }

    static public List<ConferenceMultiScreen.Screen> buildScreenListForSixLayout(List<ConferenceMultiScreen.SelectedParticipantInfo> selectedParticipantInfoList) {
        List<ConferenceMultiScreen.Screen> resultScreenList = new ArrayList<>();

        List<ConferenceMultiScreen.SelectedParticipantInfo> specialParticipantList = new ArrayList<>();
        List<ConferenceMultiScreen.SelectedParticipantInfo> participantList = new ArrayList<>();
        for (ConferenceMultiScreen.SelectedParticipantInfo p : selectedParticipantInfoList) {
            if (p.isSelected) {
                specialParticipantList.add(p);
            } else {
                participantList.add(p);
            }
        }

        // With none selected, everyone shares screens 1 to 6. Otherwise the selected fill screen
        // 1, and if there are several their call ids all wrap into it; the rest fill screens 2 to
        // 6.
        if (specialParticipantList.size() < 1) {
            resultScreenList = buildScreenList(selectedParticipantInfoList, 1, 6);
        } else {
            resultScreenList.addAll(buildScreenList(specialParticipantList, 1, 1));
            resultScreenList.addAll(buildScreenList(participantList, 2, 6));
        }

        return resultScreenList;
    }
}
