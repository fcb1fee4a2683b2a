/*
 * Builds the contact picker that invites participants into the current conference, letting the
 * user browse enterprise departments through a breadcrumb path, list local contacts or search
 * either source, and tick people to invite. Radio buttons choose the source, and a ListType value
 * decides which list is visible; view-model LiveData results feed the adapters. Every user row
 * reads and writes one shared selection map, so ticks survive moving between lists. Adding to the
 * map shows a commit bar; its confirm action sends the map's values as invites, and cancel or
 * success clears the map and re-binds every user list.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.databinding.FragmentConferenceControlContactBinding;
import cn.com.garvozo.gui.databinding.ListItemContactDirectoryBinding;
import cn.com.garvozo.gui.databinding.ListItemDepartmentBinding;
import cn.com.garvozo.gui.databinding.ListItemUserBinding;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.DepartmentListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.LocalContactListViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.RightSlotFragmentViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.UserCommitViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.UserListViewModel;
import cn.com.garvozo.gui.livedata.DebounceLiveData;
import cn.com.garvozo.gui.tool.Notification;
import cn.com.garvozo.gui.utility.NotificationUtility;

import com.zalmezo.conf.data.ContactData;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.VilinConfig;
import com.zalmezo.vilin.data.DepartmentInfo;
import com.zalmezo.vilin.data.ParticipantInvite;
import com.zalmezo.vilin.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapters and layout managers are created in onAttach and only attached to views in
 * onViewCreated, so a recreated view reuses the same adapter instances and their data.
 */
public class ContactFragment extends ConferenceControlSubFragment<FragmentConferenceControlContactBinding> {
    private DepartmentTreeAdapter departmentTreeAdapter;
    private LinearLayoutManager departmentTreeLayoutManager;
    private DepartmentAdapter departmentAdapter;
    private LinearLayoutManager departmentLayoutManager;
    private UserAdapter userAdapter;
    private LinearLayoutManager userLayoutManager;
    private LocalContactAdapter localContactAdapter;
    private LinearLayoutManager localContactLayoutManager;
    private UserAdapter searchUserAdapter;
    private LocalContactAdapter searchLocalContactAdapter;
    private LinearLayoutManager searchLayoutManager;
    /**
     * Starts as DEPARTMENT, matching the department list that onViewCreated loads at its end; its
     * observer is the only place that switches list visibility.
     */
    private final MutableLiveData<ListType> listType = new MutableLiveData<>(ListType.DEPARTMENT);
    private final DebounceLiveData<String> searchText = new DebounceLiveData<>();
    /**
     * Keyed by the contact or user id returned by each holder's getId, so the same person ticked
     * in a browse list and in a search list shares one entry; putting an existing id replaces the
     * earlier invite.
     */
    private final Map<String, ParticipantInvite> selectedUserMap = new HashMap<>();
    /**
     * Lets the first department list result skip moving focus, so focus stays in the search box on
     * entry; every later result focuses the last breadcrumb.
     */
    private boolean rootDepartmentListInitialized = false;
    RightSlotFragmentViewModel rightSlotFragmentViewModel;
    private DepartmentListViewModel departmentListViewModel;
    private UserListViewModel userListViewModel;
    private LocalContactListViewModel localContactListViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        departmentTreeAdapter = new DepartmentTreeAdapter(context);
        departmentAdapter = new DepartmentAdapter(context);
        userAdapter = new UserAdapter(context);
        localContactAdapter = new LocalContactAdapter(context);
        searchUserAdapter = new UserAdapter(context);
        searchLocalContactAdapter = new LocalContactAdapter(context);

        departmentTreeLayoutManager = new LinearLayoutManager(context);
        // Horizontal because the department tree list shows the breadcrumb path from the root to
        // the current department in one row.
        departmentTreeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        departmentLayoutManager = new LinearLayoutManager(context);
        userLayoutManager = new LinearLayoutManager(context);
        localContactLayoutManager = new LinearLayoutManager(context);
        searchLayoutManager = new LinearLayoutManager(context);

        rightSlotFragmentViewModel = viewModelProvider.get(RightSlotFragmentViewModel.class);
        departmentListViewModel = viewModelProvider.get(DepartmentListViewModel.class);
        userListViewModel = viewModelProvider.get(UserListViewModel.class);
        localContactListViewModel = viewModelProvider.get(LocalContactListViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.departmentTreeList.setAdapter(departmentTreeAdapter);
        binding.departmentList.setAdapter(departmentAdapter);
        binding.userList.setAdapter(userAdapter);
        binding.localContactList.setAdapter(localContactAdapter);
        // The search list starts on the enterprise search adapter; the two search observers below
        // swap it for whichever source produced the latest results.
        binding.searchList.setAdapter(searchUserAdapter);

        binding.departmentTreeList.setLayoutManager(departmentTreeLayoutManager);
        binding.departmentList.setLayoutManager(departmentLayoutManager);
        binding.userList.setLayoutManager(userLayoutManager);
        binding.localContactList.setLayoutManager(localContactLayoutManager);
        binding.searchList.setLayoutManager(searchLayoutManager);

        // Each department result fills the department list; after the first one it also moves
        // focus to the newest breadcrumb entry, which a click may have appended just before the
        // update.
        departmentListViewModel.departmentList.observe(getViewLifecycleOwner(), departmentList -> {
            departmentAdapter.setList(departmentList);
            if (!rootDepartmentListInitialized) {
                rootDepartmentListInitialized = true;
                return;
            }
            focusLastItemInDepartmentTreeList();
        });

        // A user list arrives after a leaf department is opened, so focus goes to that
        // department's breadcrumb, now the last entry.
        userListViewModel.userList.observe(getViewLifecycleOwner(), userList -> {
            userAdapter.setList(userList);
            focusLastItemInDepartmentTreeList();
        });

        userListViewModel.searchUserList.observe(getViewLifecycleOwner(), searchUserList -> {
            searchUserAdapter.setList(searchUserList);
            // Only swaps the adapter when the other source's adapter is attached, which avoids
            // resetting the RecyclerView on every search result.
            if (binding.searchList.getAdapter() != searchUserAdapter) {
                binding.searchList.setAdapter(searchUserAdapter);
            }
        });

        localContactListViewModel.searchContactList.observe(getViewLifecycleOwner(), searchContactList -> {
            searchLocalContactAdapter.setList(searchContactList);
            if (binding.searchList.getAdapter() != searchLocalContactAdapter) {
                binding.searchList.setAdapter(searchLocalContactAdapter);
            }
        });

        localContactListViewModel.contactList.observe(getViewLifecycleOwner(), localContactList -> localContactAdapter.setList(localContactList));

        // Shows exactly one of the four list areas per type; the breadcrumb area appears only for
        // DEPARTMENT and USER, and the source radio group hides only while searching.
        listType.observe(getViewLifecycleOwner(), type -> {
            log.d("listType: ", type);
            // Done before the switch so that every type except SEARCH brings back the radio group
            // that SEARCH hides.
            if (!type.equals(ListType.SEARCH)) {
                binding.contactSelectArea.setVisibility(View.VISIBLE);
            }
            switch (type) {
                case DEPARTMENT:
                    binding.departmentTreeArea.setVisibility(View.VISIBLE);
                    binding.departmentList.setVisibility(View.VISIBLE);
                    binding.userList.setVisibility(View.GONE);
                    binding.localContactList.setVisibility(View.GONE);
                    binding.searchList.setVisibility(View.GONE);
                    break;
                case USER:
                    binding.departmentTreeArea.setVisibility(View.VISIBLE);
                    binding.departmentList.setVisibility(View.GONE);
                    binding.userList.setVisibility(View.VISIBLE);
                    binding.localContactList.setVisibility(View.GONE);
                    binding.searchList.setVisibility(View.GONE);
                    break;
                case LOCAL_CONTACT:
                    binding.departmentTreeArea.setVisibility(View.GONE);
                    binding.departmentList.setVisibility(View.GONE);
                    binding.userList.setVisibility(View.GONE);
                    binding.localContactList.setVisibility(View.VISIBLE);
                    binding.searchList.setVisibility(View.GONE);
                    break;
                case SEARCH:
                    binding.departmentTreeArea.setVisibility(View.GONE);
                    binding.departmentList.setVisibility(View.GONE);
                    binding.userList.setVisibility(View.GONE);
                    binding.localContactList.setVisibility(View.GONE);
                    binding.searchList.setVisibility(View.VISIBLE);
                    binding.contactSelectArea.setVisibility(View.GONE);
                    break;
                default:
                    // Reached only if a new ListType constant is added without a case here.
                    throw new IllegalStateException();
            }
        });

        // Consume DPAD_UP so focus stays in the search box.
        binding.search.setOnKeyListener((v1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN);
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empties the browse list of the selected source before any new results arrive;
                // one of the two radio buttons is expected to be checked at all times.
                if (binding.enterpriseContact.isChecked()) {
                    userAdapter.clear();
                } else if (binding.localContact.isChecked()) {
                    localContactAdapter.clear();
                } else {
                    throw new IllegalStateException("No way to reach here.");
                }

                // Empty text is still passed on; the searchText observer ignores it, and the
                // branch below reloads the browse list instead.
                searchText.setValue(s.toString());
                // Empty text returns to browsing: for example, deleting the last character with
                // the enterprise source checked cuts the breadcrumb back to the root, reloads root
                // departments and selects DEPARTMENT.
                if (s.toString().isEmpty()) {
                    if (binding.enterpriseContact.isChecked()) {
                        initializeDepartmentList();
                        listType.postValue(ListType.DEPARTMENT);
                    } else if (binding.localContact.isChecked()) {
                        localContactListViewModel.update();
                        listType.postValue(ListType.LOCAL_CONTACT);
                    }
                } else {
                    listType.postValue(ListType.SEARCH);
                }
            }
        });

        // Runs the search against the source checked when the value is delivered, passing the
        // configured enterprise id for enterprise users.
        searchText.observe(getViewLifecycleOwner(), s -> {
            if (s.isEmpty()) {
                return;
            }
            if (binding.enterpriseContact.isChecked()) {
                userListViewModel.search(VilinConfig.getEnterpriseId(), s);
            } else if (binding.localContact.isChecked()) {
                localContactListViewModel.search(s);
            } else {
                throw new IllegalStateException("No way to reach here.");
            }
        });

        // Switching source resets the enterprise view to its root each time, while the local
        // source reloads the full contact list.
        binding.contactSelectArea.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.enterpriseContact.getId()) {
                binding.departmentTreeArea.setVisibility(View.VISIBLE);
                initializeDepartmentList();
                this.listType.setValue(ListType.DEPARTMENT);
            } else if (checkedId == binding.localContact.getId()) {
                binding.departmentTreeArea.setVisibility(View.GONE);
                localContactListViewModel.update();
                this.listType.setValue(ListType.LOCAL_CONTACT);
            }
        });

        // Reacts to the commit bar's confirm and cancel buttons.
        userCommitViewModel.action.observe(getViewLifecycleOwner(), action -> {
            switch (action) {
                case CONFIRM:
                    binding.search.requestFocus();
                    // The bar is hidden while the request runs; a failure shows it again with the
                    // selection map untouched, so the user can retry without ticking anyone again.
                    userCommitViewModel.visibility.setValue(UserCommitViewModel.Visibility.HIDE);
                    // The invite list is a new ArrayList of the map's current values, sent for the
                    // conference id held by the current conference view model.
                    conference.inviteParticipants(currentConferenceIdViewModel.get(), new ArrayList<>(selectedUserMap.values()), new Request.Req.CallbackNoData() {
                        @Override
                        public void onSuccess() {
                            Notification.success(R.string.conference_control_participant_add_success);
                            binding.search.requestFocus();
                            resetSelectedUser();
                            // After a successful invite the selection is cleared and the right
                            // slot panel holding this picker is hidden.
                            rightSlotFragmentViewModel.index.postValue(RightSlotFragmentViewModel.Index.HIDE);
                        }

                        @Override
                        public void onFail(@NonNull RequestException e) {
                            e.printStackTrace();

                            NotificationUtility.notify(e);
                            userCommitViewModel.visibility.setValue(UserCommitViewModel.Visibility.SHOW);
                        }
                    });
                    break;
                case CANCEL:
                    binding.search.requestFocus();
                    userCommitViewModel.set(UserCommitViewModel.Visibility.HIDE);
                    resetSelectedUser();
                    break;
            }
        });

        // Loads the root departments; the first result is consumed by the
        // rootDepartmentListInitialized check without moving focus.
        initializeDepartmentList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus returns to the search box on each resume and each time the fragment is shown
        // again, so key navigation starts from the same place.
        binding.search.requestFocus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            binding.search.requestFocus();
        }
    }

    /**
     * Cuts the breadcrumb back to its single root entry before asking for the enterprise's
     * top-level departments.
     */
    private void initializeDepartmentList() {
        log.d("initializeDepartmentList");
        departmentTreeAdapter.resize(1);
        departmentListViewModel.update(VilinConfig.getEnterpriseId());
    }

    private ParticipantInvite getSelectedUser(final String id) {
        log.v("getSelectedUser", ", id: ", id);
        return selectedUserMap.get(id);
    }

    /**
     * Shows the commit bar on the first selection only; later selections leave it as it is.
     */
    private void addSelectedUser(final String id, final ParticipantInvite participantInvite) {
        log.d("addSelectedUser", ", id: ", id, ", participantInvite: ", participantInvite);
        selectedUserMap.put(id, participantInvite);
        if (userCommitViewModel.getVisibility() != UserCommitViewModel.Visibility.SHOW) {
            userCommitViewModel.set(UserCommitViewModel.Visibility.SHOW);
        }
    }

    /**
     * Hides the commit bar once the last selected entry is removed; removing an id that is not in
     * the map changes nothing except that check.
     */
    private void removeSelectedUser(final String id) {
        log.d("removeSelectedUser", ", id: ", id);
        selectedUserMap.remove(id);
        if (selectedUserMap.size() == 0) {
            userCommitViewModel.set(UserCommitViewModel.Visibility.HIDE);
        }
    }

    /**
     * Clears every selection and re-binds all four user adapters, because each row's checkbox
     * state is read from the selection map in setData.
     */
    final void resetSelectedUser() {
        log.d("resetSelectedUser");
        userCommitViewModel.set(UserCommitViewModel.Visibility.HIDE);
        selectedUserMap.clear();
        localContactAdapter.notifyDataSetChanged();
        userAdapter.notifyDataSetChanged();
        searchUserAdapter.notifyDataSetChanged();
        searchLocalContactAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the first breadcrumb view is not currently laid out.
     */
    private void focusFirstItemInDepartmentTreeList() {
        log.d("focusFirstItemInDepartmentTreeList");
        View item = departmentTreeLayoutManager.findViewByPosition(0);
        if (item != null) {
            item.requestFocus();
        }
    }

    /**
     * With the breadcrumb root, A and B, index is 2; if that view is laid out it takes focus and
     * the row scrolls to it, otherwise the RecyclerView itself takes focus.
     */
    private void focusLastItemInDepartmentTreeList() {
        log.d("focusLastItemInDepartmentTreeList");
        int index = departmentTreeAdapter.getItemCount() - 1;
        View last = departmentTreeLayoutManager.findViewByPosition(index);
        if (last != null) {
            last.requestFocus();
            binding.departmentTreeList.smoothScrollToPosition(index);
        } else {
            binding.departmentTreeList.requestFocus();
        }
    }

    /**
     * Holds the breadcrumb path: entry 0 is the root, each later entry is a department opened from
     * the one before it, and the list only shrinks from the end or grows by one at the end.
     */
    public class DepartmentTreeAdapter extends DataListAdapter<ListItemContactDirectoryBinding, DepartmentTreeViewHolder, DepartmentInfo> {
        public DepartmentTreeAdapter(Context context) {
            super(context);

            // The root entry uses id "0".
            list.add(new DepartmentInfo("0", getResources().getString(R.string.contact_department_root_name)));
        }

        /**
         * Truncates the path to size entries; growing is rejected because new entries may only
         * come from append. For example, with four entries, size 2 removes indexes 3 and 2 and
         * then reports the two removed items starting at position 2.
         */
        public void resize(final int size) {
            ContactFragment.this.log.d("resize", ", size: ", size, ",  old size: ", list.size());
            if (size == list.size()) {
                return;
            }

            if (size > list.size()) {
                throw new IllegalStateException("New size: " + size + " should not be bigger than old size: " + list.size() + ".");
            }

            int oldSize = list.size();
            while (size < list.size()) {
                list.remove(size);
            }

            notifyItemRangeRemoved(size, oldSize - size);
        }

        /**
         * Adds one department at the end of the path and reports a single insertion at the new
         * last position.
         */
        public void append(final DepartmentInfo departmentInfo) {
            ContactFragment.this.log.d("append", ", departmentInfo.name: ", departmentInfo.name);
            list.add(departmentInfo);
            notifyItemInserted(list.size() - 1);
        }

        /**
         * Always ends by throwing, so the path can only be changed through resize and append.
         */
        @Override
        public void setList(List<DepartmentInfo> list) {
            super.setList(list);
            throw new IllegalStateException("Do not call this.");
        }

        @Override
        public DepartmentTreeViewHolder createHolder(ListItemContactDirectoryBinding binding) {
            return new DepartmentTreeViewHolder(binding);
        }
    }

    public class DepartmentTreeViewHolder extends DataListAdapter.DataViewHolder<ListItemContactDirectoryBinding, DepartmentInfo> {
        public DepartmentTreeViewHolder(ListItemContactDirectoryBinding binding) {
            super(binding);
        }

        @Override
        public void setData(DepartmentInfo departmentInfo) {
            super.setData(departmentInfo);

            binding.departmentName.setText(departmentInfo.name);
            // Clicking a breadcrumb entry drops every entry after it, then reloads the list for
            // that level.
            binding.departmentName.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The position check skips truncation when the holder is no longer bound to an
                    // adapter position.
                    departmentTreeAdapter.resize(position + 1);
                }

                // The root reloads top-level departments with the configured enterprise id; other
                // entries use the enterprise id stored in the department itself.
                if (data.id.equals("0")) {
                    focusFirstItemInDepartmentTreeList();
                    listType.setValue(ListType.DEPARTMENT);
                    departmentListViewModel.update(VilinConfig.getEnterpriseId());
                } else {
                    // A department with children shows its sub-departments; one without shows its
                    // users instead.
                    if (data.hasChild) {
                        listType.setValue(ListType.DEPARTMENT);
                        departmentListViewModel.update(data.enterpriseId, data.id);
                        focusLastItemInDepartmentTreeList();
                    } else {
                        listType.setValue(ListType.USER);
                        userListViewModel.update(data.enterpriseId, data.id);
                        focusFirstItemInDepartmentTreeList();
                    }
                }
            });
        }
    }

    /**
     * Lists the departments at the current breadcrumb level; clicking one opens it and extends the
     * path.
     */
    public class DepartmentAdapter extends DataListAdapter<ListItemDepartmentBinding, DepartmentViewHolder, DepartmentInfo> {
        public DepartmentAdapter(Context context) {
            super(context);
        }

        @Override
        public DepartmentViewHolder createHolder(ListItemDepartmentBinding binding) {
            return new DepartmentViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull DepartmentViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            // The listener captures the position passed to this bind, which it compares with the
            // list size to spot the last row.
            holder.binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
                // Right arrow jumps to the commit bar's confirm button, but only while that bar is
                // shown.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && UserCommitViewModel.Visibility.SHOW.equals(userCommitViewModel.visibility.getValue())) {
                    userCommitViewModel.focusConfirmButton();
                    return true;
                }

                // On the last row down arrow is consumed, which keeps focus from leaving the
                // bottom of the list.
                if (position == list.size() - 1) {
                    return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                }

                return false;
            });
        }
    }

    public class DepartmentViewHolder extends DataListAdapter.DataViewHolder<ListItemDepartmentBinding, DepartmentInfo> {
        public DepartmentViewHolder(ListItemDepartmentBinding binding) {
            super(binding);
        }

        @Override
        public void setData(DepartmentInfo departmentInfo) {
            super.setData(departmentInfo);

            binding.name.setText(departmentInfo.name);
            binding.getRoot().setOnClickListener(v -> {
                // Focus moves to the current last breadcrumb before the clicked department is
                // appended; the list observers then focus the new last entry once results arrive.
                focusLastItemInDepartmentTreeList();
                departmentTreeAdapter.append(data);
                if (data.hasChild) {
                    listType.setValue(ListType.DEPARTMENT);
                    // These updates use the configured enterprise id, unlike breadcrumb clicks,
                    // which use the id stored in the department.
                    departmentListViewModel.update(VilinConfig.getEnterpriseId(), data.id);
                } else {
                    listType.setValue(ListType.USER);
                    userListViewModel.update(VilinConfig.getEnterpriseId(), data.id);
                }
            });
        }
    }

    /**
     * Enterprise users, used both for department members and for enterprise search results.
     */
    public class UserAdapter extends BaseUserAdapter<UserInfo> {
        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public UserViewHolder createHolder(ListItemUserBinding binding) {
            return new UserViewHolder(binding);
        }
    }

    public class UserViewHolder extends BaseUserViewHolder<UserInfo> {
        public UserViewHolder(ListItemUserBinding binding) {
            super(binding);
        }

        @Override
        protected String getId() {
            return data.id;
        }

        @Override
        protected String getName() {
            return data.name;
        }

        @Override
        protected String getMobile() {
            // The mobile number is both the text shown and the address put in the participant
            // invite.
            return data.mobile;
        }
    }

    /**
     * Local contacts, used both for the full local list and for local search results.
     */
    public class LocalContactAdapter extends BaseUserAdapter<ContactData> {
        public LocalContactAdapter(Context context) {
            super(context);
        }

        @Override
        public LocalContactViewHolder createHolder(ListItemUserBinding binding) {
            return new LocalContactViewHolder(binding);
        }
    }

    public class LocalContactViewHolder extends BaseUserViewHolder<ContactData> {
        public LocalContactViewHolder(ListItemUserBinding binding) {
            super(binding);
        }

        @Override
        protected String getId() {
            return data.id;
        }

        @Override
        protected String getName() {
            return data.name;
        }

        @Override
        protected String getMobile() {
            // The contact URL without its protocol stands in for the mobile number, both on screen
            // and in the invite built from this row.
            return data.getUrlWithoutProtocol();
        }
    }

    /**
     * Shared adapter for enterprise users and local contacts; all rows inflate the same user item
     * layout and differ only in how the holder reads id, name and address.
     */
    public abstract class BaseUserAdapter<D> extends DataListAdapter<ListItemUserBinding, BaseUserViewHolder<D>, D> {
        public BaseUserAdapter(Context context) {
            super(context);
        }

        @Override
        public ListItemUserBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ListItemUserBinding.inflate(inflater, parent, false);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseUserViewHolder<D> holder, int position) {
            super.onBindViewHolder(holder, position);

            // Consumes down arrow on the last row so focus does not leave the list; this uses the
            // holder's current position rather than the bind-time one.
            holder.binding.select.setOnKeyListener((v, keyCode, event) -> {
                if (holder.getBindingAdapterPosition() == list.size() - 1) {
                    return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                }

                return false;
            });
            holder.binding.volte.setOnKeyListener((v, keyCode, event) -> {
                // Only key-down events move focus to the confirm button, and only while the commit
                // bar is shown.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && UserCommitViewModel.Visibility.SHOW.equals(userCommitViewModel.visibility.getValue())) {
                    userCommitViewModel.focusConfirmButton();
                    return true;
                }

                if (holder.getBindingAdapterPosition() == list.size() - 1) {
                    return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
                }

                return false;
            });
        }
    }

    /**
     * Binds one person row with two mutually exclusive checkboxes, a plain invite and a VoLTE
     * invite, and mirrors their state into the shared selection map.
     */
    public abstract class BaseUserViewHolder<D> extends DataListAdapter.DataViewHolder<ListItemUserBinding, D> {
        public BaseUserViewHolder(ListItemUserBinding binding) {
            super(binding);
        }

        @Override
        public void setData(D data) {
            super.setData(data);

            binding.name.setText(getName());
            binding.mobile.setText(getMobile());
            // Listeners are detached before restoring checked state, so re-binding a recycled row
            // does not fire the previous row's listeners and change the selection map.
            binding.select.setOnCheckedChangeListener(null);
            binding.volte.setOnCheckedChangeListener(null);
            ParticipantInvite p = getSelectedUser(getId());
            if (p != null) {
                binding.select.setChecked(true);
                // A null isVolte counts as false.
                binding.volte.setChecked(p.isVolte != null && p.isVolte);
            } else {
                binding.select.setChecked(false);
                binding.volte.setChecked(false);
            }
            // Checking select unchecks volte first; if volte was checked its listener removes the
            // entry, so the code below finds none and adds a new invite with isVolte false. The
            // commit bar may hide and show again within that one click.
            binding.select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    binding.volte.setChecked(false);
                    ParticipantInvite participantInvite = getSelectedUser(getId());
                    if (participantInvite == null) {
                        addSelectedUser(getId(), new ParticipantInvite(getMobile(), false));
                    } else {
                        participantInvite.isVolte = false;
                    }
                } else {
                    removeSelectedUser(getId());
                }
            });
            // Mirrors the select listener: checking volte unchecks select, whose listener removes
            // any existing entry, and a new invite with isVolte true is added.
            binding.volte.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    binding.select.setChecked(false);
                    ParticipantInvite participantInvite = getSelectedUser(getId());
                    if (participantInvite == null) {
                        addSelectedUser(getId(), new ParticipantInvite(getMobile(), true));
                    } else {
                        participantInvite.isVolte = true;
                    }
                } else {
                    removeSelectedUser(getId());
                }
            });
            // Focus reaching the row root is passed on to the select checkbox, so key navigation
            // always lands on a control.
            binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    binding.select.requestFocus();
                }
            });
        }

        protected abstract String getId();

        protected abstract String getName();

        protected abstract String getMobile();
    }

    /**
     * Chooses which list area the listType observer shows: department browsing, the users of a
     * leaf department, local contacts, or search results.
     */
    public enum ListType {DEPARTMENT, USER, LOCAL_CONTACT, SEARCH}
}
