/*
 * Base for the conference-control sub-fragments. On attach it requires a parent fragment and
 * fetches the conference-info, current-conference-id and user-commit view models that subclasses
 * read. On start it hides the user-commit control and resets its action to no-op. Subclasses call
 * super.onAttach first, so these fields are set before they fetch their own view models.
 */
package cn.com.garvozo.gui.fragment.controlv2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.base.BaseFragmentV2;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.ConferenceInfoViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.CurrentConferenceIdViewModel;
import cn.com.garvozo.gui.fragment.controlv2.viewmodel.UserCommitViewModel;

import com.zalmezo.vilin.request.Conference;

public class ConferenceControlSubFragment<Binding extends ViewBinding> extends BaseFragmentV2<Binding> {
    /**
     * Static, so one Conference request object is shared by every instance of every subclass.
     */
    protected final static Conference conference = new Conference();
    protected ViewModelProvider fragmentViewModelProvider;
    protected ConferenceInfoViewModel conferenceInfoViewModel;
    protected CurrentConferenceIdViewModel currentConferenceIdViewModel;
    protected UserCommitViewModel userCommitViewModel;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment must be hosted as a child fragment; attaching it without a parent fails at
        // once.
        if (getParentFragment() == null) {
            throw new IllegalStateException("No parentFragment.");
        }
        // Scoped to the parent fragment, so view models obtained through this provider are shared
        // by sibling sub-fragments under that parent.
        fragmentViewModelProvider = new ViewModelProvider(getParentFragment());
        conferenceInfoViewModel = viewModelProvider.get(ConferenceInfoViewModel.class);
        currentConferenceIdViewModel = viewModelProvider.get(CurrentConferenceIdViewModel.class);
        userCommitViewModel = viewModelProvider.get(UserCommitViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so a pending commit action never carries over; a subclass that needs
        // the control must set it after super.onStart.
        userCommitViewModel.set(UserCommitViewModel.Visibility.HIDE);
        userCommitViewModel.set(UserCommitViewModel.Action.NO_OP);
    }
}
