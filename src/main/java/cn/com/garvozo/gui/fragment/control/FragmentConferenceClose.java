package cn.com.garvozo.gui.fragment.control;

import cn.com.garvozo.gui.base.BaseFragmentV2;
import cn.com.garvozo.gui.databinding.FragmentConferenceCloseBinding;

/**
 * Right-side panel of the conference control screen while the hang-up / end-meeting choice is
 * open (fragment_conference_close); the choice itself is a dialog.
 */
public class FragmentConferenceClose extends BaseFragmentV2<FragmentConferenceCloseBinding> {
}
