/*
 * Shows the participants who can take over as host and sends the host change once the user
 * confirms. Every emission of the participant list view model goes through the adapter's setList,
 * which keeps only participants who are in the conference, are not soft terminals and are not the
 * local participant. Clicking a row stores it as the pending target and shows the shared commit
 * area. The commit view model's action then drives the request: CONFIRM calls setChairman for the
 * pending target and hides the area on success, and CANCEL just hides it.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlParticipantListBinding;
import cn.com.garvozo.gui.databinding.ListItemSelectParticipantBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.LocalParticipantNumberViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ParticipantListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.UserCommitViewModel;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ParticipantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更主持人
 */
public class ChangeHostFragment extends ConferenceControlSubFragment<FragmentConferenceControlParticipantListBinding> {
    private ParticipantAdapter participantAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LocalParticipantNumberViewModel localParticipantNumberViewModel;
    /**
     * Null until a row is clicked. While it is null, CONFIRM only hides the commit area and
     * DPAD_RIGHT on a row is not taken over.
     */
    ParticipantInfo pendingChangeHostTargetParticipantInfo;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        participantAdapter = new ParticipantAdapter(context);
        linearLayoutManager = new LinearLayoutManager(context);
        // Fetched here so that setList can compare each participant against the local participant
        // number when filtering out the local participant.
        localParticipantNumberViewModel = viewModelProvider.get(LocalParticipantNumberViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.participantList.setAdapter(participantAdapter);
        binding.participantList.setLayoutManager(linearLayoutManager);
        // Each new list replaces the whole adapter content through the filtering setList, so the
        // rows always reflect the latest emission.
        viewModelProvider.get(ParticipantListViewModel.class).list.observe(getViewLifecycleOwner(),
                list -> participantAdapter.setList(list));

        userCommitViewModel.action.observe(getViewLifecycleOwner(), a -> {
            switch (a) {
                case CONFIRM:
                    // Confirming with nothing selected closes the commit area without sending a
                    // request.
                    if (pendingChangeHostTargetParticipantInfo == null) {
                        hideUserCommitArea();
                    } else {
                        Notification.info(R.string.conference_control_changing_host);
                        // The request is keyed by the target's serial. On failure the commit area
                        // stays open, so the user can confirm again or cancel.
                        conference.setChairman(pendingChangeHostTargetParticipantInfo.serial, new Request.Req.CallbackNoData() {
                            @Override
                            public void onSuccess() {
                                Notification.success(R.string.conference_control_change_host_success);
                                hideUserCommitArea();
                            }

                            @Override
                            public void onFail(RequestException e) {
                                e.printStackTrace();
                                NotificationUtility.notify(e);
                            }
                        });
                    }

                    break;
                case CANCEL:
                    hideUserCommitArea();
                    break;
                case NO_OP:
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the shared action on every start, so the observer registered in onViewCreated
        // begins from a neutral value.
        userCommitViewModel.set(UserCommitViewModel.Action.NO_OP);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the participant list for the current conference on every resume, so returning to
        // this panel shows fresh data.
        viewModelProvider.get(ParticipantListViewModel.class).update(currentConferenceIdViewModel.get());
    }

    /**
     * Posts HIDE, which the host applies asynchronously, and moves focus back to the participant
     * list.
     */
    final void hideUserCommitArea() {
        userCommitViewModel.visibility.postValue(UserCommitViewModel.Visibility.HIDE);
        binding.participantList.requestFocus();
    }

    public class ParticipantAdapter extends DataListAdapter<ListItemSelectParticipantBinding, ParticipantViewHolder, ParticipantInfo> {

        public ParticipantAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ParticipantViewHolder createHolder(@NonNull ListItemSelectParticipantBinding binding) {
            return new ParticipantViewHolder(binding);
        }

        @Override
        public void setList(@Nullable List<ParticipantInfo> list) {
            // Builds a new list rather than changing the given one. For example, from four
            // participants where one has left, one is a soft terminal and one is the local device,
            // only one row is shown.
            List<ParticipantInfo> toShowList = new ArrayList<>();
            for (ParticipantInfo p : list) {
                if (p.isInConference() && !p.isSoftTerminal() && !p.isSelf(localParticipantNumberViewModel.get()))
                    toShowList.add(p);
            }
            super.setList(toShowList);
        }

        @Override
        public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            // DPAD_RIGHT jumps straight to the confirm button once a target is chosen. DPAD_DOWN
            // on the last row is consumed so that focus stays in the list, and every other key
            // falls through to default handling.
            holder.binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && pendingChangeHostTargetParticipantInfo != null) {
                    userCommitViewModel.focusConfirmButton();
                    return true;
                } else {
                    return holder.getAdapterPosition() == list.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                }
            });

        }
    }

    public class ParticipantViewHolder extends DataListAdapter.DataViewHolder<ListItemSelectParticipantBinding, ParticipantInfo> {
        public ParticipantViewHolder(@NonNull ListItemSelectParticipantBinding binding) {
            super(binding);
        }

        @Override
        public void setData(ParticipantInfo participantInfo) {
            super.setData(participantInfo);
            binding.name.setText(participantInfo.deviceName);
            // The listener reads the holder's current data when the click happens and checks again
            // that the participant is in the conference before marking it as the target.
            binding.getRoot().setOnClickListener(v -> {
                if (data.isInConference()) {
                    pendingChangeHostTargetParticipantInfo = data;
                    userCommitViewModel.visibility.postValue(UserCommitViewModel.Visibility.SHOW);
                } else {
                    Notification.info(R.string.conference_control_participant_not_in_conference);
                }
            });
        }
    }
}
