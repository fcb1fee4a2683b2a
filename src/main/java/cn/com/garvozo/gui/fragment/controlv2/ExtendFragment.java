/*
 * Lets the user extend the current conference by minutes chosen on a seek bar in steps of fifteen,
 * and shows the duration published by the duration view model. Confirming sends the extend request
 * through the shared Conference object. On success it refreshes conference info, which feeds the
 * duration view model linked in onAttach. Becoming visible again also refreshes conference info.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlExtendBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.DurationViewModel;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

public class ExtendFragment extends ConferenceControlSubFragment<FragmentConferenceControlExtendBinding> {
    /**
     * Minutes per seek-bar step: progress 3 means 45 minutes.
     */
    public final static int EXTEND_TIME_MULTIPLIER = 15;
    /**
     * The bar starts at 1 (15 minutes), and user changes are clamped so it does not go below this.
     */
    public final static int DEFAULT_EXTEND_PROGRESS = 1;
    public final static int MIN_PROGRESS = DEFAULT_EXTEND_PROGRESS;
    DurationViewModel durationViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        durationViewModel = viewModelProvider.get(DurationViewModel.class);
        // Links the two view models so each conference-info update recomputes the duration shown
        // below.
        durationViewModel.observeConference(this, conferenceInfoViewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.extendTimeBar.setProgress(DEFAULT_EXTEND_PROGRESS);
        binding.extendTime.setText(String.format(getString(R.string.conference_control_extend_time), EXTEND_TIME_MULTIPLIER));
        binding.extendTimeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                log.d("onProgressChanged", ", seekBar: ", seekBar, ", progress: ", progress, ", fromUser: ", fromUser);
                // Programmatic changes are ignored, including the clamping setProgress below, so
                // clamping does not re-enter this logic.
                if (!fromUser) {
                    return;
                }
                // Dragging to 0 snaps back to 1 and the label shows 15; progress 4 shows 60.
                if (progress < MIN_PROGRESS) {
                    binding.extendTimeBar.setProgress(MIN_PROGRESS);
                    binding.extendTime.setText(String.format(getString(R.string.conference_control_extend_time), EXTEND_TIME_MULTIPLIER));
                } else {
                    binding.extendTime.setText(String.format(getString(R.string.conference_control_extend_time), EXTEND_TIME_MULTIPLIER * progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.extendTimeBar.setOnKeyListener((v, keyCode, event) -> {
            // Consumes DPAD_RIGHT at the maximum so focus stays on the bar; all other keys get
            // default handling.
            if(binding.extendTimeBar.getProgress() == binding.extendTimeBar.getMax() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) return true;
            return false;
        });

        // Blank until the first duration value arrives.
        binding.duration.setText("");
        durationViewModel.duration.observe(getViewLifecycleOwner(), duration -> binding.duration.setText(String.format(getString(R.string.conference_control_duration), duration)));

        binding.confirm.setOnClickListener(view1 -> {
            // The minutes are read from the bar's progress at click time, not parsed from the
            // label.
            conference.extend(currentConferenceIdViewModel.get(), getExtentTimeMinute(), new Request.Req.CallbackNoData() {
                @Override
                public void onSuccess() {
                    // Refetching conference info makes the duration observer show the extended
                    // duration.
                    conferenceInfoViewModel.update(currentConferenceIdViewModel.get());
                    Notification.success(R.string.conference_control_extend_success);
                }

                @Override
                public void onFail(RequestException e) {
                    e.printStackTrace();
                    NotificationUtility.notify(e);
                }
            });
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming shown, so the duration reflects changes made while hidden.
        if (!hidden) {
            conferenceInfoViewModel.update(currentConferenceIdViewModel.get());
        }
    }

    /**
     * 获取当前设置的延长时间(分钟)
     */
    private int getExtentTimeMinute() {
        // Progress 2 gives 30 minutes.
        return binding.extendTimeBar.getProgress() * EXTEND_TIME_MULTIPLIER;
    }
}
