/*
 * Hosts six child panels (login, conference list, member list, conference info, live info and
 * recreate) in one container and shows one of them at a time. initData adds any missing panel
 * hidden under its tag. Each show method then finds or creates its panel, passes it new data,
 * hides every other child and shows it, all in one transaction. The account observer switches
 * between login and the conference list, and panels call the show methods back through
 * OnStateChangeListener. While this fragment is visible, a key listener registered with
 * MainActivity moves the back key from detail panels toward the list.
 */
package cn.com.garvozo.gui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountInfo;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.activity.MainActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.conferenceList.FragmentLogin;
import cn.com.garvozo.gui.fragment.conferenceList.OnStateChangeListener;
import cn.com.garvozo.gui.fragment.conferenceList.PanelConferenceInfo;
import cn.com.garvozo.gui.fragment.conferenceList.PanelConferenceList;
import cn.com.garvozo.gui.fragment.conferenceList.PanelLiveInfo;
import cn.com.garvozo.gui.fragment.conferenceList.PanelMemberList;
import cn.com.garvozo.gui.fragment.conferenceList.PanelRecreateConference;
import cn.com.garvozo.gui.fragment.conferenceList.request.ConfItem;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingInfo;
import cn.com.garvozo.gui.utils.MixUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentConferenceList extends BaseFragment implements OnStateChangeListener {
    /**
     * Each tag is used both when adding a panel and when looking it up again, so a panel the
     * FragmentManager restored after recreation is reused instead of duplicated. Changing a tag in
     * only one place breaks that.
     */
    static String TAG_FRAGMENT_LOGIN = "fragment_login";
    static String TAG_FRAGMENT_CONF_LIST = "conference_list";
    static String TAG_FRAGMENT_MEMBER_LIST = "member_list";
    static String TAG_FRAGMENT_CONF_INFO = "conference_info";
    static String TAG_FRAGMENT_LIVE_INFO = "live_info";
    static String TAG_FRAGMENT_RECREATE_CONF = "fragment_recreate_conf";

    /**
     * Cached panel references; each stays null until initData or a show method fills it from the
     * tag lookup or with a new instance.
     */
    PanelConferenceList conferenceList;
    PanelMemberList memberList;
    PanelConferenceInfo conferenceInfo;
    PanelLiveInfo liveInfo;
    FragmentLogin fragmentLogin;
    PanelRecreateConference recreateConference;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is bound to this fragment's lifecycle: a logged-in account brings up the
        // conference list, and any other account state brings up the login panel.
        AccountManager.getInstance().observeAccount(this, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                if (accountInfo.isLogin()) {
                    Log.i(TAG, "onChanged: isLogin = " + accountInfo.isLogin());
                    showConfList();
                } else {
                    showLogin();
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_conference_list_container, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only logs the restored view-state array; nothing is restored here.
        if (savedInstanceState != null) {
            SparseArray<Parcelable> sparseArray = savedInstanceState.getSparseParcelableArray("android:view_state");
            Log.d(TAG, "sparseArray:" + sparseArray);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData() called");

        // Every panel is added in this single transaction, already hidden, so all six exist but
        // none is visible until a show method picks one.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Two-step lookup: the field is null on a fresh instance, so the tag search first recovers
        // a panel the manager restored, and only if that also fails is a new one created and
        // added.
        if (conferenceList == null) {
            conferenceList = (PanelConferenceList) manager.findFragmentByTag(TAG_FRAGMENT_CONF_LIST);
        }
        if (conferenceList == null) {
            conferenceList = PanelConferenceList.newInstance();
            conferenceList.setOnStateChangeListener(this);
            // New panels get this fragment as their listener before being added, so their requests
            // to switch panels come back to the show methods here.
            fragmentTransaction.add(R.id.container, conferenceList, TAG_FRAGMENT_CONF_LIST).hide(conferenceList);
        }

        if (memberList == null) {
            memberList = (PanelMemberList) manager.findFragmentByTag(TAG_FRAGMENT_MEMBER_LIST);
        }
        if (memberList == null) {
            memberList = PanelMemberList.newInstance(null);
            memberList.setOnStateChangeListener(this);
            fragmentTransaction.add(R.id.container, memberList, TAG_FRAGMENT_MEMBER_LIST).hide(memberList);
        }

        if (conferenceInfo == null) {
            conferenceInfo = (PanelConferenceInfo) manager.findFragmentByTag(TAG_FRAGMENT_CONF_INFO);
        }
        if (conferenceInfo == null) {
            conferenceInfo = PanelConferenceInfo.newInstance(null);
            conferenceInfo.setOnStateChangeListener(this);
            fragmentTransaction.add(R.id.container, conferenceInfo, TAG_FRAGMENT_CONF_INFO).hide(conferenceInfo);
        }
        if (liveInfo == null) {
            liveInfo = (PanelLiveInfo) manager.findFragmentByTag(TAG_FRAGMENT_LIVE_INFO);
        }
        if (liveInfo == null) {
            liveInfo = PanelLiveInfo.newInstance(null);
            fragmentTransaction.add(R.id.container, liveInfo, TAG_FRAGMENT_LIVE_INFO).hide(liveInfo);
        }
        if (fragmentLogin == null) {
            fragmentLogin = (FragmentLogin) manager.findFragmentByTag(TAG_FRAGMENT_LOGIN);
        }
        if (fragmentLogin == null) {
            fragmentLogin = FragmentLogin.newInstance();
            fragmentTransaction.add(R.id.container, fragmentLogin, TAG_FRAGMENT_LOGIN).hide(fragmentLogin);
        }
        if (recreateConference == null) {
            recreateConference = (PanelRecreateConference) manager.findFragmentByTag(TAG_FRAGMENT_RECREATE_CONF);
        }
        if (recreateConference == null) {
            recreateConference = PanelRecreateConference.newInstance(null);
            recreateConference.setOnStateChangeListener(this);
            fragmentTransaction.add(R.id.container, recreateConference, TAG_FRAGMENT_RECREATE_CONF).hide(recreateConference);
        }
        // commitAllowingStateLoss lets the commit go through even after the host state was saved,
        // at the cost that the change may be dropped on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides every child fragment whose tag is not among excepts. A fragment without a tag is
     * hidden too, because every except passed in this class is a non-null tag.
     */
    void hideAllFragment(FragmentManager manager, FragmentTransaction fragmentTransaction, String... excepts) {
        List<Fragment> fragments = manager.getFragments();
        List<String> exceptList = Arrays.asList(excepts);
        Log.d(TAG, "hideAllFragment() called with: excepts: " + excepts.toString() + "\n exceptList: " + exceptList.toString());
        for (Fragment f : fragments) {
            if (!exceptList.contains(f.getTag())) {
                Log.d(TAG, "hideAllFragment() called with: f = [" + f);
                fragmentTransaction.hide(f);
            }
        }
    }


    @Override
    public void showMemberList(ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> members) {
        Log.d(TAG, "showMemberList() called with: members = [" + members + "]");
        // The show methods share one pattern. Reuse the cached or restored panel and push the new
        // members into it with update, or create the panel with the members when none exists. Then
        // hide the rest and show it in one transaction.
        FragmentManager manager = getChildFragmentManager();
        if (memberList == null) {
            memberList = (PanelMemberList) manager.findFragmentByTag(TAG_FRAGMENT_MEMBER_LIST);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (memberList == null) {
            memberList = PanelMemberList.newInstance(members);
            fragmentTransaction.add(R.id.container, memberList, TAG_FRAGMENT_MEMBER_LIST);
        } else {
            memberList.update(members);
        }
        // Hiding and showing go into the same transaction, so the switch is applied as one step
        // when committed.
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_MEMBER_LIST);
        fragmentTransaction.show(memberList);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showConfInfo(ConfItem confItem) {
        Log.d(TAG, "showConfInfo() called with: confItem = [" + confItem + "]");
        FragmentManager manager = getChildFragmentManager();
        if (conferenceInfo == null) {
            conferenceInfo = (PanelConferenceInfo) manager.findFragmentByTag(TAG_FRAGMENT_CONF_INFO);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (conferenceInfo == null) {
            conferenceInfo = PanelConferenceInfo.newInstance(confItem);
            conferenceInfo.setOnStateChangeListener(this);
            fragmentTransaction.add(R.id.container, conferenceInfo, TAG_FRAGMENT_CONF_INFO);
        } else {
            conferenceInfo.update(confItem);
        }
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_CONF_INFO);
        fragmentTransaction.show(conferenceInfo);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showLiveInfo(ConfItem item) {
        Log.d(TAG, "showLiveInfo() called with: meetingId = [" + item + "]");
        FragmentManager manager = getChildFragmentManager();
        if (liveInfo == null) {
            liveInfo = (PanelLiveInfo) manager.findFragmentByTag(TAG_FRAGMENT_LIVE_INFO);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (liveInfo == null) {
            liveInfo = PanelLiveInfo.newInstance(item);
            fragmentTransaction.add(R.id.container, liveInfo, TAG_FRAGMENT_LIVE_INFO);
        } else {
            liveInfo.update(item);
        }
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_LIVE_INFO);
        fragmentTransaction.show(liveInfo);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void showConfList() {
        Log.d(TAG, "showConfList() called");
        FragmentManager manager = getChildFragmentManager();
        if (conferenceList == null) {
            conferenceList = (PanelConferenceList) manager.findFragmentByTag(TAG_FRAGMENT_CONF_LIST);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (conferenceList == null) {
            conferenceList = PanelConferenceList.newInstance();
            conferenceList.setOnStateChangeListener(this);
            fragmentTransaction.add(R.id.container, conferenceList, TAG_FRAGMENT_CONF_LIST);
        }
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_CONF_LIST);
        fragmentTransaction.show(conferenceList);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showLogin() {
        Log.d(TAG, "showLogin() called");
        FragmentManager manager = getChildFragmentManager();
        if (fragmentLogin == null) {
            fragmentLogin = (FragmentLogin) manager.findFragmentByTag(TAG_FRAGMENT_LOGIN);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (fragmentLogin == null) {
            fragmentLogin = FragmentLogin.newInstance();
            fragmentTransaction.add(R.id.container, fragmentLogin, TAG_FRAGMENT_LOGIN);
        }
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_LOGIN);
        fragmentTransaction.show(fragmentLogin);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showRecreateConf(GetMeetingInfo.GetMeetingInfoResponse recreateMeeting) {
        Log.d(TAG, "showRecreateConf() called with: recreateMeeting = [" + recreateMeeting + "]");
        FragmentManager manager = getChildFragmentManager();
        if (recreateConference == null) {
            recreateConference = (PanelRecreateConference) manager.findFragmentByTag(TAG_FRAGMENT_RECREATE_CONF);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (recreateConference == null) {
            recreateConference = PanelRecreateConference.newInstance(recreateMeeting);
            fragmentTransaction.add(R.id.container, recreateConference, TAG_FRAGMENT_RECREATE_CONF);
            recreateConference.setOnStateChangeListener(this);
        } else {
            recreateConference.update(recreateMeeting);
        }
        hideAllFragment(manager, fragmentTransaction, TAG_FRAGMENT_RECREATE_CONF);
        fragmentTransaction.show(recreateConference);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Refreshes only when the list panel exists and is currently visible, so a hidden or missing
     * panel is skipped.
     */
    public void onShow() {
        if (conferenceList != null && conferenceList.isVisible()) {
            conferenceList.refreshData();
        }
    }


    /**
     * Returns true for every event, so while registered this fragment consumes every key it
     * receives, including the non-down events it otherwise ignores.
     */
    private MainActivity.KeyEventListener mKeyEventListener = new MainActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            Log.d(TAG, "onKeyDown: FragmentConferenceList>> " + event.getKeyCode());
            if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
            switch (event.getKeyCode()) {
                // Back moves one level up. On the recreate panel, the panel handles the key first,
                // and only if it returns false does conference info come back. The member list
                // goes to conference info, and conference info or live info go to the list.
                // Otherwise ConferenceControlActivity is started. These branches expect initData
                // to have created every panel, since each reference is dereferenced without a null
                // check.
                case KeyEvent.KEYCODE_BACK:
                    if (recreateConference.isVisible()) {
                        if (!recreateConference.onKeyEvent(event)) {
                            showConfInfo(null);
                        }
                    } else if (memberList.isVisible()) {
                        showConfInfo(null);
                    } else if (conferenceInfo.isVisible() || liveInfo.isVisible()) {
                        showConfList();
                    } else {
                        MixUtils.StartActivity(getActivity(), ConferenceControlActivity.class, String.valueOf(4));
                    }
                    return true;
            }
            return true;
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (mKeyEventListener != null && getActivity() != null) {
                ((MainActivity) getActivity()).registerMyKeyEventListener(mKeyEventListener);
            }
        } else {
            if (mKeyEventListener != null && getActivity() != null) {
                ((MainActivity) getActivity()).unRegisterMyKeyEventListener(mKeyEventListener);
            }
        }
    }
}
