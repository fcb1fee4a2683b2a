/*
 * Shares a confirm-or-cancel prompt between fragments. Visibility and the user's action are
 * separate LiveData that start null, and focusConfirm asks the view to focus the confirm button.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserCommitViewModel extends ViewModel {
    public enum Visibility {
        HIDE,
        SHOW
    }

    public enum Action {
        NO_OP,
        CONFIRM,
        CANCEL
    }

    public final MutableLiveData<Visibility> visibility = new MutableLiveData<>();
    public final MutableLiveData<Action> action = new MutableLiveData<>();
    public final MutableLiveData<Boolean> focusConfirm = new MutableLiveData<>(false);

    /**
     * Uses setValue, so both set overloads must run on the main thread; observers see the change
     * at once.
     */
    public void set(Action _action) {
        action.setValue(_action);
    }

    public void set(Visibility visibility) {
        this.visibility.setValue(visibility);
    }

    public Action getAction() { return action.getValue(); }

    public Visibility getVisibility() { return visibility.getValue(); }

    /**
     * Posts true and can be called from any thread; nothing here resets it to false.
     */
    public void focusConfirmButton() {
        focusConfirm.postValue(true);
    }
}
