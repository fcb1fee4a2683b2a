/*
 * Loads the local contact list and runs contact searches through one Contact request object. Full
 * results and search results go into separate LiveData, so a search never replaces the full list.
 * Both calls are asynchronous and post their results from the callback.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.tool.Notification;

import com.zalmezo.conf.data.ContactData;
import com.zalmezo.conf.request.Contact;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

public class LocalContactListViewModel extends ViewModel {
    /**
     * Package-private and created per instance, unlike the static request objects in the other
     * view models.
     */
    Contact contact = new Contact();
    public final MutableLiveData<List<ContactData>> contactList = new MutableLiveData();
    public final MutableLiveData<List<ContactData>> searchContactList = new MutableLiveData();

    public void update() {
        contact.get(
                new Request.Req.Callback<List<ContactData>>() {
                    @Override
                    public void onSuccess(List<ContactData> data) {
                        contactList.postValue(data);
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                        // A failure leaves contactList unchanged and shows a failure notice.
                        Notification.fail(R.string.contact_get_fail);
                    }
                }
        );
    }

    public void search(String term) {
        contact.get(term, new Request.Req.Callback<List<ContactData>>() {
            @Override
            public void onSuccess(List<ContactData> data) {
                searchContactList.postValue(data);
            }

            @Override
            public void onFail(RequestException e) {
                // A search failure shows the same notice but prints no stack trace;
                // searchContactList keeps its previous results.
                Notification.fail(R.string.contact_get_fail);
            }
        });
    }
}
