/*
 * Fetches departments either for a whole enterprise or below one department, and publishes both
 * kinds of result into the same departmentList LiveData. Each update starts an asynchronous
 * request; when several overlap, observers see the last response posted, whatever order the calls
 * were made in. The request object is static, so all instances share it.
 */
package cn.com.garvozo.gui.fragment.controlv2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalmezo.utility.Logger;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;
import com.zalmezo.vilin.data.DepartmentInfo;
import com.zalmezo.vilin.data.DepartmentList;
import com.zalmezo.vilin.request.Department;

import java.util.List;

public class DepartmentListViewModel extends ViewModel {
    protected final Logger log = Logger.get(this);
    public static final Department department = new Department();
    public final MutableLiveData<List<DepartmentInfo>> departmentList = new MutableLiveData();

    public void update(String enterpriseId) {
        log.d("update", ", enterpriseId: ", enterpriseId);

        department.getByEnterpriseId(
                enterpriseId,
                new Request.Req.Callback<DepartmentList>() {
                    @Override
                    public void onSuccess(DepartmentList data) {
                        log.d("update success, data size: ", data.list.size());
                        // Unwraps the list from the response object; the subordinate overload
                        // below receives a bare list instead.
                        departmentList.postValue(data.list);

                    }

                    @Override
                    public void onFail(RequestException e) {
                        // Failures are only logged, so departmentList keeps whatever it held
                        // before.
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Writes to the same LiveData as the enterprise-wide overload, so the value alone does not
     * tell a screen which query produced it.
     */
    public void update(String enterpriseId, String departmentId) {
        log.d("update", ", enterpriseId: ", enterpriseId, ", departmentId: ", departmentId);

        department.getSubordinateList(
                enterpriseId,
                departmentId,
                new Request.Req.Callback<List<DepartmentInfo>>() {
                    @Override
                    public void onSuccess(List<DepartmentInfo> data) {
                        log.d("update success, data size: ", data.size());
                        departmentList.postValue(data);

                    }

                    @Override
                    public void onFail(RequestException e) {
                        e.printStackTrace();
                    }
                }
        );
    }
}
