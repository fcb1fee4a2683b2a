/*
 * Reuses GroupListAdapter unchanged: the constructor hands the activity and the list of group
 * names straight to it.
 */
package cn.com.garvozo.gui.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The group names page of the group manager: a GroupListAdapter.
 */
public class GroupNameAdapter extends GroupListAdapter {
    public GroupNameAdapter(Activity activity, List<String> mList) {
        super(activity, mList);
    }
}
