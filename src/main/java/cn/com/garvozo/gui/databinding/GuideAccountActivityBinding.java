/*
 * Binds the views of the guide_account_activity layout to typed public final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves each required ID under that root and wraps the nested ll_account
 * view in ConfirmGuideActivityBinding. It calls the private constructor only after every lookup
 * succeeds, so each public field is non-null once an instance exists. The root must be a
 * RelativeLayout, because bind casts it.
 */
package cn.com.garvozo.gui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.view.ScaleLayout;
import cn.com.garvozo.gui.view.ZNTextView;

/**
 * Instances come only from the static inflate and bind factories, because the constructor is
 * private.
 */
public final class GuideAccountActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaleLayout btnAddCancel;

  @NonNull
  public final ScaleLayout btnAddConfirm;

  @NonNull
  public final RadioButton cbActivation;

  @NonNull
  public final RadioButton cbManualConfig;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final EditText etCloudAccount;

  @NonNull
  public final EditText etControlPwd;

  @NonNull
  public final EditText etProxyServer;

  @NonNull
  public final EditText etProxyServer2;

  @NonNull
  public final EditText etRegisterPwd;

  /**
   * Unlike the other fields this holds a nested binding, not a view: bind finds the ll_account
   * view and passes it to ConfirmGuideActivityBinding.bind, and that view's children are reached
   * through this object.
   */
  @NonNull
  public final ConfirmGuideActivityBinding llAccount;

  @NonNull
  public final LinearLayout llActivation;

  @NonNull
  public final LinearLayout llCloudAccount;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final LinearLayout llControlPwd;

  @NonNull
  public final LinearLayout llManualConfig;

  @NonNull
  public final LinearLayout llNewAccount;

  @NonNull
  public final LinearLayout llProxyServer;

  @NonNull
  public final LinearLayout llProxyServer2;

  @NonNull
  public final LinearLayout llRegisterPwd;

  @NonNull
  public final ZNTextView tvActivationName;

  @NonNull
  public final ZNTextView tvCloudName;

  /**
   * tvConfigType and tvWelcomeTitle are plain TextView while the other labels are ZNTextView.
   * Changing a view's class in the layout needs the matching field type changed too, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvConfigType;

  @NonNull
  public final ZNTextView tvControlPwd;

  @NonNull
  public final ZNTextView tvProxyServer;

  @NonNull
  public final ZNTextView tvProxyServer2;

  @NonNull
  public final ZNTextView tvRegisterPwd;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Stores the references as given and does no lookups or null checks itself, so bind is what
   * guarantees they are present.
   */
  private GuideAccountActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaleLayout btnAddCancel, @NonNull ScaleLayout btnAddConfirm,
      @NonNull RadioButton cbActivation, @NonNull RadioButton cbManualConfig,
      @NonNull EditText etActivationCode, @NonNull EditText etCloudAccount,
      @NonNull EditText etControlPwd, @NonNull EditText etProxyServer,
      @NonNull EditText etProxyServer2, @NonNull EditText etRegisterPwd,
      @NonNull ConfirmGuideActivityBinding llAccount, @NonNull LinearLayout llActivation,
      @NonNull LinearLayout llCloudAccount, @NonNull LinearLayout llConfig,
      @NonNull LinearLayout llControlPwd, @NonNull LinearLayout llManualConfig,
      @NonNull LinearLayout llNewAccount, @NonNull LinearLayout llProxyServer,
      @NonNull LinearLayout llProxyServer2, @NonNull LinearLayout llRegisterPwd,
      @NonNull ZNTextView tvActivationName, @NonNull ZNTextView tvCloudName,
      @NonNull TextView tvConfigType, @NonNull ZNTextView tvControlPwd,
      @NonNull ZNTextView tvProxyServer, @NonNull ZNTextView tvProxyServer2,
      @NonNull ZNTextView tvRegisterPwd, @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btnAddCancel = btnAddCancel;
    this.btnAddConfirm = btnAddConfirm;
    this.cbActivation = cbActivation;
    this.cbManualConfig = cbManualConfig;
    this.etActivationCode = etActivationCode;
    this.etCloudAccount = etCloudAccount;
    this.etControlPwd = etControlPwd;
    this.etProxyServer = etProxyServer;
    this.etProxyServer2 = etProxyServer2;
    this.etRegisterPwd = etRegisterPwd;
    this.llAccount = llAccount;
    this.llActivation = llActivation;
    this.llCloudAccount = llCloudAccount;
    this.llConfig = llConfig;
    this.llControlPwd = llControlPwd;
    this.llManualConfig = llManualConfig;
    this.llNewAccount = llNewAccount;
    this.llProxyServer = llProxyServer;
    this.llProxyServer2 = llProxyServer2;
    this.llRegisterPwd = llRegisterPwd;
    this.tvActivationName = tvActivationName;
    this.tvCloudName = tvCloudName;
    this.tvConfigType = tvConfigType;
    this.tvControlPwd = tvControlPwd;
    this.tvProxyServer = tvProxyServer;
    this.tvProxyServer2 = tvProxyServer2;
    this.tvRegisterPwd = tvRegisterPwd;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the root gets no layout parameters from a parent, and the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static GuideAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can take layout parameters from the parent without
    // adding the view; attaching happens separately below, so bind always receives the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.guide_account_activity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAccountActivityBinding bind(@NonNull View rootView) {
    // Looks up every required view in order; the first missing one is named in the exception.
    int id;
    // A labeled block gives one error path for every check: each failed lookup breaks out with id
    // still set to the ID that failed, and the code after the block turns that value into the
    // message.
    missingId: {
      // id is set before each lookup so that a break names the view being checked; for example, a
      // missing cb_activation leaves id equal to R.id.cb_activation.
      id = R.id.btn_add_cancel;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with this ID but a different class fails with ClassCastException instead of
      // reaching the null check.
      ScaleLayout btnAddCancel = rootView.findViewById(id);
      if (btnAddCancel == null) {
        break missingId;
      }

      id = R.id.btn_add_confirm;
      ScaleLayout btnAddConfirm = rootView.findViewById(id);
      if (btnAddConfirm == null) {
        break missingId;
      }

      id = R.id.cb_activation;
      RadioButton cbActivation = rootView.findViewById(id);
      if (cbActivation == null) {
        break missingId;
      }

      id = R.id.cb_manual_config;
      RadioButton cbManualConfig = rootView.findViewById(id);
      if (cbManualConfig == null) {
        break missingId;
      }

      id = R.id.et_activation_code;
      EditText etActivationCode = rootView.findViewById(id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.et_cloud_account;
      EditText etCloudAccount = rootView.findViewById(id);
      if (etCloudAccount == null) {
        break missingId;
      }

      id = R.id.et_control_pwd;
      EditText etControlPwd = rootView.findViewById(id);
      if (etControlPwd == null) {
        break missingId;
      }

      id = R.id.et_proxy_server;
      EditText etProxyServer = rootView.findViewById(id);
      if (etProxyServer == null) {
        break missingId;
      }

      id = R.id.et_proxy_server2;
      EditText etProxyServer2 = rootView.findViewById(id);
      if (etProxyServer2 == null) {
        break missingId;
      }

      id = R.id.et_register_pwd;
      EditText etRegisterPwd = rootView.findViewById(id);
      if (etRegisterPwd == null) {
        break missingId;
      }

      id = R.id.ll_account;
      // Looked up as a plain View because it is only handed on to the nested binding's bind.
      View llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }
      // Runs before ll_activation and the later views are checked, so if the nested bind throws,
      // that exception surfaces before any problem further down this list.
      ConfirmGuideActivityBinding binding_llAccount = ConfirmGuideActivityBinding.bind(llAccount);

      id = R.id.ll_activation;
      LinearLayout llActivation = rootView.findViewById(id);
      if (llActivation == null) {
        break missingId;
      }

      id = R.id.ll_cloud_account;
      LinearLayout llCloudAccount = rootView.findViewById(id);
      if (llCloudAccount == null) {
        break missingId;
      }

      id = R.id.ll_config;
      LinearLayout llConfig = rootView.findViewById(id);
      if (llConfig == null) {
        break missingId;
      }

      id = R.id.ll_control_pwd;
      LinearLayout llControlPwd = rootView.findViewById(id);
      if (llControlPwd == null) {
        break missingId;
      }

      id = R.id.ll_manual_config;
      LinearLayout llManualConfig = rootView.findViewById(id);
      if (llManualConfig == null) {
        break missingId;
      }

      id = R.id.ll_new_account;
      LinearLayout llNewAccount = rootView.findViewById(id);
      if (llNewAccount == null) {
        break missingId;
      }

      id = R.id.ll_proxy_server;
      LinearLayout llProxyServer = rootView.findViewById(id);
      if (llProxyServer == null) {
        break missingId;
      }

      id = R.id.ll_proxy_server2;
      LinearLayout llProxyServer2 = rootView.findViewById(id);
      if (llProxyServer2 == null) {
        break missingId;
      }

      id = R.id.ll_register_pwd;
      LinearLayout llRegisterPwd = rootView.findViewById(id);
      if (llRegisterPwd == null) {
        break missingId;
      }

      id = R.id.tv_activation_name;
      ZNTextView tvActivationName = rootView.findViewById(id);
      if (tvActivationName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      ZNTextView tvCloudName = rootView.findViewById(id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_config_type;
      TextView tvConfigType = rootView.findViewById(id);
      if (tvConfigType == null) {
        break missingId;
      }

      id = R.id.tv_control_pwd;
      ZNTextView tvControlPwd = rootView.findViewById(id);
      if (tvControlPwd == null) {
        break missingId;
      }

      id = R.id.tv_proxy_server;
      ZNTextView tvProxyServer = rootView.findViewById(id);
      if (tvProxyServer == null) {
        break missingId;
      }

      id = R.id.tv_proxy_server2;
      ZNTextView tvProxyServer2 = rootView.findViewById(id);
      if (tvProxyServer2 == null) {
        break missingId;
      }

      id = R.id.tv_register_pwd;
      ZNTextView tvRegisterPwd = rootView.findViewById(id);
      if (tvRegisterPwd == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = rootView.findViewById(id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast still throws ClassCastException
      // if the inflated root is not a RelativeLayout.
      return new GuideAccountActivityBinding((RelativeLayout) rootView, btnAddCancel, btnAddConfirm,
          cbActivation, cbManualConfig, etActivationCode, etCloudAccount, etControlPwd,
          etProxyServer, etProxyServer2, etRegisterPwd, binding_llAccount, llActivation,
          llCloudAccount, llConfig, llControlPwd, llManualConfig, llNewAccount, llProxyServer,
          llProxyServer2, llRegisterPwd, tvActivationName, tvCloudName, tvConfigType, tvControlPwd,
          tvProxyServer, tvProxyServer2, tvRegisterPwd, tvWelcomeTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. A missing
    // tv_config_type yields a message ending in id/tv_config_type rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
