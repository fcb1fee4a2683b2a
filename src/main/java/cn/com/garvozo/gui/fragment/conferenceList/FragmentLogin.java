/*
 * Login form for the conference control account. The Login button trims both fields, rejects an
 * empty account or password with an error toast, sets the view model's conference-control login
 * flag and passes both values to AccountManager.login. The fields are prefilled from the Prefs
 * keys MOBILE and PASSWORD by stuffMobileAndPsd. That method runs after the view is built, on
 * every hide or show, and whenever the observed account changes. Observers registered in initData
 * overwrite the fields with any non-empty user or portal value they receive.
 */
package cn.com.garvozo.gui.fragment.conferenceList;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.account.AccountManager;
import cn.com.garvozo.gui.base.BaseFragment;
import cn.com.garvozo.gui.utils.Prefs;
import cn.com.garvozo.gui.utils.ToastUtils;
import cn.com.garvozo.gui.view.ZNTextView;

public class FragmentLogin extends BaseFragment {
    private EditText mEtMobile;
    private EditText mEtPsd;
    private Button mBtnConfirm;
    private Activity mActivity;
    private ZNTextView znt_Portal_password, znt_account, znt_attention_login2, znt_login_con;

    /**
     * An empty argument bundle is still attached, so getArguments() returns a bundle, never null.
     */
    public static FragmentLogin newInstance() {
        FragmentLogin fragmentLogin = new FragmentLogin();
        Bundle args = new Bundle();
        fragmentLogin.setArguments(args);
        return fragmentLogin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback ignores accountInfo and reloads both fields from Prefs, so a
        // stored-credential change is reflected in the form.
        AccountManager.getInstance().observeAccount(this, accountInfo -> stuffMobileAndPsd());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against any container.
        View view = inflater.inflate(R.layout.fragment_login, null);
        znt_login_con = view.findViewById(R.id.znt_login_con);
        znt_login_con.setText(MyApp.getString("Please log in to the conference control account first"));
        znt_login_con.setSelected(true);
        znt_account = view.findViewById(R.id.znt_account);
        znt_account.setText(MyApp.getString("Account"));
        znt_Portal_password = view.findViewById(R.id.znt_Portal_password);
        znt_Portal_password.setText(MyApp.getString("Portal Password"));
        znt_attention_login2 = view.findViewById(R.id.znt_attention_login2);
        // Two localized sentences are joined with ", " and the portal address follows on its own
        // line.
        znt_attention_login2.setText(MyApp.getString("If you forget your password") + ", " + MyApp.getString("Please go to China Mobile Cloud Video official portal login page to reset your password") + "\nportal.videoservice.example");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout ll_login_background = view.findViewById(R.id.ll_login_background);
        mBtnConfirm = view.findViewById(R.id.bt_confirm);
        mBtnConfirm.setText(MyApp.getString("Login"));
        ll_login_background.setBackgroundResource(R.mipmap.background);
        // The listener reads mEtMobile and mEtPsd at click time; they are assigned further down,
        // which is enough because no click can arrive before onViewCreated returns.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, e.g. "   " fails the check
                // below, and "  0108  " is sent as "0108".
                String mobile = mEtMobile.getText().toString().trim();
                String password = mEtPsd.getText().toString().trim();
                // The account is checked first, so with both fields empty only the account toast
                // appears.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please input the account"));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.ToastError(getContext(), MyApp.getString("Please enter the password control"));
                    return;
                }
                // The flag is set before login is called, so it is already true for whatever the
                // login triggers.
                vilinViewModel.setLoginConferenceControl(true);
                AccountManager.getInstance().login(mobile, password);
            }
        });
        mEtMobile = (EditText) view.findViewById(R.id.edit_text_account);
        // The trailing space is part of the hint and is restored identically by the focus listener
        // below.
        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
        mEtPsd = (EditText) view.findViewById(R.id.edit_text_password);
        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
        // The hint is cleared while the field has focus and put back on focus loss only if the
        // field holds no characters at all; spaces count as content here because the text is not
        // trimmed.
        mEtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtMobile.setHint(""); // 获得焦点时，隐藏提示信息
                } else {
                    String content = mEtMobile.getText().toString();
                    if (content.equals(""))
                        mEtMobile.setHint(MyApp.getString("Please enter the area code + number (e.g. 01088888888)") + " ");
                }
            }
        });
        mEtMobile.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the * and # keys so they never reach the field; every
                // other key returns false and is handled normally.
                if ((keyCode == KeyEvent.KEYCODE_STAR) || (keyCode == KeyEvent.KEYCODE_POUND))
                    return true; // 控制输入的字符
                return false;
            }
        });
        // Same hint handling as the account field, with the password hint.
        mEtPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtPsd.setHint(""); // 获得焦点时，隐藏提示信息
                } else {
                    String content = mEtPsd.getText().toString();
                    if (content.equals("")) // 如果内容为空时，提示信息
                        mEtPsd.setHint(MyApp.getString("Please enter the portal password control"));
                }
            }
        });
        // The fields exist only from here on, so this is the first call that actually fills them.
        stuffMobileAndPsd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is ignored: both hiding and showing reload the stored values, replacing
        // any unsaved typing.
        stuffMobileAndPsd();
    }

    private void stuffMobileAndPsd() {
        // Missing keys give "", so setText clears the field rather than keeping old text.
        String mobile = Prefs.getStr("MOBILE", "");
        String psd = Prefs.getStr("PASSWORD", "");
        if (mEtMobile != null)
            mEtMobile.setText(mobile);
        if (mEtPsd != null)
            mEtPsd.setText(psd);
    }

    @Override
    public void initData() {
        // Only a non-null, non-empty value replaces the field; null or "" leave the current text
        // untouched.
        AccountManager.getInstance().observeLoginOutUserForever(s -> {
            Log.i(TAG, "onChanged: User = " + s);
            if (s != null && !s.isEmpty()) {
                mEtMobile.setText(s);
            }
        });
        AccountManager.getInstance().observeLoginOutPortalForever(s -> {
            Log.i(TAG, "onChanged: Portal");
            if (s != null && !s.isEmpty()) {
                mEtPsd.setText(s);
            }
        });
    }
}
