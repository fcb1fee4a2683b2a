/*
 * Holds typed references to the views of the fragment_conference layout, so callers reach them as
 * final fields instead of running repeated lookups. A caller gets an instance from one of the two
 * inflate methods, which build the view tree and pass its root to bind, or calls bind directly on
 * a tree it already has. bind looks up each id once, in a fixed order, and either returns a fully
 * filled instance or throws at the first id it cannot find. Three ids resolve to nested binding
 * objects rather than plain views. The instance holds no other state, and its fields never change
 * after construction.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.TextMoveView;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. The constructor is
 * private, so bind is the one place where instances are created, and bind calls it only after
 * every lookup has succeeded.
 */
public final class FragmentConferenceBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot. bind fills it by
     * casting the view it receives to LinearLayout, so a layout whose root is another type fails
     * there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The eight ScaleLayout fields use the type of the matching element in the layout. A field's
     * type must match that element's class, or the assignment from findViewById in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ScaleLayout btCheckSelectedCancel;

    @NonNull
    public final ScaleLayout btConferenceCancel;

    @NonNull
    public final ScaleLayout btConferenceSelect;

    @NonNull
    public final ScaleLayout btContactsSelect;

    @NonNull
    public final ScaleLayout btSelectedCancel;

    @NonNull
    public final ScaleLayout btSendMeeting;

    @NonNull
    public final ScaleLayout cancelAll;

    @NonNull
    public final ScaleLayout confirm;

    @NonNull
    public final EditText etSearch2;

    /**
     * This field is not a view but the binding for the view with id fragment_company. bind finds
     * that view by id and hands it to FragmentCompanyBinding.bind, so callers reach the inner
     * views through this field's own fields.
     */
    @NonNull
    public final FragmentCompanyBinding fragmentCompany;

    /**
     * Built the same way as fragmentCompany, from the view with id fragment_local passed to
     * FragmentLocalBinding.bind.
     */
    @NonNull
    public final FragmentLocalBinding fragmentLocal;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivAdd1;

    /**
     * Typed as RadioButton even though the name starts with iv, because the type follows the
     * element in the layout and not the id. This field and ivAddUnknownNumVhd must both exist,
     * like every other looked-up view.
     */
    @NonNull
    public final RadioButton ivAddUnknownNumCheck;

    @NonNull
    public final RadioButton ivAddUnknownNumVhd;

    /**
     * ll1 to ll7 come from ids ll_1 to ll_7, and bind looks them up one at a time in numeric
     * order.
     */
    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout ll5;

    @NonNull
    public final LinearLayout ll6;

    @NonNull
    public final LinearLayout ll7;

    @NonNull
    public final LinearLayout llCheck;

    @NonNull
    public final LinearLayout llCommonContacts;

    @NonNull
    public final LinearLayout llCompanyMore;

    @NonNull
    public final LinearLayout llConferencePage;

    @NonNull
    public final LinearLayout llContactsLeft;

    @NonNull
    public final LinearLayout llContactsRight;

    @NonNull
    public final LinearLayout llContactsView;

    @NonNull
    public final LinearLayout llDefault;

    @NonNull
    public final LinearLayout llDefaultContactsPage;

    @NonNull
    public final LinearLayout llLocal;

    @NonNull
    public final LinearLayout llLocalMore;

    /**
     * Despite the ll prefix, this holds a FragmentLoginBinding built in bind from the view with id
     * ll_login. Callers reach the views inside it through its fields and do not treat it as a
     * LinearLayout.
     */
    @NonNull
    public final FragmentLoginBinding llLogin;

    @NonNull
    public final LinearLayout llMeetingView;

    @NonNull
    public final LinearLayout llNotFind;

    @NonNull
    public final LinearLayout llParent;

    /**
     * A RecyclerView despite the ll prefix, found from id ll_recyclerView_select, whose mixed case
     * the R constant keeps.
     */
    @NonNull
    public final RecyclerView llRecyclerViewSelect;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llTheme;

    @NonNull
    public final LinearLayout llTitleCompany;

    @NonNull
    public final RadioGroup mainVideoRg;

    @NonNull
    public final TextView numberRuleTips;

    @NonNull
    public final RelativeLayout rlAddContacts;

    @NonNull
    public final RelativeLayout rlAddContacts2;

    @NonNull
    public final RelativeLayout rlContactsList;

    @NonNull
    public final RecyclerView rvCompanySearch;

    @NonNull
    public final RecyclerView rvLocalSearch;

    @NonNull
    public final EditText searchConference;

    @NonNull
    public final SeekBar seekbar;

    /**
     * Typed as the TextMoveView declared for the textLayout element. The camel-case id is used
     * unchanged as the R constant.
     */
    @NonNull
    public final TextMoveView textLayout;

    /**
     * tvAddParticipants and tvAddParticipants2 are separate views from two ids. The same holds for
     * tvMoreresult and tvMoreresult2, and for rlAddContacts and rlAddContacts2.
     */
    @NonNull
    public final TextView tvAddParticipants;

    @NonNull
    public final TextView tvAddParticipants2;

    @NonNull
    public final TextView tvCheck;

    @NonNull
    public final TextView tvCorporateDirectory;

    @NonNull
    public final TextView tvInputStr;

    @NonNull
    public final TextView tvLocaladdress;

    @NonNull
    public final TextView tvMax;

    @NonNull
    public final TextView tvMoreresult;

    @NonNull
    public final TextView tvMoreresult2;

    /**
     * tvName1 to tvName6 and tvUri1 to tvUri6 come from ids tv_name_1 to tv_name_6 and tv_uri_1 to
     * tv_uri_6. bind resolves all six names before any of the six uris.
     */
    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvName3;

    @NonNull
    public final TextView tvName4;

    @NonNull
    public final TextView tvName5;

    @NonNull
    public final TextView tvName6;

    @NonNull
    public final TextView tvNothing;

    @NonNull
    public final TextView tvSelected;

    @NonNull
    public final TextView tvUnknownNumber;

    @NonNull
    public final TextView tvUri1;

    @NonNull
    public final TextView tvUri2;

    @NonNull
    public final TextView tvUri3;

    @NonNull
    public final TextView tvUri4;

    @NonNull
    public final TextView tvUri5;

    @NonNull
    public final TextView tvUri6;

    /**
     * zntMeetingDuration and zntMeetingTheme are the last two lookups in bind. Their ids,
     * znt_Meeting_duration and znt_meeting_theme, differ in capitalisation; the field names even
     * this out, but the R constants do not.
     */
    @NonNull
    public final ZNTextView zntMeetingDuration;

    @NonNull
    public final ZNTextView zntMeetingTheme;

    private FragmentConferenceBinding(@NonNull LinearLayout rootView,
            @NonNull ScaleLayout btCheckSelectedCancel, @NonNull ScaleLayout btConferenceCancel,
            @NonNull ScaleLayout btConferenceSelect, @NonNull ScaleLayout btContactsSelect,
            @NonNull ScaleLayout btSelectedCancel, @NonNull ScaleLayout btSendMeeting,
            @NonNull ScaleLayout cancelAll, @NonNull ScaleLayout confirm,
            @NonNull EditText etSearch2, @NonNull FragmentCompanyBinding fragmentCompany,
            @NonNull FragmentLocalBinding fragmentLocal, @NonNull ImageView ivAdd,
            @NonNull ImageView ivAdd1, @NonNull RadioButton ivAddUnknownNumCheck,
            @NonNull RadioButton ivAddUnknownNumVhd, @NonNull LinearLayout ll1,
            @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
            @NonNull LinearLayout ll5, @NonNull LinearLayout ll6, @NonNull LinearLayout ll7,
            @NonNull LinearLayout llCheck, @NonNull LinearLayout llCommonContacts,
            @NonNull LinearLayout llCompanyMore, @NonNull LinearLayout llConferencePage,
            @NonNull LinearLayout llContactsLeft, @NonNull LinearLayout llContactsRight,
            @NonNull LinearLayout llContactsView, @NonNull LinearLayout llDefault,
            @NonNull LinearLayout llDefaultContactsPage, @NonNull LinearLayout llLocal,
            @NonNull LinearLayout llLocalMore, @NonNull FragmentLoginBinding llLogin,
            @NonNull LinearLayout llMeetingView, @NonNull LinearLayout llNotFind,
            @NonNull LinearLayout llParent, @NonNull RecyclerView llRecyclerViewSelect,
            @NonNull LinearLayout llSearch, @NonNull LinearLayout llTheme,
            @NonNull LinearLayout llTitleCompany, @NonNull RadioGroup mainVideoRg,
            @NonNull TextView numberRuleTips, @NonNull RelativeLayout rlAddContacts,
            @NonNull RelativeLayout rlAddContacts2, @NonNull RelativeLayout rlContactsList,
            @NonNull RecyclerView rvCompanySearch, @NonNull RecyclerView rvLocalSearch,
            @NonNull EditText searchConference, @NonNull SeekBar seekbar,
            @NonNull TextMoveView textLayout, @NonNull TextView tvAddParticipants,
            @NonNull TextView tvAddParticipants2, @NonNull TextView tvCheck,
            @NonNull TextView tvCorporateDirectory, @NonNull TextView tvInputStr,
            @NonNull TextView tvLocaladdress, @NonNull TextView tvMax, @NonNull TextView tvMoreresult,
            @NonNull TextView tvMoreresult2, @NonNull TextView tvName1, @NonNull TextView tvName2,
            @NonNull TextView tvName3, @NonNull TextView tvName4, @NonNull TextView tvName5,
            @NonNull TextView tvName6, @NonNull TextView tvNothing, @NonNull TextView tvSelected,
            @NonNull TextView tvUnknownNumber, @NonNull TextView tvUri1, @NonNull TextView tvUri2,
            @NonNull TextView tvUri3, @NonNull TextView tvUri4, @NonNull TextView tvUri5,
            @NonNull TextView tvUri6, @NonNull ZNTextView zntMeetingDuration,
            @NonNull ZNTextView zntMeetingTheme) {
        // Assignments only. The constructor checks nothing itself and relies on bind having
        // already rejected nulls.
        this.rootView = rootView;
        this.btCheckSelectedCancel = btCheckSelectedCancel;
        this.btConferenceCancel = btConferenceCancel;
        this.btConferenceSelect = btConferenceSelect;
        this.btContactsSelect = btContactsSelect;
        this.btSelectedCancel = btSelectedCancel;
        this.btSendMeeting = btSendMeeting;
        this.cancelAll = cancelAll;
        this.confirm = confirm;
        this.etSearch2 = etSearch2;
        this.fragmentCompany = fragmentCompany;
        this.fragmentLocal = fragmentLocal;
        this.ivAdd = ivAdd;
        this.ivAdd1 = ivAdd1;
        this.ivAddUnknownNumCheck = ivAddUnknownNumCheck;
        this.ivAddUnknownNumVhd = ivAddUnknownNumVhd;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.ll6 = ll6;
        this.ll7 = ll7;
        this.llCheck = llCheck;
        this.llCommonContacts = llCommonContacts;
        this.llCompanyMore = llCompanyMore;
        this.llConferencePage = llConferencePage;
        this.llContactsLeft = llContactsLeft;
        this.llContactsRight = llContactsRight;
        this.llContactsView = llContactsView;
        this.llDefault = llDefault;
        this.llDefaultContactsPage = llDefaultContactsPage;
        this.llLocal = llLocal;
        this.llLocalMore = llLocalMore;
        this.llLogin = llLogin;
        this.llMeetingView = llMeetingView;
        this.llNotFind = llNotFind;
        this.llParent = llParent;
        this.llRecyclerViewSelect = llRecyclerViewSelect;
        this.llSearch = llSearch;
        this.llTheme = llTheme;
        this.llTitleCompany = llTitleCompany;
        this.mainVideoRg = mainVideoRg;
        this.numberRuleTips = numberRuleTips;
        this.rlAddContacts = rlAddContacts;
        this.rlAddContacts2 = rlAddContacts2;
        this.rlContactsList = rlContactsList;
        this.rvCompanySearch = rvCompanySearch;
        this.rvLocalSearch = rvLocalSearch;
        this.searchConference = searchConference;
        this.seekbar = seekbar;
        this.textLayout = textLayout;
        this.tvAddParticipants = tvAddParticipants;
        this.tvAddParticipants2 = tvAddParticipants2;
        this.tvCheck = tvCheck;
        this.tvCorporateDirectory = tvCorporateDirectory;
        this.tvInputStr = tvInputStr;
        this.tvLocaladdress = tvLocaladdress;
        this.tvMax = tvMax;
        this.tvMoreresult = tvMoreresult;
        this.tvMoreresult2 = tvMoreresult2;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvName4 = tvName4;
        this.tvName5 = tvName5;
        this.tvName6 = tvName6;
        this.tvNothing = tvNothing;
        this.tvSelected = tvSelected;
        this.tvUnknownNumber = tvUnknownNumber;
        this.tvUri1 = tvUri1;
        this.tvUri2 = tvUri2;
        this.tvUri3 = tvUri3;
        this.tvUri4 = tvUri4;
        this.tvUri5 = tvUri5;
        this.tvUri6 = tvUri6;
        this.zntMeetingDuration = zntMeetingDuration;
        this.zntMeetingTheme = zntMeetingTheme;
    }

    /**
     * Returns the same LinearLayout that was passed to bind, so the fields stay tied to the tree
     * this root heads, for example when a fragment returns it as its view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the inflater takes no layout parameters
     * from a container for the root. Use the three-argument form when a parent is known.
     */
    @NonNull
    public static FragmentConferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, attaches if asked, then binds. If bind throws, an already attached root stays in
     * parent, because addView runs first.
     */
    @NonNull
    public static FragmentConferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build the root's layout
        // parameters from parent, while the choice to attach is made below. The call returns the
        // layout root itself, not parent.
        View root = inflater.inflate(R.layout.fragment_conference, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, on the inflated root rather than on parent.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a LinearLayout holding these ids, whether it was inflated
     * here or elsewhere. It searches downward from rootView with findViewById, so the tree does
     * not need to be attached to a window.
     */
    @NonNull
    public static FragmentConferenceBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. It is set before each lookup, so after a break it still
        // names the view that was not found.
        int id;
        // Labelled block: every null result breaks out to the error path after the block and skips
        // the constructor. Only a pass through all lookups reaches the return inside.
        missingId: {
            id = R.id.bt_check_selected_cancel;
            // findViewById checks rootView and its descendants and returns the first matching
            // view, or null if there is none. The inferred generic type casts the result to
            // ScaleLayout here.
            ScaleLayout btCheckSelectedCancel = rootView.findViewById(id);
            if (btCheckSelectedCancel == null) {
                break missingId;
            }

            id = R.id.bt_conference_cancel;
            ScaleLayout btConferenceCancel = rootView.findViewById(id);
            if (btConferenceCancel == null) {
                break missingId;
            }

            id = R.id.bt_conference_select;
            ScaleLayout btConferenceSelect = rootView.findViewById(id);
            if (btConferenceSelect == null) {
                break missingId;
            }

            id = R.id.bt_contacts_select;
            ScaleLayout btContactsSelect = rootView.findViewById(id);
            if (btContactsSelect == null) {
                break missingId;
            }

            id = R.id.bt_selected_cancel;
            ScaleLayout btSelectedCancel = rootView.findViewById(id);
            if (btSelectedCancel == null) {
                break missingId;
            }

            id = R.id.bt_send_meeting;
            ScaleLayout btSendMeeting = rootView.findViewById(id);
            if (btSendMeeting == null) {
                break missingId;
            }

            id = R.id.cancel_all;
            ScaleLayout cancelAll = rootView.findViewById(id);
            if (cancelAll == null) {
                break missingId;
            }

            id = R.id.confirm;
            ScaleLayout confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.et_search2;
            EditText etSearch2 = rootView.findViewById(id);
            if (etSearch2 == null) {
                break missingId;
            }

            id = R.id.fragment_company;
            // Held as a plain View because only the root of the nested layout is needed here; the
            // nested binding resolves that root's own child views.
            View fragmentCompany = rootView.findViewById(id);
            if (fragmentCompany == null) {
                break missingId;
            }
            // The nested bind is called right after its root is found and before later ids are
            // checked, so it runs even when a later lookup fails. Anything it throws passes out of
            // this method unchanged.
            FragmentCompanyBinding binding_fragmentCompany = FragmentCompanyBinding.bind(fragmentCompany);

            id = R.id.fragment_local;
            View fragmentLocal = rootView.findViewById(id);
            if (fragmentLocal == null) {
                break missingId;
            }
            FragmentLocalBinding binding_fragmentLocal = FragmentLocalBinding.bind(fragmentLocal);

            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_add1;
            ImageView ivAdd1 = rootView.findViewById(id);
            if (ivAdd1 == null) {
                break missingId;
            }

            id = R.id.iv_add_unknown_num_check;
            RadioButton ivAddUnknownNumCheck = rootView.findViewById(id);
            if (ivAddUnknownNumCheck == null) {
                break missingId;
            }

            id = R.id.iv_add_unknown_num_vhd;
            RadioButton ivAddUnknownNumVhd = rootView.findViewById(id);
            if (ivAddUnknownNumVhd == null) {
                break missingId;
            }

            id = R.id.ll_1;
            LinearLayout ll1 = rootView.findViewById(id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll_2;
            LinearLayout ll2 = rootView.findViewById(id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll_3;
            LinearLayout ll3 = rootView.findViewById(id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll_4;
            LinearLayout ll4 = rootView.findViewById(id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll_5;
            LinearLayout ll5 = rootView.findViewById(id);
            if (ll5 == null) {
                break missingId;
            }

            id = R.id.ll_6;
            LinearLayout ll6 = rootView.findViewById(id);
            if (ll6 == null) {
                break missingId;
            }

            id = R.id.ll_7;
            LinearLayout ll7 = rootView.findViewById(id);
            if (ll7 == null) {
                break missingId;
            }

            id = R.id.ll_check;
            LinearLayout llCheck = rootView.findViewById(id);
            if (llCheck == null) {
                break missingId;
            }

            id = R.id.ll_common_contacts;
            LinearLayout llCommonContacts = rootView.findViewById(id);
            if (llCommonContacts == null) {
                break missingId;
            }

            id = R.id.ll_company_more;
            LinearLayout llCompanyMore = rootView.findViewById(id);
            if (llCompanyMore == null) {
                break missingId;
            }

            id = R.id.ll_conference_page;
            LinearLayout llConferencePage = rootView.findViewById(id);
            if (llConferencePage == null) {
                break missingId;
            }

            id = R.id.ll_contacts_left;
            LinearLayout llContactsLeft = rootView.findViewById(id);
            if (llContactsLeft == null) {
                break missingId;
            }

            id = R.id.ll_contacts_right;
            LinearLayout llContactsRight = rootView.findViewById(id);
            if (llContactsRight == null) {
                break missingId;
            }

            id = R.id.ll_contacts_view;
            LinearLayout llContactsView = rootView.findViewById(id);
            if (llContactsView == null) {
                break missingId;
            }

            id = R.id.ll_default;
            LinearLayout llDefault = rootView.findViewById(id);
            if (llDefault == null) {
                break missingId;
            }

            id = R.id.ll_default_contacts_page;
            LinearLayout llDefaultContactsPage = rootView.findViewById(id);
            if (llDefaultContactsPage == null) {
                break missingId;
            }

            id = R.id.ll_local;
            LinearLayout llLocal = rootView.findViewById(id);
            if (llLocal == null) {
                break missingId;
            }

            id = R.id.ll_local_more;
            LinearLayout llLocalMore = rootView.findViewById(id);
            if (llLocalMore == null) {
                break missingId;
            }

            id = R.id.ll_login;
            View llLogin = rootView.findViewById(id);
            if (llLogin == null) {
                break missingId;
            }
            // Built the same way as the company and local bindings, from the view found under
            // ll_login.
            FragmentLoginBinding binding_llLogin = FragmentLoginBinding.bind(llLogin);

            id = R.id.ll_meeting_view;
            LinearLayout llMeetingView = rootView.findViewById(id);
            if (llMeetingView == null) {
                break missingId;
            }

            id = R.id.ll_not_find;
            LinearLayout llNotFind = rootView.findViewById(id);
            if (llNotFind == null) {
                break missingId;
            }

            id = R.id.ll_parent;
            LinearLayout llParent = rootView.findViewById(id);
            if (llParent == null) {
                break missingId;
            }

            id = R.id.ll_recyclerView_select;
            RecyclerView llRecyclerViewSelect = rootView.findViewById(id);
            if (llRecyclerViewSelect == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = rootView.findViewById(id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_theme;
            LinearLayout llTheme = rootView.findViewById(id);
            if (llTheme == null) {
                break missingId;
            }

            id = R.id.ll_title_company;
            LinearLayout llTitleCompany = rootView.findViewById(id);
            if (llTitleCompany == null) {
                break missingId;
            }

            id = R.id.main_video_rg;
            RadioGroup mainVideoRg = rootView.findViewById(id);
            if (mainVideoRg == null) {
                break missingId;
            }

            id = R.id.number_rule_tips;
            TextView numberRuleTips = rootView.findViewById(id);
            if (numberRuleTips == null) {
                break missingId;
            }

            id = R.id.rl_add_contacts;
            RelativeLayout rlAddContacts = rootView.findViewById(id);
            if (rlAddContacts == null) {
                break missingId;
            }

            id = R.id.rl_add_contacts_2;
            RelativeLayout rlAddContacts2 = rootView.findViewById(id);
            if (rlAddContacts2 == null) {
                break missingId;
            }

            id = R.id.rl_contacts_list;
            RelativeLayout rlContactsList = rootView.findViewById(id);
            if (rlContactsList == null) {
                break missingId;
            }

            id = R.id.rv_company_search;
            RecyclerView rvCompanySearch = rootView.findViewById(id);
            if (rvCompanySearch == null) {
                break missingId;
            }

            id = R.id.rv_local_search;
            RecyclerView rvLocalSearch = rootView.findViewById(id);
            if (rvLocalSearch == null) {
                break missingId;
            }

            id = R.id.search_conference;
            EditText searchConference = rootView.findViewById(id);
            if (searchConference == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.textLayout;
            TextMoveView textLayout = rootView.findViewById(id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.tv_add_participants;
            TextView tvAddParticipants = rootView.findViewById(id);
            if (tvAddParticipants == null) {
                break missingId;
            }

            id = R.id.tv_add_participants2;
            TextView tvAddParticipants2 = rootView.findViewById(id);
            if (tvAddParticipants2 == null) {
                break missingId;
            }

            id = R.id.tv_check;
            TextView tvCheck = rootView.findViewById(id);
            if (tvCheck == null) {
                break missingId;
            }

            // The id keeps the capital C, tv_Corporate_directory, while the field name is plain
            // camel case.
            id = R.id.tv_Corporate_directory;
            TextView tvCorporateDirectory = rootView.findViewById(id);
            if (tvCorporateDirectory == null) {
                break missingId;
            }

            id = R.id.tv_input_str;
            TextView tvInputStr = rootView.findViewById(id);
            if (tvInputStr == null) {
                break missingId;
            }

            id = R.id.tv_localaddress;
            TextView tvLocaladdress = rootView.findViewById(id);
            if (tvLocaladdress == null) {
                break missingId;
            }

            id = R.id.tv_max;
            TextView tvMax = rootView.findViewById(id);
            if (tvMax == null) {
                break missingId;
            }

            id = R.id.tv_moreresult;
            TextView tvMoreresult = rootView.findViewById(id);
            if (tvMoreresult == null) {
                break missingId;
            }

            id = R.id.tv_moreresult2;
            TextView tvMoreresult2 = rootView.findViewById(id);
            if (tvMoreresult2 == null) {
                break missingId;
            }

            id = R.id.tv_name_1;
            TextView tvName1 = rootView.findViewById(id);
            if (tvName1 == null) {
                break missingId;
            }

            id = R.id.tv_name_2;
            TextView tvName2 = rootView.findViewById(id);
            if (tvName2 == null) {
                break missingId;
            }

            id = R.id.tv_name_3;
            TextView tvName3 = rootView.findViewById(id);
            if (tvName3 == null) {
                break missingId;
            }

            id = R.id.tv_name_4;
            TextView tvName4 = rootView.findViewById(id);
            if (tvName4 == null) {
                break missingId;
            }

            id = R.id.tv_name_5;
            TextView tvName5 = rootView.findViewById(id);
            if (tvName5 == null) {
                break missingId;
            }

            id = R.id.tv_name_6;
            TextView tvName6 = rootView.findViewById(id);
            if (tvName6 == null) {
                break missingId;
            }

            id = R.id.tv_nothing;
            TextView tvNothing = rootView.findViewById(id);
            if (tvNothing == null) {
                break missingId;
            }

            id = R.id.tv_selected;
            TextView tvSelected = rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            id = R.id.tv_unknown_number;
            TextView tvUnknownNumber = rootView.findViewById(id);
            if (tvUnknownNumber == null) {
                break missingId;
            }

            id = R.id.tv_uri_1;
            TextView tvUri1 = rootView.findViewById(id);
            if (tvUri1 == null) {
                break missingId;
            }

            id = R.id.tv_uri_2;
            TextView tvUri2 = rootView.findViewById(id);
            if (tvUri2 == null) {
                break missingId;
            }

            id = R.id.tv_uri_3;
            TextView tvUri3 = rootView.findViewById(id);
            if (tvUri3 == null) {
                break missingId;
            }

            id = R.id.tv_uri_4;
            TextView tvUri4 = rootView.findViewById(id);
            if (tvUri4 == null) {
                break missingId;
            }

            id = R.id.tv_uri_5;
            TextView tvUri5 = rootView.findViewById(id);
            if (tvUri5 == null) {
                break missingId;
            }

            id = R.id.tv_uri_6;
            TextView tvUri6 = rootView.findViewById(id);
            if (tvUri6 == null) {
                break missingId;
            }

            id = R.id.znt_Meeting_duration;
            ZNTextView zntMeetingDuration = rootView.findViewById(id);
            if (zntMeetingDuration == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every id above resolved to a view.
            id = R.id.znt_meeting_theme;
            ZNTextView zntMeetingTheme = rootView.findViewById(id);
            if (zntMeetingTheme == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. The three parameters typed
            // as bindings receive the nested binding objects, not the views they were built from.
            return new FragmentConferenceBinding((LinearLayout) rootView, btCheckSelectedCancel,
                    btConferenceCancel, btConferenceSelect, btContactsSelect, btSelectedCancel,
                    btSendMeeting, cancelAll, confirm, etSearch2, binding_fragmentCompany,
                    binding_fragmentLocal, ivAdd, ivAdd1, ivAddUnknownNumCheck, ivAddUnknownNumVhd,
                    ll1, ll2, ll3, ll4, ll5, ll6, ll7, llCheck, llCommonContacts, llCompanyMore,
                    llConferencePage, llContactsLeft, llContactsRight, llContactsView, llDefault,
                    llDefaultContactsPage, llLocal, llLocalMore, binding_llLogin, llMeetingView,
                    llNotFind, llParent, llRecyclerViewSelect, llSearch, llTheme, llTitleCompany,
                    mainVideoRg, numberRuleTips, rlAddContacts, rlAddContacts2, rlContactsList,
                    rvCompanySearch, rvLocalSearch, searchConference, seekbar, textLayout,
                    tvAddParticipants, tvAddParticipants2, tvCheck, tvCorporateDirectory,
                    tvInputStr, tvLocaladdress, tvMax, tvMoreresult, tvMoreresult2, tvName1,
                    tvName2, tvName3, tvName4, tvName5, tvName6, tvNothing, tvSelected,
                    tvUnknownNumber, tvUri1, tvUri2, tvUri3, tvUri4, tvUri5, tvUri6,
                    zntMeetingDuration, zntMeetingTheme);
        }
        // getResourceName returns the full name in package:type/entry form. For example, if
        // ll_login were absent, the message would read "Missing required view with ID:
        // cn.com.garvozo.gui:id/ll_login". It resolves the name through the resources of
        // rootView's context.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException carrying that name, so callers of
        // inflate or bind see which id the layout lacked. The block stops at the first absent id,
        // so one run reports only one id even when several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
