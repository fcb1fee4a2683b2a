/*
 * Binds the common_contacts_layout layout into thirty-one public fields under a LinearLayout root.
 * The layout holds buttons, text inputs, radio buttons, two RecyclerViews and many text and
 * container views. Two fields are not views but nested bindings: the subtrees with ids
 * fragment_company and fragment_local are found as plain Views and passed to
 * FragmentCompanyBinding.bind and FragmentLocalBinding.bind. Both inflate overloads end in bind,
 * which checks each id in a fixed order. It either throws a NullPointerException naming the first
 * missing id or builds the instance through the private constructor. Callers that inflated the
 * tree themselves can call bind directly.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNEditText;
import cn.com.garvozo.gui.view.ZNTextView;

public final class CommonContactsLayoutBinding implements ViewBinding {
  /**
   * The root is private, and getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleLayout btConfirm;

  /**
   * This is a plain EditText, whereas etSearch uses ZNEditText. Each field's declared type is what
   * bind casts the found view to.
   */
  @NonNull
  public final EditText editTextAccount;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ZNEditText etSearch;

  /**
   * Holds a binding object, not a View. bind wraps the fragment_company subtree with
   * FragmentCompanyBinding.bind, so the views inside it are reached through this field.
   */
  @NonNull
  public final FragmentCompanyBinding fragmentCompany;

  /**
   * Same arrangement as fragmentCompany, for the subtree with id fragment_local.
   */
  @NonNull
  public final FragmentLocalBinding fragmentLocal;

  @NonNull
  public final RadioButton ivAddUnknownNumCheck;

  @NonNull
  public final RadioButton ivAddUnknownNumVhd;

  @NonNull
  public final LinearLayout llCompanyMore;

  @NonNull
  public final LinearLayout llDefaultContactsPage;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llLocalMore;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llNotFind;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTitleCompany;

  @NonNull
  public final RadioGroup mainVideoRg;

  @NonNull
  public final TextView numberRuleTips;

  /**
   * Both RecyclerViews are only located here. This class sets no adapter or layout manager on
   * them.
   */
  @NonNull
  public final RecyclerView rvCompanySearch;

  @NonNull
  public final RecyclerView rvLocalSearch;

  @NonNull
  public final TextView tvCompanyNothing;

  @NonNull
  public final TextView tvCorporateDirectory;

  @NonNull
  public final TextView tvLocalAddress;

  @NonNull
  public final TextView tvLocalNothing;

  /**
   * This is a ZNTextView, like the three znt fields. A plain TextView under this id would fail the
   * cast in bind.
   */
  @NonNull
  public final ZNTextView tvLogCon;

  @NonNull
  public final TextView tvMoreResults;

  @NonNull
  public final TextView tvMoreResults2;

  @NonNull
  public final TextView tvUnknownNumber;

  @NonNull
  public final ZNTextView zntAcc;

  @NonNull
  public final ZNTextView zntAttentionLogin;

  @NonNull
  public final ZNTextView zntPortalPassword;

  /**
   * Private so that bind is the only way to build an instance, which ensures every argument passed
   * here was found non-null.
   */
  private CommonContactsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleLayout btConfirm, @NonNull EditText editTextAccount,
      @NonNull EditText editTextPassword, @NonNull ZNEditText etSearch,
      @NonNull FragmentCompanyBinding fragmentCompany, @NonNull FragmentLocalBinding fragmentLocal,
      @NonNull RadioButton ivAddUnknownNumCheck, @NonNull RadioButton ivAddUnknownNumVhd,
      @NonNull LinearLayout llCompanyMore, @NonNull LinearLayout llDefaultContactsPage,
      @NonNull LinearLayout llLocal, @NonNull LinearLayout llLocalMore,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llNotFind,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTitleCompany,
      @NonNull RadioGroup mainVideoRg, @NonNull TextView numberRuleTips,
      @NonNull RecyclerView rvCompanySearch, @NonNull RecyclerView rvLocalSearch,
      @NonNull TextView tvCompanyNothing, @NonNull TextView tvCorporateDirectory,
      @NonNull TextView tvLocalAddress, @NonNull TextView tvLocalNothing,
      @NonNull ZNTextView tvLogCon, @NonNull TextView tvMoreResults,
      @NonNull TextView tvMoreResults2, @NonNull TextView tvUnknownNumber,
      @NonNull ZNTextView zntAcc, @NonNull ZNTextView zntAttentionLogin,
      @NonNull ZNTextView zntPortalPassword) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.editTextAccount = editTextAccount;
    this.editTextPassword = editTextPassword;
    this.etSearch = etSearch;
    this.fragmentCompany = fragmentCompany;
    this.fragmentLocal = fragmentLocal;
    this.ivAddUnknownNumCheck = ivAddUnknownNumCheck;
    this.ivAddUnknownNumVhd = ivAddUnknownNumVhd;
    this.llCompanyMore = llCompanyMore;
    this.llDefaultContactsPage = llDefaultContactsPage;
    this.llLocal = llLocal;
    this.llLocalMore = llLocalMore;
    this.llLogin = llLogin;
    this.llNotFind = llNotFind;
    this.llSearch = llSearch;
    this.llTitleCompany = llTitleCompany;
    this.mainVideoRg = mainVideoRg;
    this.numberRuleTips = numberRuleTips;
    this.rvCompanySearch = rvCompanySearch;
    this.rvLocalSearch = rvLocalSearch;
    this.tvCompanyNothing = tvCompanyNothing;
    this.tvCorporateDirectory = tvCorporateDirectory;
    this.tvLocalAddress = tvLocalAddress;
    this.tvLocalNothing = tvLocalNothing;
    this.tvLogCon = tvLogCon;
    this.tvMoreResults = tvMoreResults;
    this.tvMoreResults2 = tvMoreResults2;
    this.tvUnknownNumber = tvUnknownNumber;
    this.zntAcc = zntAcc;
    this.zntAttentionLogin = zntAttentionLogin;
    this.zntPortalPassword = zntPortalPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonContactsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonContactsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to that parent
    // without attaching the root. addView then attaches only when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.common_contacts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonContactsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn and reports the first one that is missing.
    int id;
    // The labeled block gives every failed lookup one exit. id keeps the value of the check that
    // failed, so the message below names exactly that view.
    missingId: {
      id = R.id.bt_confirm;
      ScaleLayout btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.edit_text_account;
      EditText editTextAccount = rootView.findViewById(id);
      if (editTextAccount == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.et_search;
      // The assignment casts to ZNEditText. A view of another type under et_search fails with
      // ClassCastException instead of the missing-view message.
      ZNEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragment_company;
      // Looked up as a plain View because it is passed on to a nested binding rather than stored
      // directly.
      View fragmentCompany = rootView.findViewById(id);
      if (fragmentCompany == null) {
        break missingId;
      }
      // FragmentCompanyBinding.bind runs at this point, after et_search is checked and before
      // fragment_local. Its result is what the fragmentCompany field stores.
      FragmentCompanyBinding binding_fragmentCompany = FragmentCompanyBinding.bind(fragmentCompany);

      id = R.id.fragment_local;
      View fragmentLocal = rootView.findViewById(id);
      if (fragmentLocal == null) {
        break missingId;
      }
      // Mirrors the fragment_company step. If fragment_local is missing, later ids such as
      // iv_add_unknown_num_check are never checked.
      FragmentLocalBinding binding_fragmentLocal = FragmentLocalBinding.bind(fragmentLocal);

      id = R.id.iv_add_unknown_num_check;
      // findViewById searches all descendants of rootView, so this lookup does not need the
      // RadioButton to be a direct child of the root.
      RadioButton ivAddUnknownNumCheck = rootView.findViewById(id);
      if (ivAddUnknownNumCheck == null) {
        break missingId;
      }

      id = R.id.iv_add_unknown_num_vhd;
      RadioButton ivAddUnknownNumVhd = rootView.findViewById(id);
      if (ivAddUnknownNumVhd == null) {
        break missingId;
      }

      id = R.id.ll_company_more;
      LinearLayout llCompanyMore = rootView.findViewById(id);
      if (llCompanyMore == null) {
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
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_not_find;
      LinearLayout llNotFind = rootView.findViewById(id);
      if (llNotFind == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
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

      // Checks continue in this fixed order. A layout missing both tv_company_nothing and znt_acc
      // therefore reports tv_company_nothing.
      id = R.id.tv_company_nothing;
      TextView tvCompanyNothing = rootView.findViewById(id);
      if (tvCompanyNothing == null) {
        break missingId;
      }

      id = R.id.tv_Corporate_Directory;
      TextView tvCorporateDirectory = rootView.findViewById(id);
      if (tvCorporateDirectory == null) {
        break missingId;
      }

      id = R.id.tv_local_address;
      TextView tvLocalAddress = rootView.findViewById(id);
      if (tvLocalAddress == null) {
        break missingId;
      }

      id = R.id.tv_local_nothing;
      TextView tvLocalNothing = rootView.findViewById(id);
      if (tvLocalNothing == null) {
        break missingId;
      }

      id = R.id.tv_log_con;
      ZNTextView tvLogCon = rootView.findViewById(id);
      if (tvLogCon == null) {
        break missingId;
      }

      id = R.id.tv_more_results;
      TextView tvMoreResults = rootView.findViewById(id);
      if (tvMoreResults == null) {
        break missingId;
      }

      id = R.id.tv_more_results2;
      TextView tvMoreResults2 = rootView.findViewById(id);
      if (tvMoreResults2 == null) {
        break missingId;
      }

      id = R.id.tv_unknown_number;
      TextView tvUnknownNumber = rootView.findViewById(id);
      if (tvUnknownNumber == null) {
        break missingId;
      }

      id = R.id.znt_acc;
      ZNTextView zntAcc = rootView.findViewById(id);
      if (zntAcc == null) {
        break missingId;
      }

      id = R.id.znt_attention_login;
      ZNTextView zntAttentionLogin = rootView.findViewById(id);
      if (zntAttentionLogin == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all thirty-one lookups succeeded.
      id = R.id.znt_Portal_Password;
      ZNTextView zntPortalPassword = rootView.findViewById(id);
      if (zntPortalPassword == null) {
        break missingId;
      }

      // The two fragment fields receive the nested binding objects built above, not the raw Views.
      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new CommonContactsLayoutBinding((LinearLayout) rootView, btConfirm, editTextAccount,
          editTextPassword, etSearch, binding_fragmentCompany, binding_fragmentLocal,
          ivAddUnknownNumCheck, ivAddUnknownNumVhd, llCompanyMore, llDefaultContactsPage, llLocal,
          llLocalMore, llLogin, llNotFind, llSearch, llTitleCompany, mainVideoRg, numberRuleTips,
          rvCompanySearch, rvLocalSearch, tvCompanyNothing, tvCorporateDirectory, tvLocalAddress,
          tvLocalNothing, tvLogCon, tvMoreResults, tvMoreResults2, tvUnknownNumber, zntAcc,
          zntAttentionLogin, zntPortalPassword);
    }
    // getResourceName converts the failing integer id into its full package-qualified resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
