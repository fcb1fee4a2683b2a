/*
 * Lets the user pick one online participant from a list filtered by a search box. Both the online
 * list from its view model and the text typed into the search box feed the adapter. An empty
 * search shows the whole list; otherwise updateFilteredList rebuilds filteredParticipantList with
 * the entries whose number or device name contains the text. Clicking a row stores that
 * participant in the select view model, which also supplies the title. Focus returns to the search
 * box on resume and whenever the fragment is shown again.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlSelectParticipantBinding;
import cn.com.garvozo.gui.databinding.ListItemSelectParticipantBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.OnlineParticipantListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.SelectParticipantViewModel;
import cn.com.garvozo.gui.livedata.DebounceLiveData;

import com.zalmezo.vilin.data.OnlineParticipantInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectParticipantFragment extends ConferenceControlSubFragment<FragmentConferenceControlSelectParticipantBinding> {
    private OnlineParticipantAdapter onlineParticipantAdapter;
    private LinearLayoutManager layoutManager;
    private OnlineParticipantListViewModel onlineParticipantListViewModel;
    private SelectParticipantViewModel selectParticipantViewModel;
    /**
     * Holds the latest search text. Both the list observer and its own observer read it, so a
     * change to either input refilters with the other's current value.
     */
    private final DebounceLiveData<String> searchString = new DebounceLiveData<>();
    /**
     * A reused buffer that updateFilteredList clears and refills before it is passed to the
     * adapter.
     */
    private final List<OnlineParticipantInfo> filteredParticipantList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onlineParticipantAdapter = new OnlineParticipantAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        onlineParticipantListViewModel = viewModelProvider.get(OnlineParticipantListViewModel.class);
        selectParticipantViewModel = viewModelProvider.get(SelectParticipantViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.participantList.setAdapter(onlineParticipantAdapter);
        binding.participantList.setLayoutManager(layoutManager);
        onlineParticipantListViewModel.list.observe(getViewLifecycleOwner(), list -> {
            // The value is null until text is first typed, so null and empty both show the full
            // list.
            if (searchString.getValue() == null || searchString.getValue().isEmpty()) {
                onlineParticipantAdapter.setList(list);
            } else {
                updateFilteredList(searchString.getValue(), list);
                onlineParticipantAdapter.setList(filteredParticipantList);
            }
        });
        selectParticipantViewModel.title.observe(getViewLifecycleOwner(), s -> binding.title.setText(s));
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit pushes the whole text, not just the changed part.
                searchString.setValue(s.toString());
            }
        });
        // Keeps focus from moving up out of the search box
        binding.search.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_UP);
        searchString.observe(getViewLifecycleOwner(), s -> {
            List<OnlineParticipantInfo> value = onlineParticipantListViewModel.list.getValue();
            // The list may not have loaded yet. In that case filtering waits, and the list
            // observer applies the current search when the list arrives.
            if (value == null) {
                return;
            }
            if (s.isEmpty()) {
                onlineParticipantAdapter.setList(value);
            } else {
                updateFilteredList(s, value);
                onlineParticipantAdapter.setList(filteredParticipantList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.search.requestFocus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment through show/hide does not go through onResume, so focus is
        // requested here as well.
        if (!hidden) {
            binding.search.requestFocus();
        }
    }

    /**
     * A case-sensitive substring match on number or deviceName. For example, search "10" keeps
     * number "8010" and name "Room 10". Callers skip this for an empty search, which would keep
     * every entry.
     */
    private void updateFilteredList(String searchString, List<OnlineParticipantInfo> list) {
        filteredParticipantList.clear();
        for (OnlineParticipantInfo onlineParticipantInfo : list) {
            if (onlineParticipantInfo.number.contains(searchString) || onlineParticipantInfo.deviceName.contains(searchString)) {
                filteredParticipantList.add(onlineParticipantInfo);
            }
        }
    }

    public class OnlineParticipantAdapter extends DataListAdapter<ListItemSelectParticipantBinding, OnlineParticipantViewHolder, OnlineParticipantInfo> {
        public OnlineParticipantAdapter(Context context) {
            super(context);
        }

        @Override
        public OnlineParticipantViewHolder createHolder(ListItemSelectParticipantBinding binding) {
            return new OnlineParticipantViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(OnlineParticipantViewHolder holder, int position) {
            // The base binding runs first, then the last-row key barrier is installed.
            super.onBindViewHolder(holder, position);
            // Keeps focus from moving down past the last item
            holder.binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
                // Compares the position fixed at bind time with the base adapter's list size at
                // the time of the key press.
                if (position == list.size() - 1) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    public class OnlineParticipantViewHolder extends DataListAdapter.DataViewHolder<ListItemSelectParticipantBinding, OnlineParticipantInfo> {
        public OnlineParticipantViewHolder(ListItemSelectParticipantBinding binding) {
            super(binding);
        }

        @Override
        public void setData(OnlineParticipantInfo onlineParticipantInfo) {
            super.setData(onlineParticipantInfo);
            binding.name.setText(onlineParticipantInfo.deviceName);
            // Reads data, set by super.setData, when the row is clicked, so a recycled holder
            // selects the participant it currently shows.
            binding.getRoot().setOnClickListener(v -> selectParticipantViewModel.participant.setValue(data));
        }
    }
}
