/*
 * Lists meeting members, one row per member showing device name and id. The list starts from a
 * Parcelable argument read in onCreate. update later replaces its contents, notifies the adapter
 * and writes the count into the header. The adapter reads mMembers directly, so the rows mirror
 * that list after each notify. A key listener keeps focus inside the list at the top row, the
 * bottom row and on right presses. Focus returns to the list when the fragment resumes while the
 * list is visible, and when it is shown again.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.fragment.conferenceList.request.GetMeetingInfo;
import cn.com.garvozo.gui.view.ZNTextView;

import java.util.ArrayList;

public class PanelMemberList extends BaseFragment {

    private static final String TAG_MEETING_LIST = "meeting_list";

    TextView tvSelectNum;
    ListView lvMember;
    OnStateChangeListener onStateChangeListener;
    /**
     * Created in the constructor and never reassigned; the adapter and update share this one
     * instance, which is why update clears and refills it instead of replacing it.
     */
    ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> mMembers;
    private ZNTextView znt_press, znt_exit;

    public PanelMemberList() {
        mMembers = new ArrayList<>();
    }

    BaseAdapter mAdapter;

    public static PanelMemberList newInstance(ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> memberList) {
        PanelMemberList panelMemberList = new PanelMemberList();
        Bundle args = new Bundle();
        // putParcelableArrayList requires Member to be Parcelable; onCreate reads the list back
        // under the same key.
        args.putParcelableArrayList(TAG_MEETING_LIST, memberList);
        panelMemberList.setArguments(args);
        return panelMemberList;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> members = getArguments().getParcelableArrayList(TAG_MEETING_LIST);
            // Copies the elements into mMembers, so later changes to the caller's list do not
            // affect the panel.
            if (members != null)
                mMembers.addAll(members);
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_member_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // lvMember is assigned in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        if (lvMember.getVisibility() == View.VISIBLE) {
            lvMember.requestFocus();
            Log.d(TAG, "onResume: lvMember.requestFocus()");
        } else
            Log.d(TAG, "onResume: ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reacts when the fragment becomes shown; hiding leaves focus alone.
        if (!hidden)
            lvMember.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSelectNum = view.findViewById(R.id.tv_select_num);
        // The count shows "-" until the first update call, even when members arrived through
        // newInstance.
        tvSelectNum.setText(MyApp.getString("Participant") + "(-)");
        znt_press = view.findViewById(R.id.znt_press);
        znt_press.setText(MyApp.getString("Press"));
        znt_exit = view.findViewById(R.id.znt_exit);
        znt_exit.setText(MyApp.getString("Exit"));
        lvMember = view.findViewById(R.id.list_member);
        mAdapter = new MemberListAdater();
        lvMember.setAdapter(mAdapter);
        lvMember.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // UP is consumed only on the first row; on other rows it moves the selection
                // normally.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (lvMember.getSelectedItemPosition() == 0) {
                        return true;
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN is consumed on the last row, e.g. with 3 members at position 2; with no
                    // members getCount() - 1 is -1, which equals ListView.INVALID_POSITION, so
                    // DOWN is consumed as well.
                    if (lvMember.getSelectedItemPosition() == mAdapter.getCount() - 1)
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * A null list empties the panel, showing "(0)" in the header.
     */
    public void update(ArrayList<GetMeetingInfo.GetMeetingInfoResponse.Member> memberArrayList) {
        mMembers.clear();
        if (memberArrayList != null)
            mMembers.addAll(memberArrayList);
        mAdapter.notifyDataSetChanged();
        // With 4 members the header reads the localized "Participant" followed by "(4)".
        tvSelectNum.setText(MyApp.getString("Participant") + "(" + mMembers.size() + ")");
    }

    @Override
    public void initData() {

    }

    /**
     * 成员列表适配器
     */
    class MemberListAdater extends BaseAdapter {
        @Override
        public int getCount() {
            return mMembers == null ? 0 : mMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return mMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids change when the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound on every call, so a reused view never keeps another
            // member's name or id.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
            }
            TextView tvId = convertView.findViewById(R.id.tv_id);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            GetMeetingInfo.GetMeetingInfoResponse.Member item = mMembers.get(position);
            // A null element in the list is drawn with "-" in both columns instead of failing.
            if (item != null) {
                tvName.setText(item.getDevice_name());
                tvId.setText(item.getDevice_id());
            } else {
                tvName.setText("-");
                tvId.setText("-");
            }
            return convertView;
        }
    }

}
