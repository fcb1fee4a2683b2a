/*
 * Callback contract with six methods, each naming a view to show and carrying its data: none, a
 * ConfItem, a member list, or meeting info.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingInfo;

import java.util.ArrayList;

public interface OnStateChangeListener {
    void showConfList();

    void showConfInfo(ConfItem confItem);

    void showLiveInfo(ConfItem liveItem);

    void showMemberList(ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> members);

    void showRecreateConf(GetMeetingInfo.GetMeetingInfoResponse meetingInfo);

    void showLogin();

}
