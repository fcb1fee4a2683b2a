/*
 * Controls the conference's multi-screen layout. A radio group picks the type (fixed, sequence or
 * speaker), two buttons pick the layout (1+N or equally sized), and a voice switch applies only to
 * the fixed type. Choices that need a participant open the picker in the right slot through
 * RightSlotFragmentViewModel, and the pick returns through SelectParticipantViewModel.participant.
 * Each change ends in setMultiScreen, which reads type and layout back from the widgets and sends
 * them with a participant list. On success it stores them in LayoutViewModel, whose observers
 * re-sync the widgets, and pushes the same body to the Ralvelin platform.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlLayoutBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.LayoutViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.OnlineParticipantListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.RightSlotFragmentViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.SelectParticipantViewModel;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.google.gson.Gson;
import com.zalmezo.ralvelin.Ralvelin;
import com.zalmezo.ralvelin.data.RalveLinCommonRes;
import com.zalmezo.ralvelin.request.Config;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.ConferenceMultiScreen;
import com.zalmezo.vilin.data.ConferenceMultiScreen.SelectedParticipantInfo;
import com.zalmezo.vilin.data.OnlineParticipantInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutFragment extends ConferenceControlSubFragment<FragmentConferenceControlLayoutBinding> {
    private LayoutViewModel layoutViewModel;
    private SelectParticipantViewModel selectParticipantViewModel;
    private OnlineParticipantListViewModel onlineParticipantListViewModel;
    private RightSlotFragmentViewModel rightSlotFragmentViewModel;
    /**
     * Holds the last list passed to setMultiScreen. It stays null until the first send, and the
     * voice switch uses that null to ask the user to pick a layout first.
     */
    private List<ConferenceMultiScreen.SelectedParticipantInfo> selectParticipantInfoListCache = null;
    Config ralvelinConfi = new Config();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        layoutViewModel = viewModelProvider.get(LayoutViewModel.class);
        selectParticipantViewModel = viewModelProvider.get(SelectParticipantViewModel.class);
        onlineParticipantListViewModel = viewModelProvider.get(OnlineParticipantListViewModel.class);
        rightSlotFragmentViewModel = viewModelProvider.get(RightSlotFragmentViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutTypeArea.setOnCheckedChangeListener((radioGroup, id) -> {
            // Stays "" for the speaker type, so updateLayoutDisplayStatus then clears both layout
            // buttons.
            String layout_type_param = "";
            if (id == R.id.fixed_layout) {
                showVoiceMode(true);
                showLayoutMode();
                binding.notice.setText(R.string.conference_control_layout_fixed_mode_desc);
                rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
                // The fixed type shows the voice switch, so pressing down from either layout
                // button moves focus to it.
                binding.onePlusN.setNextFocusDownId(binding.voiceMode.getId());
                binding.equallySized.setNextFocusDownId(binding.voiceMode.getId());
                layout_type_param = "static";
            } else if (id == R.id.sequence_layout) {
                showVoiceMode(false);
                showLayoutMode();
                binding.notice.setText(R.string.conference_control_layout_sequence_mode_desc);
                rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
                // The voice switch is hidden here, so each button's down target is itself and
                // focus stays put.
                binding.onePlusN.setNextFocusDownId(binding.onePlusN.getId());
                binding.equallySized.setNextFocusDownId(binding.equallySized.getId());
                layout_type_param = "scroll";

            } else if (id == R.id.speaker_layout) {
                showVoiceMode(false);
                showSpeakerMode();
                binding.notice.setText(R.string.conference_control_layout_speaker_mode_desc);
                // The speaker type has no layout buttons and goes straight to the speaker picker.
                selectParticipantViewModel.target.setValue(SelectParticipantViewModel.SelectTarget.SPEAKER);
                selectParticipantViewModel.title.setValue(getString(R.string.conference_control_select_speaker));
                rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.SELECT_PARTICIPANT);
            }

            // Button selection is shown only when the chosen type matches the stored one. This
            // listener also runs when the type observer checks a radio button, which restores the
            // stored selection.
            updateLayoutDisplayStatus(layout_type_param, layoutViewModel.type.getValue(), layoutViewModel.layout.getValue());
        });
        binding.onePlusN.setOnClickListener(view1 -> {
            // Marked before the picker opens, so getSelectedLayout returns "SixL" when the pick
            // arrives.
            setOnePlusNSelected();
            selectParticipantViewModel.target.setValue(SelectParticipantViewModel.SelectTarget.MAIN_VIDEO);
            selectParticipantViewModel.title.setValue(getString(R.string.conference_control_select_main_video));
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.SELECT_PARTICIPANT);
        });
        binding.equallySized.setOnClickListener(view1 -> {
            setEquallySizedSelected();
            List<OnlineParticipantInfo> onlineParticipantInfoList = onlineParticipantListViewModel.list.getValue();
            List<SelectedParticipantInfo> selectedParticipantInfoList = new ArrayList<>();
            // Each online participant is sent with no selection or speaker flag.
            for (OnlineParticipantInfo onlineParticipantInfo : onlineParticipantInfoList) {
                selectedParticipantInfoList.add(new SelectedParticipantInfo(onlineParticipantInfo));
            }
            // getSelectedLayout returns "Nine" here because setEquallySizedSelected ran first.
            setMultiScreen(selectedParticipantInfoList);
            rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
        });

        binding.voiceMode.setOnCheckedChangeListener((compoundButton, b) -> {
            // Toggling resends the cached participant list with the new type ("voice" or
            // "static"). It also fires when the type observer changes the switch through
            // setChecked.
            if (selectParticipantInfoListCache == null) {
                Notification.info(R.string.conference_control_notice_select_layout);
            } else {
                setMultiScreen(selectParticipantInfoListCache);
            }
        });
        // Consuming DPAD_DOWN keeps focus from moving down off these controls.
        binding.speakerLayout.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
        // Down is blocked from the layout buttons only while the voice switch is not visible.
        binding.onePlusN.setOnKeyListener((v, keyCode, event) -> binding.voiceMode.getVisibility() != VISIBLE && keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
        binding.equallySized.setOnKeyListener((v, keyCode, event) -> binding.voiceMode.getVisibility() != VISIBLE && keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
        binding.voiceMode.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
        // Maps the stored type onto the widgets: "voice" is the fixed type with the switch on, and
        // any unknown value throws. Checking a radio button fires the group listener above.
        layoutViewModel.type.observe(getViewLifecycleOwner(), type -> {
            switch (type) {
                case "static":
                    binding.fixedLayout.setChecked(true);
                    binding.voiceMode.setChecked(false);
                    break;
                case "voice":
                    binding.fixedLayout.setChecked(true);
                    binding.voiceMode.setChecked(true);
                    break;
                case "scroll":
                    binding.sequenceLayout.setChecked(true);
                    binding.voiceMode.setChecked(false);
                    break;
                case "speaker":
                    binding.speakerLayout.setChecked(true);
                    binding.voiceMode.setChecked(false);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal layout type: " + type);
            }
        });
        // "Nine" selects equally sized and "SixL" selects 1+N; anything else throws.
        layoutViewModel.layout.observe(getViewLifecycleOwner(), layout -> {
            switch (layout) {
                case "Nine":
                    setEquallySizedSelected();
                    break;
                case "SixL":
                    setOnePlusNSelected();
                    break;
                default:
                    throw new IllegalArgumentException("Illegal layout: " + layout);
            }
        });
        selectParticipantViewModel.participant.observe(getViewLifecycleOwner(), participantInfo -> {
            // Null arrives after the reset at the end of this observer, and a null pick is
            // ignored.
            if (participantInfo == null) {
                log.w("participantInfo is null, skip");
                return;
            }
            SelectParticipantViewModel.SelectTarget target = selectParticipantViewModel.target.getValue();
            List<OnlineParticipantInfo> onlineParticipantInfoList = onlineParticipantListViewModel.list.getValue();
            if (onlineParticipantInfoList == null) {
                Notification.info(R.string.conference_control_no_participant);
                return;
            }
            onlineParticipantInfoList = onlineParticipantListViewModel.list.getValue();
            List<SelectedParticipantInfo> selectList = new ArrayList<>();
            // All online participants are sent, and only the one whose callId matches the pick is
            // flagged according to the target. Example: picking B from A, B, C for MAIN_VIDEO
            // sends A and C unflagged and B with isSelected.
            for (OnlineParticipantInfo onlineParticipantInfo : onlineParticipantInfoList) {
                SelectedParticipantInfo selectedParticipantInfo = new SelectedParticipantInfo(onlineParticipantInfo);
                if (onlineParticipantInfo.callId.equals(participantInfo.callId)) {
                    switch (target) {
                        case MAIN_VIDEO:
                            selectedParticipantInfo.isSelected = true;
                            break;
                        case SPEAKER:
                            selectedParticipantInfo.isSpeaker = true;
                            break;
                    }
                }
                selectList.add(selectedParticipantInfo);
            }
            setMultiScreen(selectList);
            // Returns focus to the type selection after the picker closes.
            binding.fixedLayout.requestFocus();
            // LiveData redelivers its latest value to a new observer, so clearing it keeps the
            // same pick from being reapplied when the view is recreated.
            selectParticipantViewModel.participant.setValue(null);
        });
        onlineParticipantListViewModel.list.observe(getViewLifecycleOwner(), list -> {
            // Any participant list, even an empty one, reveals the view hidden in onStart.
            binding.getRoot().setVisibility(VISIBLE);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view stays hidden until participants are known.
        if (onlineParticipantListViewModel.list.getValue() == null) {
            binding.getRoot().setVisibility(GONE);
        }
        onlineParticipantListViewModel.update(currentConferenceIdViewModel.get());
        if (layoutViewModel.type.getValue() == null) {
            // With no stored type, fixed is the default; checking it fires the group listener.
            binding.fixedLayout.setChecked(true);
        }
    }

    private void setMultiScreen(List<SelectedParticipantInfo> selectParticipantInfoList) {
        // Both values come from the widget state, so callers set the buttons and radio first.
        String layout = getSelectedLayout();
        String type = getSelectedType();
        // Cached before the request, so the cache is set even if the request fails.
        selectParticipantInfoListCache = selectParticipantInfoList;
        log.d("setMultiScreen", ", layout: ", layout, ", type: ", type, ", selectParticipantInfoList: ", selectParticipantInfoList);
        conference.setMultiScreen(currentConferenceIdViewModel.get(), layout, type, selectParticipantInfoList, new Request.Req.CallbackNoData() {
            @Override
            public void onSuccess() {
                Notification.success(R.string.conference_control_layout_success);
                // Stored only on success; the observers then bring the widgets in line.
                layoutViewModel.layout.setValue(layout);
                layoutViewModel.type.setValue(type);
                rightSlotFragmentViewModel.index.setValue(RightSlotFragmentViewModel.Index.HIDE);
                notifyRalvelinPlatform(selectParticipantInfoList);
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                NotificationUtility.notify(e);
            }
        });
        // Issued at once, without waiting for the layout response.
        onlineParticipantListViewModel.update(currentConferenceIdViewModel.get());
    }

    private void notifyRalvelinPlatform(List<SelectedParticipantInfo> selectParticipantInfoList) {
        // Layout and type are read from the widgets again when the response arrives.
        ConferenceMultiScreen conferenceMultiScreen = conference.buildMultiScreenBody(currentConferenceIdViewModel.get(), getSelectedLayout(), getSelectedType(), selectParticipantInfoList);
        String payload = new Gson().toJson(conferenceMultiScreen);
        HashMap<String, String> params = new HashMap<>();
        // The body becomes a JSON string under "payload", and the map is then serialized too, so
        // the payload is JSON nested in JSON.
        params.put("payload", payload);
        log.i("zzzzzz: " + new Gson().toJson(params));
        ralvelinConfi.syncScreen(Ralvelin.getManufacturerCode(), Ralvelin.getSerialNumber(), new Gson().toJson(params), new Request.Callback<RalveLinCommonRes>() {
            @Override
            public void onSuccess(RalveLinCommonRes data) {
                log.i("receive: " + data.errorCode + data.message);
            }

            @Override
            public void onFail(@NonNull RequestException e) {

            }
        });
    }

    /**
     * Shows or hides the whole voice-switch area, not just the switch.
     */
    private void showVoiceMode(boolean isShow) {
        binding.voiceModeArea.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void showLayoutMode() {
        binding.onePlusN.setVisibility(VISIBLE);
        binding.equallySized.setVisibility(VISIBLE);
        binding.speaker.setVisibility(GONE);
    }

    private void showSpeakerMode() {
        binding.onePlusN.setVisibility(GONE);
        binding.equallySized.setVisibility(GONE);
        binding.speaker.setVisibility(VISIBLE);
    }

    private void updateLayoutDisplayStatus(String layoutType, String type, String layout) {
        if (layout == null) {
            setNonSelected();
            return;
        }
        // "voice" counts as "static" because it is the fixed type with voice on. Example: choosing
        // fixed while the stored type is "voice" and the layout is "SixL" selects 1+N.
        if (!layoutType.equals("voice".equals(type) ? "static" : type)) {
            setNonSelected();
        } else if (layout.equals("SixL")) {
            setOnePlusNSelected();
        } else if (layout.equals("Nine")) {
            setEquallySizedSelected();
        }
    }

    private void setOnePlusNSelected() {
        binding.onePlusN.setSelected(true);
        binding.equallySized.setSelected(false);
    }

    private void setEquallySizedSelected() {
        binding.onePlusN.setSelected(false);
        binding.equallySized.setSelected(true);
    }

    private void setNonSelected() {
        binding.onePlusN.setSelected(false);
        binding.equallySized.setSelected(false);
    }

    /**
     * One type radio must be checked; otherwise this throws.
     */
    private String getSelectedType() {
        if (binding.fixedLayout.isChecked()) {
            if (binding.voiceMode.isChecked()) {
                return "voice";
            } else {
                return "static";
            }
        } else if (binding.sequenceLayout.isChecked()) {
            return "scroll";
        } else {
            if (binding.speakerLayout.isChecked()) {
                return "speaker";
            } else {
                throw new IllegalStateException("Could not get type.");
            }
        }
    }

    /**
     * Anything other than equally sized being selected, including neither, gives "SixL".
     */
    private String getSelectedLayout() {
        if (binding.equallySized.isSelected()) {
            return "Nine";
        } else {
            return "SixL";
        }
    }
}
