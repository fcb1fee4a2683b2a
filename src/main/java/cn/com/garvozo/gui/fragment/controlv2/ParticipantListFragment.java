/*
 * Shows the current conference's participants in a list that can be moved through with D-pad keys,
 * and lets the user call, change voice state, remove or re-invite each one. onAttach gets the
 * adapters and view models, onViewCreated observes the participant list and swaps in a no-data
 * adapter when it is empty, and onStart asks the list view model to reload for the current
 * conference id. Each row's buttons send a conference request: successful call, remove and
 * re-invite requests reload the whole list, while the voice button updates only its own row. Which
 * buttons a row shows depends on whether it is the local participant and whether it is in the
 * conference.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.BaseAdapter;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlParticipantListBinding;
import cn.com.garvozo.gui.databinding.ListItemParticipantBinding;
import cn.com.garvozo.gui.fragment.controlv2.adapter.NoDataAdapter;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.LocalParticipantNumberViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ParticipantListViewModel;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ParticipantInfo;

import java.util.ArrayList;
import java.util.List;

public class ParticipantListFragment extends ConferenceControlSubFragment<FragmentConferenceControlParticipantListBinding> {
    private ParticipantAdapter participantAdapter;
    private LinearLayoutManager layoutManager;
    private NoDataAdapter noDataAdapter;
    private LocalParticipantNumberViewModel localParticipantNumberViewModel;
    private ParticipantListViewModel participantListViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shown in place of participantAdapter whenever the observed list is empty.
        noDataAdapter = new NoDataAdapter(context);
        participantAdapter = new ParticipantAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        // Fetched here, before the view exists, so onViewCreated and updateParticipantInfoList can
        // use them straight away.
        localParticipantNumberViewModel = viewModelProvider.get(LocalParticipantNumberViewModel.class);
        participantListViewModel = viewModelProvider.get(ParticipantListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.participantList.setAdapter(participantAdapter);
        binding.participantList.setLayoutManager(layoutManager);

        // participantAdapter always receives the new list, even an empty one, so it holds current
        // data when it is attached again. A non-empty list only re-sets the adapter if another one
        // is attached, which avoids resetting the RecyclerView on every update. Example: 0 rows
        // swaps in noDataAdapter; then 3 rows finds noDataAdapter attached and puts
        // participantAdapter back; then 4 rows finds it already attached, so only setList's
        // refresh runs.
        participantListViewModel.list.observe(getViewLifecycleOwner(), list -> {
            log.i("Participant count: ", list.size());
            participantAdapter.setList(list);

            if (list.size() == 0) {
                binding.participantList.setAdapter(noDataAdapter);
            } else if (binding.participantList.getAdapter() != participantAdapter) {
                binding.participantList.setAdapter(participantAdapter);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the list is fresh each time the fragment becomes visible
        // again.
        updateParticipantInfoList();
    }

    /**
     * Shared refresh used by onStart and by the call, remove and re-invite callbacks. The result
     * is not returned here; it arrives through the list LiveData observed in onViewCreated.
     */
    protected void updateParticipantInfoList() {
        log.d("updateParticipantInfoList");
        participantListViewModel.update(currentConferenceIdViewModel.get());
    }

    public class ParticipantAdapter extends BaseAdapter<ListItemParticipantBinding, ParticipantViewHolder> {
        /**
         * The adapter keeps its own list. setList copies into it, so later adds or removes on the
         * caller's list do not change the rows until setList is called again.
         */
        private final List<ParticipantInfo> participantInfoList = new ArrayList<>();

        public ParticipantAdapter(Context context) {
            super(context);
        }

        @Override
        public ParticipantViewHolder createHolder(ListItemParticipantBinding binding) {
            return new ParticipantViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ParticipantViewHolder holder, final int position) {
            holder.setParticipant(participantInfoList.get(position));
            // Every focusable view of the row gets the barrier, so DPAD_DOWN is stopped on the
            // last row whichever of its views has focus.
            setFocusBarrierForView(holder.binding.getRoot(), position);
            setFocusBarrierForView(holder.binding.reInvite, position);
            setFocusBarrierForView(holder.binding.voice, position);
            setFocusBarrierForView(holder.binding.remove, position);
            setFocusBarrierForView(holder.binding.call, position);
        }

        @Override
        public int getItemCount() {
            return participantInfoList.size();
        }

        public void setList(List<ParticipantInfo> participantInfoList) {
            this.participantInfoList.clear();
            this.participantInfoList.addAll(participantInfoList);
            // Rebinds every row, which also re-installs the key listeners with their new
            // positions.
            notifyDataSetChanged();
        }

        // Keeps focus from moving down past the last item
        private void setFocusBarrierForView(View view, final int position) {
            view.setOnKeyListener((v, keyCode, event) -> {
                // The position is fixed when the row is bound, but the size is read on each key
                // event. Example: on row 4 of a 5-row list, DPAD_DOWN is consumed by returning
                // true. Every other key, and every key on other rows, returns false and goes to
                // the default handling.
                if (position == participantInfoList.size() - 1) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    public class ParticipantViewHolder extends BaseAdapter.BaseViewHolder<ListItemParticipantBinding> {
        /**
         * Replaced by setParticipant on each bind. The click lambdas read it only when clicked, so
         * they act on whichever participant the recycled holder currently shows.
         */
        private ParticipantInfo participantInfo;

        public ParticipantViewHolder(ListItemParticipantBinding binding) {
            super(binding);
            // On focus changes of the row root, focus is handed to the call button if it is
            // visible, or else to re-invite. A self row has both hidden, so focus stays on the
            // root.
            binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                if (binding.call.getVisibility() == View.VISIBLE) {
                    binding.call.requestFocus();
                } else if (binding.reInvite.getVisibility() == View.VISIBLE) {
                    binding.reInvite.requestFocus();
                }
            });
            // Uses the conference id and the serial. On success the list is reloaded, so the row
            // can switch to its in-conference buttons.
            binding.reInvite.setOnClickListener(v -> conference.reInviteParticipant(currentConferenceIdViewModel.get(), participantInfo.serial, new Request.Req.CallbackNoData() {
                @Override
                public void onSuccess() {
                    Notification.success(R.string.conference_control_re_invite_success);
                    updateParticipantInfoList();
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    NotificationUtility.notify(e);
                }

            }));
            binding.voice.setOnClickListener(v -> {
                // Captures the participant now, because the holder may be rebound to another row
                // before the reply arrives. finalIsVoice is the requested state; for example,
                // isVoice false sends true.
                final ParticipantInfo target = participantInfo;
                final boolean finalIsVoice = !target.isVoice;
                conference.setParticipantVoice(target.serial, finalIsVoice, new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        // Updates the shared ParticipantInfo object in place instead of reloading
                        // the list.
                        target.isVoice = finalIsVoice;
                        // Touches the button only if this holder still shows the same participant;
                        // otherwise a recycled row would show another participant's voice state.
                        if (participantInfo == target) {
                            binding.voice.setSelected(finalIsVoice);
                        }
                        if (finalIsVoice) {
                            Notification.success(R.string.conference_control_participant_voice_on);
                        } else {
                            Notification.success(R.string.conference_control_participant_voice_off);
                        }
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                        NotificationUtility.notify(e);
                    }
                });
            });
            // Sends only the serial, with no conference id. On success the reload drops the
            // removed row.
            binding.remove.setOnClickListener(v -> conference.removeParticipant(participantInfo.serial, new Request.Req.CallbackNoData() {
                @Override
                public void onSuccess() {
                    updateParticipantInfoList();
                    Notification.success(R.string.conference_control_participant_remove);
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    NotificationUtility.notify(e);
                }
            }));
            binding.call.setOnClickListener(v -> {
                // isCall is captured so the message matches the request sent. isRolled false sends
                // true and shows the call-success message; isRolled true sends false and shows the
                // cancel info.
                final boolean isCall = !participantInfo.isRolled;
                conference.callParticipant(currentConferenceIdViewModel.get(), participantInfo.serial, !participantInfo.isRolled, new Request.Req.CallbackNoData() {
                    @Override
                    public void onSuccess() {
                        updateParticipantInfoList();
                        if (isCall) {
                            Notification.success(R.string.conference_control_call_success);
                        } else {
                            Notification.info(R.string.conference_control_call_cancel);
                        }
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                        NotificationUtility.notify(e);
                    }
                });
            });
        }

        /**
         * Called on every bind. The selected states of the voice and call buttons mirror isVoice
         * and isRolled.
         */
        public void setParticipant(ParticipantInfo participantInfo) {
            this.participantInfo = participantInfo;
            binding.name.setText(participantInfo.deviceName);
            binding.voice.setSelected(participantInfo.isVoice);
            binding.call.setSelected(participantInfo.isRolled);

            log.d("setParticipant", ", participantInfo.number: ", participantInfo.number, ", this.number: ", localParticipantNumberViewModel.get());

            // Each branch sets all four buttons' visibility, because recycled holders would
            // otherwise keep the previous row's settings. The self row hides everything, an
            // in-conference row hides only re-invite, and any other row shows only re-invite.
            if (participantInfo.isSelf(localParticipantNumberViewModel.get())) {
                binding.call.setVisibility(View.GONE);
                binding.voice.setVisibility(View.GONE);
                binding.remove.setVisibility(View.GONE);
                binding.reInvite.setVisibility(View.GONE);
            } else if (participantInfo.isInConference()) {
                binding.reInvite.setVisibility(View.GONE);
                binding.call.setVisibility(View.VISIBLE);
                binding.voice.setVisibility(View.VISIBLE);
                binding.remove.setVisibility(View.VISIBLE);
            } else {
                binding.reInvite.setVisibility(View.VISIBLE);
                binding.call.setVisibility(View.GONE);
                binding.voice.setVisibility(View.GONE);
                binding.remove.setVisibility(View.GONE);
            }
        }
    }
}
