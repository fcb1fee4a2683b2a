/*
 * Adds nothing to MenuCallAdapter: it passes the activity and the history entries straight to that
 * constructor.
 */
package cn.com.garvozo.gui.adapter.module;

import android.app.Activity;

import cn.com.garvozo.gui.bean.CallHistoryBean;

import java.util.List;

/**
 * One page of the call history screens: the history rows of MenuCallAdapter.
 */
public class CallHistoryAdapter extends MenuCallAdapter {
    public CallHistoryAdapter(Activity activity, List<CallHistoryBean.ALLBean> mList) {
        super(activity, mList);
    }
}
