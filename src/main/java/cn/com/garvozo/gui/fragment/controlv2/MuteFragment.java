/*
 * Shows whether the current conference is muted, using MuteViewModel, which follows the conference
 * info linked in onAttach. The mute button's label and top icon switch with each value. On start,
 * conference info is fetched only when the mute view model has no value yet.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlMuteBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.MuteViewModel;

public class MuteFragment extends ConferenceControlSubFragment<FragmentConferenceControlMuteBinding> {
    private MuteViewModel muteViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        muteViewModel = viewModelProvider.get(MuteViewModel.class);
        // Each conference-info update then updates mute, which drives the observer below.
        muteViewModel.observeConferenceInfo(this, conferenceInfoViewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        muteViewModel.mute.observe(getViewLifecycleOwner(), mute -> {
            if (mute) {
                binding.mute.setText(R.string.conference_control_muted);
                // The second argument puts the icon above the label.
                binding.mute.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.conference_meeting_close_voice, 0, 0);
            } else {
                binding.mute.setText(R.string.conference_control_not_muted);
                binding.mute.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.conference_meeting_default_voice, 0, 0);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the request when a value already exists, such as when the fragment starts again.
        if(!muteViewModel.hasValue()){
            conferenceInfoViewModel.update(currentConferenceIdViewModel.get());
        }
    }
}
