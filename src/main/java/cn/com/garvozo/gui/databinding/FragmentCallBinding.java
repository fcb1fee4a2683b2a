/*
 * Holds the views of the fragment_call layout so a screen can reach them through typed fields. The
 * two inflate overloads create the view tree and hand its root to bind. bind looks up eleven
 * required children by ID in a fixed sequence and casts each to its field type. Only when all
 * eleven are found does it build the holder; otherwise it stops at the first gap and throws an
 * exception naming that ID. The instance keeps no other state, and its fields are never reassigned
 * after construction.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayoutLayout;

public final class FragmentCallBinding implements ViewBinding {
    /**
     * bind casts the given view to RelativeLayout, so the layout's outermost element must be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnCall;

    @NonNull
    public final LinearLayout llCallSet;

    @NonNull
    public final LinearLayout llJoinMeeting;

    @NonNull
    public final LinearLayout llShowMore;

    @NonNull
    public final EditText menuCallEd;

    @NonNull
    public final RecyclerView menuCallRv;

    @NonNull
    public final ScaleLayoutLayout sllCallProtocol;

    @NonNull
    public final ScaleLayoutLayout sllCallSpeed;

    @NonNull
    public final TextView tvCallProtocol;

    @NonNull
    public final TextView tvCallSpeed;

    @NonNull
    public final TextView tvMoreRecords;

    private FragmentCallBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnCall,
            @NonNull LinearLayout llCallSet, @NonNull LinearLayout llJoinMeeting,
            @NonNull LinearLayout llShowMore, @NonNull EditText menuCallEd,
            @NonNull RecyclerView menuCallRv, @NonNull ScaleLayoutLayout sllCallProtocol,
            @NonNull ScaleLayoutLayout sllCallSpeed, @NonNull TextView tvCallProtocol,
            @NonNull TextView tvCallSpeed, @NonNull TextView tvMoreRecords) {
        this.rootView = rootView;
        this.btnCall = btnCall;
        this.llCallSet = llCallSet;
        this.llJoinMeeting = llJoinMeeting;
        this.llShowMore = llShowMore;
        this.menuCallEd = menuCallEd;
        this.menuCallRv = menuCallRv;
        this.sllCallProtocol = sllCallProtocol;
        this.sllCallSpeed = sllCallSpeed;
        this.tvCallProtocol = tvCallProtocol;
        this.tvCallSpeed = tvCallSpeed;
        this.tvMoreRecords = tvMoreRecords;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_* attributes are not converted into layout
        // parameters; use the three-argument form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches to the parent directly; the parent is used only to create
        // matching layout parameters, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_call, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null, or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before every lookup, so on break it holds the ID that failed. For
        // example, if ll_join_meeting is missing, btn_call and ll_call_set pass and the exit
        // happens at the third step, leaving the later IDs unchecked.
        missingId:
        {
            id = R.id.btn_call;
            LinearLayout btnCall = (LinearLayout) rootView.findViewById(id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.ll_call_set;
            LinearLayout llCallSet = (LinearLayout) rootView.findViewById(id);
            if (llCallSet == null) {
                break missingId;
            }

            id = R.id.ll_join_meeting;
            LinearLayout llJoinMeeting = (LinearLayout) rootView.findViewById(id);
            if (llJoinMeeting == null) {
                break missingId;
            }

            id = R.id.ll_show_more;
            LinearLayout llShowMore = (LinearLayout) rootView.findViewById(id);
            if (llShowMore == null) {
                break missingId;
            }

            // The casts assume each ID refers to a view of the field's type. A view with this ID
            // that is not an EditText would throw ClassCastException here, not the missing-view
            // exception.
            id = R.id.menu_call_ed;
            EditText menuCallEd = (EditText) rootView.findViewById(id);
            if (menuCallEd == null) {
                break missingId;
            }

            id = R.id.menu_call_rv;
            RecyclerView menuCallRv = (RecyclerView) rootView.findViewById(id);
            if (menuCallRv == null) {
                break missingId;
            }

            // Both sll_ fields are cast to ScaleLayoutLayout, a type declared in this app's view
            // package.
            id = R.id.sll_call_protocol;
            ScaleLayoutLayout sllCallProtocol = (ScaleLayoutLayout) rootView.findViewById(id);
            if (sllCallProtocol == null) {
                break missingId;
            }

            id = R.id.sll_call_speed;
            ScaleLayoutLayout sllCallSpeed = (ScaleLayoutLayout) rootView.findViewById(id);
            if (sllCallSpeed == null) {
                break missingId;
            }

            id = R.id.tv_call_protocol;
            TextView tvCallProtocol = (TextView) rootView.findViewById(id);
            if (tvCallProtocol == null) {
                break missingId;
            }

            id = R.id.tv_call_speed;
            TextView tvCallSpeed = (TextView) rootView.findViewById(id);
            if (tvCallSpeed == null) {
                break missingId;
            }

            id = R.id.tv_more_records;
            TextView tvMoreRecords = (TextView) rootView.findViewById(id);
            if (tvMoreRecords == null) {
                break missingId;
            }

            // All eleven lookups succeeded here, so the constructor receives no null.
            return new FragmentCallBinding((RelativeLayout) rootView, btnCall, llCallSet,
                    llJoinMeeting, llShowMore, menuCallEd, menuCallRv, sllCallProtocol, sllCallSpeed,
                    tvCallProtocol, tvCallSpeed, tvMoreRecords);
        }
        // Runs only after a break; the resource name turns the failing integer ID into a readable
        // package:id/entry string for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
