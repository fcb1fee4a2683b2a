/*
 * An empty sub-fragment bound to the re-invite layout, adding no behavior of its own.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import cn.com.garvozo.gui.databinding.FragmentConferenceControlReInviteBinding;

public class ReInviteFragment extends ConferenceControlSubFragment<FragmentConferenceControlReInviteBinding> {
}
