/*
 * Hosts the conference control screen: a panel of buttons, a bottom slot and a right slot for
 * child fragments, and a confirm/cancel commit area. Panel buttons write indexes into shared view
 * models, and observers registered in onStart turn those indexes into show or hide transactions on
 * the child fragment manager, so buttons and slot contents meet only through view models. The
 * commit buttons publish CONFIRM or CANCEL, and a child fragment acts on that action. The back key
 * arrives through a listener that is registered with the activity in onCreate and removed in
 * onDestroy. It first closes the right slot and, once that slot is hidden, removes this fragment.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.base.BaseFragmentV2;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlV2Binding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.BottomSlotFragmentViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ConferenceFragmentContact;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ConferenceInfoViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.CurrentConferenceIdViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.MuteViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.OnlineParticipantListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ParticipantListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.RightSlotFragmentViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.UserCommitViewModel;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;
import cn.com.garvozo.gui.utils.Prefs;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.request.Conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceControlFragment extends BaseFragmentV2<FragmentConferenceControlV2Binding> {
    // region view models
    protected ConferenceInfoViewModel conferenceInfoViewModel;
    /**
     * All view models are fetched in onAttach, so they are ready before any view callback or
     * observer uses them.
     */
    protected CurrentConferenceIdViewModel currentConferenceIdViewModel;
    protected MuteViewModel muteViewModel;
    protected RightSlotFragmentViewModel rightSlotFragmentViewModel;
    protected BottomSlotFragmentViewModel bottomSlotFragmentViewModel;
    protected UserCommitViewModel userCommitViewModel;
    protected OnlineParticipantListViewModel onlineParticipantListViewModel;
    protected ParticipantListViewModel participantListViewModel;
    protected ConferenceFragmentContact conferenceFragmentContact;

    //endregion

    //region fragment
    private final ExtendFragment extendFragment = new ExtendFragment();
    private final LayoutFragment layoutFragment = new LayoutFragment();
    private final MuteFragment muteFragment = new MuteFragment();
    private final ParticipantListFragment participantListFragment = new ParticipantListFragment();
    private final ReInviteFragment reInviteFragment = new ReInviteFragment();
    private final ChangeHostFragment changeHostFragment = new ChangeHostFragment();
    /**
     * The six bottom-slot children. hideFragments walks this list to hide whichever of them are
     * added and visible.
     */
    private final List<Fragment> bottomSlotFragments;

    private final ContactFragment contactFragment = new ContactFragment();
    private final SelectParticipantFragment selectParticipantFragment = new SelectParticipantFragment();
    /**
     * The two right-slot children, hidden together when the right index becomes HIDE.
     */
    private final List<Fragment> rightSlotFragments;
    //endregion

    protected final Conference conference;

    /**
     * Child fragments are created once per host and reused. Because of this, showFragment can show
     * an already added instance instead of creating a new one.
     */
    public ConferenceControlFragment() {
        conference = new Conference();
        bottomSlotFragments = new ArrayList<>();
        bottomSlotFragments.add(extendFragment);
        bottomSlotFragments.add(layoutFragment);
        bottomSlotFragments.add(muteFragment);
        bottomSlotFragments.add(participantListFragment);
        bottomSlotFragments.add(reInviteFragment);
        bottomSlotFragments.add(changeHostFragment);
        rightSlotFragments = new ArrayList<>();
        rightSlotFragments.add(contactFragment);
        rightSlotFragments.add(selectParticipantFragment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        conferenceInfoViewModel = viewModelProvider.get(ConferenceInfoViewModel.class);
        currentConferenceIdViewModel = viewModelProvider.get(CurrentConferenceIdViewModel.class);
        muteViewModel = viewModelProvider.get(MuteViewModel.class);
        rightSlotFragmentViewModel = viewModelProvider.get(RightSlotFragmentViewModel.class);
        bottomSlotFragmentViewModel = viewModelProvider.get(BottomSlotFragmentViewModel.class);
        userCommitViewModel = viewModelProvider.get(UserCommitViewModel.class);
        onlineParticipantListViewModel = viewModelProvider.get(OnlineParticipantListViewModel.class);
        participantListViewModel = viewModelProvider.get(ParticipantListViewModel.class);
        conferenceFragmentContact = viewModelProvider.get(ConferenceFragmentContact.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Key events are received only between onCreate and onDestroy, where the listener is
        // registered with the activity and removed again.
        super.onCreate(savedInstanceState);
        ((ConferenceControlActivity) getActivity()).registerMyKeyEventListener(keyEventListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The right slot is hidden with setValue, so it closes at once, while the bottom index is
        // posted. The participant list is then reloaded for the current conference.
        setControlPanelButtonOnClickListener(binding.participantList, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.PARTICIPANT_LIST);
            participantListViewModel.update(currentConferenceIdViewModel.get());
        });
        setControlPanelButtonOnClickListener(binding.conferenceMute, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.MUTE);
            // postValue has not been applied yet, so getValue still returns the old index. The
            // first click from another panel, for example LAYOUT, only opens the mute panel, and a
            // second click while MUTE is current toggles the mute state.
            if (bottomSlotFragmentViewModel.index.getValue() == BottomSlotFragmentViewModel.Index.MUTE) {
                // With no stored mute state the first toggle mutes. Otherwise it sends the
                // opposite of the stored state.
                boolean mute = muteViewModel.hasValue() ? !muteViewModel.get() : true;
                muteViewModel.set(currentConferenceIdViewModel.get(), mute);
            }
        });
        setControlPanelButtonOnClickListener(binding.conferenceLayout, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.LAYOUT);
        });
        setControlPanelButtonOnClickListener(binding.conferenceExtend, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.EXTEND);
        });
        setControlPanelButtonOnClickListener(binding.participantInvite, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.RE_INVITE);
            // Re-invites every participant of the current conference. A success or failure only
            // produces a notification and changes no local state.
            conference.reInviteAllParticipant(currentConferenceIdViewModel.get(),new Request.Req.CallbackNoData() {
                @Override
                public void onSuccess() {
                    Notification.info(R.string.conference_control_re_invite_success);
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    NotificationUtility.notify(e);
                }
            });
        });
        // Adding a participant keeps the participant list at the bottom and opens the contacts on
        // the right. Both indexes are posted, unlike the other buttons, which set HIDE
        // synchronously.
        setControlPanelButtonOnClickListener(binding.participantAdd, v -> {
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.PARTICIPANT_LIST);
            rightSlotFragmentViewModel.index.postValue(RightSlotFragmentViewModel.Index.CONTACT);
        });
        setControlPanelButtonOnClickListener(binding.changeHost, v -> {
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
            bottomSlotFragmentViewModel.index.postValue(BottomSlotFragmentViewModel.Index.CHANGE_HOST);
        });
        // These buttons only publish the action. Whichever child observes UserCommitViewModel
        // decides what confirming or cancelling means.
        binding.confirm.setOnClickListener(v -> userCommitViewModel.set(UserCommitViewModel.Action.CONFIRM));
        binding.cancel.setOnClickListener(v -> userCommitViewModel.set(UserCommitViewModel.Action.CANCEL));

        // Both values are read from stored preferences and shown as empty text when nothing is
        // saved.
        binding.meetingIdValue.setText(Prefs.getStr("meeting_id_return", ""));
        binding.meetingPasswordValue.setText(Prefs.getStr("meeting_password", ""));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observers are bound to this fragment's lifecycle and survive stop and start. Removing
        // them first keeps a second onStart from adding duplicate observers that would run each
        // transaction twice.
        conferenceFragmentContact.index.removeObservers(this);
        rightSlotFragmentViewModel.index.removeObservers(this);
        bottomSlotFragmentViewModel.index.removeObservers(this);
        userCommitViewModel.visibility.removeObservers(this);
        userCommitViewModel.focusConfirm.removeObservers(this);
        // ON_KEY_DOWN_RIGHT only moves focus to the participant list button while the right area
        // is visible. In every other state the event is ignored.
        conferenceFragmentContact.index.observe(this, i -> {
            switch (i) {
                case HIDE_RIGHT_AREA:
                    binding.rightArea.setVisibility(View.GONE);
                    break;
                case ON_KEY_DOWN_RIGHT:
                    if (binding.rightArea.getVisibility() == View.VISIBLE) {
                        binding.participantList.requestFocus();
                    }
                    break;
                default:
                    break;
            }
        });

        // region fragment observe
        rightSlotFragmentViewModel.index.observe(this, i -> {
            log.d("Right slot fragment: ", i);
            switch (i) {
                case HIDE:
                    hideRightSlotFragments();
                    break;
                case CONTACT:
                    showContactFragment();
                    break;
                case SELECT_PARTICIPANT:
                    showSelectParticipantFragment();
                    break;
                default:
                    // An index without a matching case fails loudly instead of leaving the slot in
                    // an unknown state.
                    throw new IllegalArgumentException("Unknown fragment index for right fragment slot: " + i);
            }
        });
        bottomSlotFragmentViewModel.index.observe(this, i -> {
            log.d("Bottom slot fragment: ", i);
            switch (i) {
                case HIDE:
                    hideFragments(bottomSlotFragments);
                    break;
                case LAYOUT:
                    showBottomSlotFragment(layoutFragment);
                    break;
                case EXTEND:

                    showBottomSlotFragment(extendFragment);
                    break;
                case MUTE:

                    showBottomSlotFragment(muteFragment);
                    break;
                case PARTICIPANT_LIST:
                    showBottomSlotFragment(participantListFragment);
                    break;
                case RE_INVITE:

                    showBottomSlotFragment(reInviteFragment);
                    break;
                case CHANGE_HOST:

                    showBottomSlotFragment(changeHostFragment);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown fragment index for bottom fragment slot: " + i);
            }
        });
        // The commit area's visibility follows the shared value, so any child can open or close it
        // by posting SHOW or HIDE.
        userCommitViewModel.visibility.observe(this, v -> {
            log.d("userCommitArea, visibility: ", v);
            switch (v) {
                case HIDE:
                    binding.commitArea.setVisibility(View.GONE);
                    break;
                case SHOW:
                    binding.commitArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
        // Resetting the flag to false after focusing makes this one-shot, so a later true fires
        // again and a redelivered value does nothing.
        userCommitViewModel.focusConfirm.observe(this, v -> {
            if (v) {
                binding.confirm.requestFocus();
                userCommitViewModel.focusConfirm.setValue(false);
            }
        });
        // endregion
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * This runs on both hiding and showing, and both put the screen back into its default state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        restoreUiState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ((ConferenceControlActivity) getActivity()).unRegisterMyKeyEventListener(keyEventListener);
        super.onDestroy();
    }

    /**
     * Only BACK is handled. The listener returns false for every key so that the event is never
     * reported as consumed.
     */
    ConferenceControlActivity.KeyEventListener keyEventListener = new ConferenceControlActivity.KeyEventListener() {
        @Override
        public boolean onKeyEvent(@NonNull KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    processBackEvent();
                    break;
                default:
                    break;
            }
            // 一直使用系统分发
            return false;
        }
    };

    /**
     * performClick runs the participant list button's wrapped listener, which selects it, hides
     * the right slot, shows the participant list and reloads it. The rest closes the commit area,
     * clears any pending action and refreshes the conference info and online list.
     */
    private void restoreUiState() {
        log.d("restoreUiState");
        binding.participantList.requestFocus();
        binding.participantList.performClick();
        setControlPanelSelectedButton(binding.participantList);
        userCommitViewModel.set(UserCommitViewModel.Visibility.HIDE);
        userCommitViewModel.set(UserCommitViewModel.Action.NO_OP);
        conferenceInfoViewModel.update(currentConferenceIdViewModel.get());
        onlineParticipantListViewModel.update(currentConferenceIdViewModel.get());
    }

    /**
     * Back works in two steps. When the right slot is open, it closes that slot and any visible
     * commit area. Otherwise it removes this fragment from the activity.
     */
    private void processBackEvent() {
        log.d("processBackEvent");
        if (rightSlotFragmentViewModel.index.getValue() != RightSlotFragmentViewModel.Index.HIDE) {
            log.d("Hide right slot.");
            rightSlotFragmentViewModel.index.postValue(RightSlotFragmentViewModel.Index.HIDE);
            if (userCommitViewModel.visibility.getValue() != UserCommitViewModel.Visibility.HIDE) {
                userCommitViewModel.visibility.postValue(UserCommitViewModel.Visibility.HIDE);
            }
            binding.participantList.requestFocus();
        } else {
            log.d("Hide this fragment.");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    private FragmentTransaction getFragmentTransaction() {
        return getChildFragmentManager().beginTransaction();
    }

    /**
     * The fragments list is used only for logging. An added fragment is shown again, and any other
     * is placed with replace, which clears whatever the container held before.
     */
    private void showFragment(int containerId,
                              Fragment fragment,
                              List<Fragment> fragments) {
        log.d("showFragment", ", containerId: ", containerId, ", fragment: ", fragment.getClass().getSimpleName(), ", fragments: ", fragments);

        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.replace(containerId, fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Skips children that are not added or are already hidden, and commits the transaction even
     * when nothing was queued.
     */
    private void hideFragments(List<Fragment> fragments) {
        log.d("hideFragments", ", fragments: ", fragments);

        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                fragmentTransaction.hide(f);
            }
        }
        fragmentTransaction.commit();
    }


    private void showContactFragment() {
        log.d("showContactFragment");
        showFragment(R.id.right_slot, contactFragment, rightSlotFragments);
        binding.rightSlot.setVisibility(View.VISIBLE);
    }

    private void showSelectParticipantFragment() {
        log.d("showSelectParticipantFragment");
        showFragment(R.id.right_slot, selectParticipantFragment, rightSlotFragments);
        binding.rightSlot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container as well as its children, so the right area takes no space.
     */
    private void hideRightSlotFragments() {
        log.d("hideRightSlotFragments");
        hideFragments(rightSlotFragments);
        binding.rightSlot.setVisibility(View.GONE);
    }

    private void showBottomSlotFragment(Fragment fragment) {
        showFragment(R.id.bottom_slot, fragment, bottomSlotFragments);
    }

    /**
     * The selected state is updated before the action runs, so an action that reads selection sees
     * the new button.
     */
    private void setControlPanelButtonOnClickListener(View controlButton, View.OnClickListener onClickListener) {
        controlButton.setOnClickListener(v -> {
            setControlPanelSelectedButton(v);
            onClickListener.onClick(v);
        });
    }

    /**
     * Only the child that is the given view stays selected. A view outside the panel leaves every
     * button unselected.
     */
    private void setControlPanelSelectedButton(View v) {
        for (int i = 0; i < binding.controlPanel.getChildCount(); i++) {
            final View childAt = binding.controlPanel.getChildAt(i);
            childAt.setSelected(childAt == v);
        }
    }
}
