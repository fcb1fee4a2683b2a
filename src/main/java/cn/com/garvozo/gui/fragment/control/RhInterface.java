package cn.com.garvozo.gui.fragment.control;

import cn.com.garvozo.gui.inter.OnDepartmentChangeListener;
import cn.com.garvozo.gui.request.common.RH.RhRequest;

/**
 * All the answers of the cloud platform requests (RhRequest) a page that hands itself to them
 * takes.
 */
public interface RhInterface extends RhRequest.ResponseListener, RhRequest.DataListener,
        RhRequest.MeetingInfoListener, RhRequest.OnLineDevicesListener,
        RhRequest.MeetingChairManListener, RhRequest.TokenStateListener, OnDepartmentChangeListener {
}
