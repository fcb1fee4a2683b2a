/*
 * Holds the views of the fragment_conference_control_contact layout, rooted at a ConstraintLayout:
 * a search field, radio buttons, several lists, areas and dividers. The two inflate methods
 * inflate the layout and delegate to bind. bind resolves seventeen required child IDs in a fixed
 * sequence and casts each found view to its field type. Any missing ID aborts with an exception
 * naming the first one not found. The fields are assigned once in the private constructor and are
 * never changed afterwards.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;

public final class FragmentConferenceControlContactBinding implements ViewBinding {
    /**
     * bind casts the given root to ConstraintLayout; topArea is a separate ConstraintLayout found
     * by ID inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btMixEdit;

    @NonNull
    public final RadioGroup contactSelectArea;

    /**
     * departmentList, departmentTreeList, localContactList, searchList and userList are five
     * separate RecyclerView IDs, each required independently.
     */
    @NonNull
    public final RecyclerView departmentList;

    @NonNull
    public final LinearLayout departmentTreeArea;

    @NonNull
    public final RecyclerView departmentTreeList;

    @NonNull
    public final RadioButton enterpriseContact;

    @NonNull
    public final ImageView ivContactsLocal;

    @NonNull
    public final RadioButton localContact;

    @NonNull
    public final RelativeLayout localContactControlArea;

    @NonNull
    public final RecyclerView localContactList;

    @NonNull
    public final EditText search;

    @NonNull
    public final RecyclerView searchList;

    /**
     * splitLine and splitLine2 are typed as plain View, so any view class under those IDs is
     * accepted without a cast.
     */
    @NonNull
    public final View splitLine;

    @NonNull
    public final View splitLine2;

    @NonNull
    public final ConstraintLayout topArea;

    @NonNull
    public final TextView tvContactsLocal;

    @NonNull
    public final RecyclerView userList;

    /**
     * Private; bind is the only caller and passes only views it has already checked for null.
     */
    private FragmentConferenceControlContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btMixEdit, @NonNull RadioGroup contactSelectArea,
            @NonNull RecyclerView departmentList, @NonNull LinearLayout departmentTreeArea,
            @NonNull RecyclerView departmentTreeList,
            @NonNull RadioButton enterpriseContact, @NonNull ImageView ivContactsLocal,
            @NonNull RadioButton localContact,
            @NonNull RelativeLayout localContactControlArea,
            @NonNull RecyclerView localContactList, @NonNull EditText search,
            @NonNull RecyclerView searchList, @NonNull View splitLine, @NonNull View splitLine2,
            @NonNull ConstraintLayout topArea, @NonNull TextView tvContactsLocal,
            @NonNull RecyclerView userList) {
        this.rootView = rootView;
        this.btMixEdit = btMixEdit;
        this.contactSelectArea = contactSelectArea;
        this.departmentList = departmentList;
        this.departmentTreeArea = departmentTreeArea;
        this.departmentTreeList = departmentTreeList;
        this.enterpriseContact = enterpriseContact;
        this.ivContactsLocal = ivContactsLocal;
        this.localContact = localContact;
        this.localContactControlArea = localContactControlArea;
        this.localContactList = localContactList;
        this.search = search;
        this.searchList = searchList;
        this.splitLine = splitLine;
        this.splitLine2 = splitLine2;
        this.topArea = topArea;
        this.tvContactsLocal = tvContactsLocal;
        this.userList = userList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConferenceControlContactBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout parameters from a container until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConferenceControlContactBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is never attached here; the parent only shapes layout parameters. addView
        // below attaches the root when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_conference_control_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConferenceControlContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before every search so that, after a break, it names the first missing view.
        // For example, if search and user_list are both missing, the exception names search,
        // because it is checked earlier.
        missingId:
        {
            id = R.id.bt_mix_edit;
            Button btMixEdit = (Button) rootView.findViewById(id);
            if (btMixEdit == null) {
                break missingId;
            }

            // contactSelectArea, enterpriseContact and localContact are looked up as separate IDs;
            // bind does not check how they relate in the tree.
            id = R.id.contact_select_area;
            RadioGroup contactSelectArea = (RadioGroup) rootView.findViewById(id);
            if (contactSelectArea == null) {
                break missingId;
            }

            id = R.id.department_list;
            RecyclerView departmentList = (RecyclerView) rootView.findViewById(id);
            if (departmentList == null) {
                break missingId;
            }

            id = R.id.department_tree_area;
            LinearLayout departmentTreeArea = (LinearLayout) rootView.findViewById(id);
            if (departmentTreeArea == null) {
                break missingId;
            }

            id = R.id.department_tree_list;
            RecyclerView departmentTreeList = (RecyclerView) rootView.findViewById(id);
            if (departmentTreeList == null) {
                break missingId;
            }

            id = R.id.enterprise_contact;
            RadioButton enterpriseContact = (RadioButton) rootView.findViewById(id);
            if (enterpriseContact == null) {
                break missingId;
            }

            // This cast requires the view with this ID to be an ImageView; another class would
            // throw ClassCastException instead of reaching the missing-view path.
            id = R.id.iv_contacts_local;
            ImageView ivContactsLocal = (ImageView) rootView.findViewById(id);
            if (ivContactsLocal == null) {
                break missingId;
            }

            id = R.id.local_contact;
            RadioButton localContact = (RadioButton) rootView.findViewById(id);
            if (localContact == null) {
                break missingId;
            }

            id = R.id.local_contact_control_area;
            RelativeLayout localContactControlArea = (RelativeLayout) rootView.findViewById(id);
            if (localContactControlArea == null) {
                break missingId;
            }

            id = R.id.local_contact_list;
            RecyclerView localContactList = (RecyclerView) rootView.findViewById(id);
            if (localContactList == null) {
                break missingId;
            }

            id = R.id.search;
            EditText search = (EditText) rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_list;
            RecyclerView searchList = (RecyclerView) rootView.findViewById(id);
            if (searchList == null) {
                break missingId;
            }

            // No cast on the two split-line lookups, so only their absence can make bind fail
            // here.
            id = R.id.split_line;
            View splitLine = rootView.findViewById(id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.split_line_2;
            View splitLine2 = rootView.findViewById(id);
            if (splitLine2 == null) {
                break missingId;
            }

            // Must be a ConstraintLayout under this ID; it is found through the root like every
            // other child.
            id = R.id.top_area;
            ConstraintLayout topArea = (ConstraintLayout) rootView.findViewById(id);
            if (topArea == null) {
                break missingId;
            }

            id = R.id.tv_contacts_local;
            TextView tvContactsLocal = (TextView) rootView.findViewById(id);
            if (tvContactsLocal == null) {
                break missingId;
            }

            id = R.id.user_list;
            RecyclerView userList = (RecyclerView) rootView.findViewById(id);
            if (userList == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed, so every constructor argument is
            // non-null.
            return new FragmentConferenceControlContactBinding((ConstraintLayout) rootView,
                    btMixEdit, contactSelectArea, departmentList, departmentTreeArea,
                    departmentTreeList, enterpriseContact, ivContactsLocal, localContact,
                    localContactControlArea, localContactList, search, searchList, splitLine,
                    splitLine2, topArea, tvContactsLocal, userList);
        }
        // Runs only after a break. It resolves the failing ID to its package:id/entry name, so the
        // message shows which of the seventeen views the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
