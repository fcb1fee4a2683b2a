/*
 * Publishes the department list of one enterprise as LiveData. refreshFirstDepartment starts one
 * asynchronous fetch at a time, guarded by mIsRunning. onDepartmentChange parses the response,
 * rebuilds mDepartmentList and posts it. The same list instance is posted every time, so observers
 * that hold it see it cleared and refilled on each change.
 */
package cn.com.garvozo.gui.state;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cn.com.garvozo.gui.API;
import cn.com.garvozo.gui.bean.CompanyDepartmentBean;
import cn.com.garvozo.gui.inter.Callback;
import cn.com.garvozo.gui.request.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentProvider extends MutableLiveData<List<CompanyDepartmentBean>> {
    String TAG = this.getClass().getSimpleName();

    private static DepartmentProvider mInstance = null;

    public static DepartmentProvider getInstance() {
        if (mInstance == null) {
            synchronized (DepartmentProvider.class) {
                if (mInstance == null) {
                    mInstance = new DepartmentProvider();
                }
            }
        }
        return mInstance;
    }
    List<CompanyDepartmentBean> mDepartmentList = new ArrayList<>();


    /**
     * Posting at construction gives observers an empty list before any fetch.
     */
    private DepartmentProvider() {
        postValue(mDepartmentList);
    }



    AtomicBoolean mIsRunning = new AtomicBoolean(false);

    /**
     * 获取企业部门列表
     */
    public void refreshFirstDepartment(String id) {
        Log.d(TAG, "refreshFirstDepartment() called with: id = [" + id + "]");
        // Calls made while a fetch is in flight, or with an empty or null id, are dropped rather
        // than queued. The caller must call again after the current fetch ends.
        if (mIsRunning.get() || TextUtils.isEmpty(id)) {
            Log.i(TAG, "refreshFirstDepartment current is running, ignore");
            return;
        }
        mIsRunning.set(true);
        RequestManager.getAsyncRequest(API.GET_ENTERPRISE_DEPARTMENT(id), new Callback() {
            @Override
            public void onResponse(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    onDepartmentChange(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The flag is cleared on success and on error, so a finished fetch never blocks
                // later ones. A body that fails to parse leaves the list unchanged.
                mIsRunning.set(false);
            }

            @Override
            public void onErrorResponse(Exception e) {
                Log.e(TAG, "onErrorResponse: " + e);
                mIsRunning.set(false);
            }
        });
    }

    public void onDepartmentChange(JSONObject jsonObject) {
        Log.i(TAG, "onDepartmentChange() : " + jsonObject);
        // Clearing first means a null object, a code other than 200 or an empty array all post an
        // empty list. A JSON error midway posts the departments parsed before it.
        mDepartmentList.clear();
        if (jsonObject != null) {
            try {
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    if (list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            CompanyDepartmentBean bean = new CompanyDepartmentBean();
                            bean.setName(object.getString("name"));
                            bean.setId(object.getString("id"));
                            bean.setEnterpriseId(object.getString("enterpriseId"));
                            mDepartmentList.add(bean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // postValue hands the value to the main thread, so this can be called from a background
        // callback.
        postValue(mDepartmentList);
    }

}
