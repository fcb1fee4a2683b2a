/*
 * Prefills the conference-creation form inherited from FragmentConference with an existing meeting
 * so it can be created again. The meeting arrives in one of two ways: newInstance stores it in the
 * fragment arguments for onCreate to read back, or update supplies it later. Both paths end in
 * performEchoConf, which copies the theme, length and member list into the shared form widgets and
 * sTempList. Results go to the optional OnStateChangeListener: cancel and a successful create both
 * ask it to show conference info, and handler3 asks it to show login. onKeyEvent only has an
 * effect when the host forwards key events to it.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.bean.LocalContactBean;
import cn.com.garvozo.gui.fragment.FragmentConference;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingInfo;

public class PanelRecreateConference extends FragmentConference {

    private static final String TAG= "PanelRecreateConference";


    /**
     * Bundle key under which newInstance stores the meeting and onCreate reads it back, so both
     * sides must use this same key.
     */
    static String TAG_RECREATE_CONF = "tag_recreate_conf";


    /**
     * Optional, and every call site checks it for null, so callbacks are simply dropped while no
     * listener is set.
     */
    private OnStateChangeListener onStateChangeListener;

    Button mBtnCancel;

    /**
     * Stays null until onCreate finds it in the arguments or update supplies one. While it or its
     * data is null, performEchoConf does nothing beyond showConf.
     */
    GetMeetingInfo.GetMeetingInfoResponse mRecreateMeeting;

    /**
     * The response goes into the arguments as a Serializable, so it and the Data, Member and
     * ExtendData objects it holds must stay serializable for the arguments to be saved.
     */
    public static PanelRecreateConference newInstance(GetMeetingInfo.GetMeetingInfoResponse recreateMeeting) {
        PanelRecreateConference fragment  = new PanelRecreateConference();
        Bundle bundle= new Bundle();
        bundle.putSerializable(TAG_RECREATE_CONF, recreateMeeting);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with the plain constructor,
        // the field stays null until update is called.
        if (getArguments()!=null)
            mRecreateMeeting = (GetMeetingInfo.GetMeetingInfoResponse)getArguments().getSerializable(TAG_RECREATE_CONF);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resource id 0 removes the view's background.
        view.setBackgroundResource(0);
        mBtnCancel = view.findViewById(R.id.bt_conference_cancel);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel passes null, the same call that is made after a successful create.
                if (onStateChangeListener!=null) onStateChangeListener.showConfInfo(null);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The echo runs after the base initData, so the meeting's values are written last.
        performEchoConf();
    }

    private void performEchoConf() {
        // showConf runs first, even when there is no meeting to echo.
        showConf();
        if (mRecreateMeeting !=null && mRecreateMeeting.getData() !=null)
        {
            //echo 参会人员列表
            // 更新数据
            search_conference.setText(mRecreateMeeting.getData().getMeeting_theme());
            // The seekbar steps in half hours: 5400 → 90 → 3, so 1.5 h yields 3. Any length under
            // 1800 yields 0, which is raised to 1 below and then capped at the seekbar maximum.
            int minute = mRecreateMeeting.getData().getMeeting_length()/60/30;
            if(minute<1)minute = 1;
            int temp1 = minute>mSeekbar.getMax()?mSeekbar.getMax():minute;
            mSeekbar.setProgress(temp1);

            // Clearing sTempList and blanking every row first means members from an earlier echo,
            // for example one done before update, do not linger.
            sTempList.clear();
            for (int i = 0;i<linearLayoutList.size();i++ ){
                linearLayoutList.get(i).setVisibility(View.INVISIBLE);
                textNameList.get(i).setText("");
                textUriList.get(i).setText("");
            }

            // When the member list is null, the rows stay blank and the sub-view visibilities are
            // left as they were.
            if (mRecreateMeeting.getData().getMeeting_memberlist()!=null)
            {
                ll_common_contacts.setVisibility(View.GONE);
                ll_conference_page.setVisibility(View.VISIBLE);
                ll_meeting_view.setVisibility(View.VISIBLE);
                ll_contacts_view.setVisibility(View.GONE);

                rl_add_contacts.setVisibility(View.GONE);
                rl_add_contacts2.setVisibility(View.VISIBLE);

                search_conference.requestFocus();

                for (int i = 0; i <mRecreateMeeting.getData().getMeeting_memberlist().size(); i++ ){
                    LocalContactBean data = new LocalContactBean();
                    data.setName(mRecreateMeeting.getData().getMeeting_memberlist().get(i).getDevice_name());
                    data.setUri(mRecreateMeeting.getData().getMeeting_memberlist().get(i).getDevice_id());
                    // Each member gets exactly one call mode: VoLTE when the meeting invited it by
                    // VoLTE, HD otherwise.
                    if (mRecreateMeeting.getData().getMeeting_memberlist().get(i).isIf_volte_invite()){
                        data.setEnable_volte(true);
                    }else{
                        data.setEnable_hd(true);
                    }
                    sTempList.add(data);
                    Log.d(TAG,"performEchoConf() called "+data.getName());
                }

                // showCount counts every member, not just the rows filled. For example, with 9
                // members and a list of 7 rows, rows 0 to 6 are filled while the labels read 9.
                int showCount = sTempList.size();
                for (int i = 0; i < linearLayoutList.size(); i++) {
                    if (i<showCount){
                        linearLayoutList.get(i).setVisibility(View.VISIBLE);
                        textNameList.get(i).setText(sTempList.get(i).getName());
                        textUriList.get(i).setText(sTempList.get(i).getUri());
                        Log.d(TAG,"performEchoConf() setVisible "+sTempList.get(i).getName());
                    }
                }

                // linearLayout_7 is only ever made visible here, once there are more than six
                // members, and is never hidden again by this method.
                if (sTempList.size()>6) linearLayout_7.setVisibility(View.VISIBLE);
                tv_selected.setText(MyApp.getString("View selected") + "(" + showCount + ")");
                bt_conference_select.setText(MyApp.getString("View selected") +"("+showCount+")");
                bt_contacts_select.setText(MyApp.getString("View selected") +"("+showCount+")");

                Log.d(TAG,"echo member list complete");
            }
        }
    }

    /**
     * Replaces the meeting and re-renders it. Because performEchoConf clears first, repeated calls
     * replace the members rather than append to them.
     */
    public void update(GetMeetingInfo.GetMeetingInfoResponse recreateMeeting) {
        mRecreateMeeting = recreateMeeting;
        performEchoConf();
    }

    /**
     * Only a BACK key-down is handled. It returns true when it changed the view, so the caller
     * stops there, and false otherwise, so normal back handling runs.
     */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction()== KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK)
        {
            // A gone conference page means the contacts view is showing, so back returns to the
            // form.
            if (ll_conference_page.getVisibility()==View.GONE){
                ll_common_contacts.setVisibility(View.GONE);
                ll_conference_page.setVisibility(View.VISIBLE);
                ll_meeting_view.setVisibility(View.VISIBLE);

                ll_contacts_view.setVisibility(View.GONE);
                search_conference.requestFocus();
                return true;
            }else if (ll_check.getVisibility()==View.VISIBLE){
                if (currentSel){
                    ll_common_contacts.setVisibility(View.VISIBLE);
                    ll_conference_page.setVisibility(View.GONE);
                    ll_meeting_view.setVisibility(View.GONE);
                    ll_contacts_view.setVisibility(View.VISIBLE);
                    bt_contacts_select.requestFocus();
                }else{
                    ll_common_contacts.setVisibility(View.GONE);
                    ll_conference_page.setVisibility(View.VISIBLE);
                    ll_meeting_view.setVisibility(View.VISIBLE);
                    ll_contacts_view.setVisibility(View.GONE);
                    bt_conference_select.requestFocus();
                }
                ll_default.setVisibility(View.VISIBLE);
                ll_check.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onConfCreateSuccess() {
        if (onStateChangeListener!=null)onStateChangeListener.showConfInfo(null);
        // The com.garvozo.conf.state broadcast is sent only when getContext() is non-null. The
        // listener call above does not depend on this.
        if (getContext()!=null)getContext().sendBroadcast(new Intent("com.garvozo.conf.state"));
    }

    @Override
    protected void handler3() {
        // Only the listener reacts; nothing in this fragment changes.
        if (onStateChangeListener!=null)onStateChangeListener.showLogin();
    }
}
