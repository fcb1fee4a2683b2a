/*
 * Loads the users of one department and searches users across an enterprise, publishing results
 * into separate LiveData so a search does not replace the department list. Both requests pass the
 * same fixed 1 and 20 on every call and only log failures. When a search finds nothing and the
 * text looks like a phone number, a single entry built from that text is published instead.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.garvozo.gui.utils.PhoneFormatCheckUtils;

import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.UserInfo;
import com.zalmezo.vilin.data.UserList;
import com.zalmezo.vilin.request.User;

import java.util.ArrayList;
import java.util.List;

public class UserListViewModel extends ViewModel {
    /**
     * Static, so all instances share one request object.
     */
    public static final User user = new User();

    public final MutableLiveData<List<UserInfo>> userList = new MutableLiveData();
    public final MutableLiveData<List<UserInfo>> searchUserList = new MutableLiveData();

    public void update(String enterpriseId, String departmentId) {
        user.getDepartmentUserList(
                enterpriseId,
                departmentId,
                1,
                20,
                new Request.Req.Callback<UserList>() {
                    @Override
                    public void onSuccess(UserList data) {
                        // Replaces the whole list with this response's list.
                        userList.postValue(data.list);

                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    public void search(final String enterpriseId, final String searchText) {
        user.getEnterpriseUserList(
                enterpriseId,
                searchText,
                1,
                20,
                new Request.Req.Callback<UserList>() {
                    @Override
                    public void onSuccess(UserList data) {
                        // No match for a phone number: offer the number itself as a user
                        if (data.list.size() == 0 &&
                                (PhoneFormatCheckUtils.isCellPhone(searchText) || PhoneFormatCheckUtils.isFixedPhone(searchText))) {
                            // All three constructor arguments are the raw search text, so the
                            // entry carries the typed text in every field it takes.
                            List<UserInfo> list = new ArrayList<UserInfo>();
                            list.add(new UserInfo(
                                    searchText,
                                    searchText,
                                    searchText
                            ));
                            searchUserList.postValue(list);
                        } else {
                            // Covers non-empty results and also an empty result for text that is
                            // not a phone number, which publishes an empty list.
                            searchUserList.postValue(data.list);
                        }
                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                }
        );
    }
}
