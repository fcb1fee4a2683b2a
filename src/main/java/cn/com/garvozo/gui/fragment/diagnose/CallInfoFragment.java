/*
 * BaseFragment page whose list is built in two steps. initView sets up the binding and an empty
 * string adapter, and then initData asks the engine for the calling list and fills the adapter
 * when the reply arrives. The adapter must exist before initData runs, because the callback writes
 * into it.
 */
package cn.com.garvozo.gui.fragment.diagnose;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.module.CallInfoActivity;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.databinding.LayoutListBinding;
import cn.com.garvozo.gui.utils.Log;

import com.zalmezo.conf.data.CallListData;
import com.zalmezo.conf.request.Call;
import com.zalmezo.utility.request.RequestException;

import java.util.List;

/**
 * The diagnostics "Call information" page: the calls in progress, one row each ("name(uri)").
 * Picking one opens the call statistics screen.
 */
public class CallInfoFragment extends BaseFragment {
    private LayoutListBinding binding;
    private ArrayAdapter<String> adapter;

    @Override
    public View initView(LayoutInflater inflater) {
        binding = LayoutListBinding.inflate(inflater);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_simple_text);
        binding.list.setAdapter(adapter);
        // Any row opens the same screen, and the chosen position is not passed on.
        binding.list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(getActivity(), CallInfoActivity.class)));
        return binding.getRoot();
    }

    @Override
    public void initData() {
        new Call().getCallingList(new Call.Get.Callback() {
            @Override
            public void onSuccess(List<CallListData> calls) {
                // Clearing first means that a repeated load replaces the rows instead of appending
                // duplicates.
                adapter.clear();
                for (CallListData call : calls) {
                    adapter.add(call.name + "(" + call.uri + ")");
                }
            }

            @Override
            public void onFail(RequestException e) {
                // A failed request is only logged, and the list keeps whatever rows it already
                // had.
                Log.e(TAG, "call list: " + e);
            }
        });
    }
}
